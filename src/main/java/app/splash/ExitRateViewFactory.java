/*
 * Supplies the child views for a ViewSwitcher in ExitRateActivity: each makeView call creates a
 * fresh AppCompatImageView with FrameLayout parameters, and the switcher alternates between these
 * views.
 */
package app.splash;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ViewSwitcher;

import androidx.appcompat.widget.AppCompatImageView;

import net.fenvaro.android.xmlparser.activity.ExitRateActivity;

public final class ExitRateViewFactory implements ViewSwitcher.ViewFactory {
    public final ExitRateActivity activity;

    public ExitRateViewFactory(ExitRateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final View makeView() {
        int requestCode = ExitRateActivity.REQUEST_CODE;
        ExitRateActivity activity = this.activity;
        activity.getClass();
        // A new view is returned on every call, because a single view can have only one parent.
        AppCompatImageView iv = new AppCompatImageView(activity, null);
        iv.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        return iv;
    }
}
