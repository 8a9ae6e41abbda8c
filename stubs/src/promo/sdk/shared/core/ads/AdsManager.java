/*
 * Stand-in for the promotion library's ad facade (banner and exit interstitial), whose ad service
 * is not rebuilt: ads are off in this app. No banner or interstitial ever loads; a banner request
 * is answered as failed.
 */
package promo.sdk.shared.core.ads;

import android.app.Activity;
import android.widget.FrameLayout;

import com.google.android.gms.ads.LoadAdError;

import promo.sdk.shared.core.AdLoadListener;

public final class AdsManager {
    private static final AdsManager instance = new AdsManager();

    /** The loaded banner's frame; null while none is loaded, which is always here. */
    public FrameLayout bannerLayout;

    public static AdsManager getInstance() {
        return instance;
    }

    public void loadBanner(Activity activity, AdLoadListener listener) {
        listener.onAdFailedToLoad(new LoadAdError(3, "No ad service in this app"));
    }

    public void clearBanner() {
        bannerLayout = null;
    }

    public boolean isInterstitialLoaded() {
        return false;
    }

    public boolean showInterstitial(Activity activity) {
        return false;
    }
}
