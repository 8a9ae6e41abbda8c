/*
 * Stand-in for the maker's app-open ad manager (see app.store.PromoCacheManager): no open ad
 * ever shows.
 */
package net.fenvaro.android.xmlparser.ads;

public class AppOpenAdManager {

    public boolean isShowingAd() {
        return false;
    }
}
