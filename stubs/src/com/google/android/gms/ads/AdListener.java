/*
 * Stand-in for the Google Mobile Ads SDK's ad listener: what an ad view tells of its loads. With
 * the ad stand-in every load fails.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
