/*
 * Part of the ad stand-in (see AdsManager): once ads are initialised, the exit ad is requested.
 */
package promo.sdk.lib.core.ads;

public class AdsInitCallback {
    public final AdsManager manager;

    public AdsInitCallback(AdsManager manager) {
        this.manager = manager;
    }

    public void onInitialized() {
        manager.loadExitAd();
    }
}
