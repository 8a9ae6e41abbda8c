package tools.compass.bubblelevel;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import androidx.multidex.MultiDex;

import java.io.File;

import net.fenvaro.android.xmlparser.application.AbstractApplication;

public class CompassApplication extends AbstractApplication {

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // 虚拟机不支持多dex时手动安装secondary dex
        if (!MultiDex.IS_VM_MULTIDEX_CAPABLE) {
            ApplicationInfo applicationInfo = null;
            try {
                try {
                    applicationInfo = base.getApplicationInfo();
                } catch (RuntimeException ignored) {
                }
                if (applicationInfo != null) {
                    MultiDex.doInstallation(base, new File(applicationInfo.sourceDir), new File(applicationInfo.dataDir), "secondary-dexes", "", true);
                }
            } catch (Exception e) {
                StringBuilder message = new StringBuilder("MultiDex installation failed (");
                message.append(e.getMessage());
                message.append(").");
                // Any install failure is rethrown with only its message, so startup stops.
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
