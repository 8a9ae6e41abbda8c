package net.fenvaro.android.xmlparser.application;

import android.app.Application;
import android.content.Context;

import net.fenvaro.android.xmlparser.ads.AppOpenAdManager;

import ads.MyApplication;

/**
 * The application base of the promotion library. The app names itself by its key and says
 * whether it shows ads; the app-open ad manager exists only when it does.
 */
public abstract class AbstractApplication extends Application implements MyApplication {
    public AppOpenAdManager appOpenAdManager;

    public abstract String getAppKey();

    public abstract boolean isAdsEnabled();

    /** App-open ads show when the app shows ads. */
    public boolean isAppOpenAdEnabled() {
        return isAdsEnabled();
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (isAdsEnabled()) {
            appOpenAdManager = new AppOpenAdManager();
        }
    }

    /** Reads a key from the library's native part; without it this throws UnsatisfiedLinkError. */
    public native String get(int group, int key);
}
