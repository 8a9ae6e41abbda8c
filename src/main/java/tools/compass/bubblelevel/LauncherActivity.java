/*
 * Launch screen that names MainActivity as the activity to open and sets launchParam to 5 in its
 * prepare step.
 */
package tools.compass.bubblelevel;

import android.app.Activity;

import net.fenvaro.android.xmlparser.activity.AbstractLaunchActivity;

public class LauncherActivity extends AbstractLaunchActivity {

    @Override
    public Class<? extends Activity> getMainActivityClass() {
        return MainActivity.class;
    }

    @Override
    public void onPrepareLaunch() {
        launchParam = 5;
    }
}
