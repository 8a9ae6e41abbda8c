/*
 * Stand-in for the promotion library's ad manager of the main screen (banner and exit ad). Ads
 * are off in this app and no ad service is rebuilt: initialisation completes at once, no banner
 * or exit ad ever loads, and every banner request reports a failure to its listener.
 */
package promo.sdk.lib.core.ads;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

public class AdsManager {
    public static AdsManager instance;
    /** The exit ad's view, once one has loaded; it never does here. */
    public ViewGroup exitAdLayout;
    public AdsInitCallback callback;

    public static AdsManager getInstance() {
        if (instance == null) {
            instance = new AdsManager();
        }
        return instance;
    }

    public void init(Activity activity, AdsInitCallback callback) {
        this.callback = callback;
        callback.onInitialized();
    }

    /** Asks for the exit ad; none loads, so exitAdLayout stays empty. */
    public void loadExitAd() {
    }

    /** Puts a banner view into the container; its load fails at once. */
    public AdView loadBanner(Context context, LinearLayout container, AdListener listener) {
        AdView adView = new AdView(context);
        container.addView(adView);
        listener.onAdFailedToLoad(new LoadAdError(3, "No ad to show."));
        return adView;
    }

    public void release() {
        exitAdLayout = null;
    }
}
