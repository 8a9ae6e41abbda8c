/*
 * Stand-in for the maker's ad facade, which is not in the files. Ads are off in this app and the
 * ad service is not rebuilt: no ad ever loads or shows, while consent comes from the User
 * Messaging Platform stand-in, which lets ads be requested.
 */
package app.store;

import android.app.Activity;
import android.app.Application;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import adsource.AdSource;

public final class PromoCacheManager {
    private static PromoCacheManager instance;

    public final Application application;
    public final ConsentInformation consentInformation;
    public final AtomicBoolean initCalled = new AtomicBoolean(false);
    public boolean consentRequested;
    public boolean initialized;
    /** The ad sources that may hold a loading open ad: none here. */
    public final ArrayList<AdSource> adSources = new ArrayList<>();

    public PromoCacheManager(Application application) {
        this.application = application;
        this.consentInformation = UserMessagingPlatform.getConsentInformation(application);
    }

    /** The one instance for the application. */
    public static synchronized PromoCacheManager getInstance(Application application) {
        if (instance == null) {
            instance = new PromoCacheManager(application);
        }
        return instance;
    }

    public boolean canRequestAds() {
        return consentInformation.canRequestAds();
    }

    public void initialize() {
        initialized = true;
    }

    public void initAds() {
        initialize();
    }

    public boolean isOpenAdLoaded() {
        return false;
    }

    public boolean isOpenAdShowing() {
        return false;
    }

    public boolean isInterstitialLoaded(Activity activity) {
        return false;
    }

    /** Requests an interstitial; none loads. */
    public static void loadInterstitial(PromoCacheManager manager, Activity activity) {
    }

    /** Requests an open ad; none loads. */
    public static void loadOpenAd(PromoCacheManager manager) {
    }

    public static void showInterstitial(PromoCacheManager manager, Activity activity) {
    }

    /** Returns whether an open ad was shown: never. */
    public static boolean showOpenAd(PromoCacheManager manager, Activity activity, Object listener, int placement) {
        return false;
    }

    /** Releases the ads on leaving the app; the stand-in holds none. */
    public void exit() {
    }
}
