/*
 * Application subclass that installs secondary dex files as soon as its base context is attached,
 * and tells the base application class it extends to use a fixed app key with ads switched off.
 */
package tools.compass.bubblelevel;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import androidx.multidex.MultiDex;

import net.fenvaro.android.xmlparser.application.AbstractApplication;

public class CompassApplication extends AbstractApplication {

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // 虚拟机不支持多dex时手动安装secondary dex (MultiDex.install skips a VM that supports it)
        {
            // A RuntimeException from the info lookup is swallowed and leaves the info null, which
            // skips the install; any exception from the install itself is rethrown unchecked with
            // its message in the text.
            ApplicationInfo applicationInfo = null;
            try {
                try {
                    applicationInfo = base.getApplicationInfo();
                } catch (RuntimeException ignored) {
                }
                if (applicationInfo != null) {
                    MultiDex.install(base);
                }
            } catch (Exception e) {
                StringBuilder message = new StringBuilder("MultiDex installation failed (");
                message.append(e.getMessage());
                message.append(").");
                throw new RuntimeException(message.toString());
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public String getAppKey() {
        return "Compass1";
    }

    @Override
    public boolean isAdsEnabled() {
        return false;
    }

}
