/*
 * Counts down the splash length in 50 ms ticks and decides on each tick whether SplashActivity may
 * leave early. When no interstitial is ready, a tick waits while an open ad is showing, loaded or
 * still loading, or while ads are not initialised. Otherwise it exits once enough time has passed.
 * onFinish navigates whatever the ad state, using navigateAfterAd when an ad is ready, and the
 * finished flag stops both callbacks after an early exit.
 */
package app.splash;

import android.app.Application;
import android.os.CountDownTimer;

import java.util.ArrayList;
import java.util.Iterator;

import adloader.AdCache;
import ads.loader.AppOpenAdManager;
import adprovider.AdProvider;
import adsource.AdSource;
import app.store.PromoCacheManager;

public final class SplashTimer extends CountDownTimer {
    public final SplashActivity activity;
    public boolean finished = false;

    public SplashTimer(SplashActivity activity, long totalMillis) {
        super(totalMillis, 50L);
        this.activity = activity;
    }

    @Override
    public final void onFinish() {
        if (finished) return;
        SplashActivity splashActivity = activity;
        // At the deadline a loaded open ad also qualifies, unlike the interstitial-only check made
        // on each tick.
        if (SplashActivity.isAdReady(splashActivity, true)) {
            SplashActivity.navigateAfterAd(splashActivity);
        } else {
            splashActivity.openMainActivity();
            splashActivity.finish();
        }
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        if (finished) return;
        SplashActivity splashActivity = activity;
        if (!SplashActivity.isAdReady(splashActivity, false)) {
            Application app = splashActivity.getApplication();
            PromoCacheManager manager = PromoCacheManager.getInstance(app);
            if (manager.isOpenAdShowing() || PromoCacheManager.getInstance(splashActivity.getApplication()).isOpenAdLoaded()) {
                return;
            }
            boolean openAdLoading = false;
            // Scans the ad sources for a cached AppOpenAdManager under key 500; the first one
            // still loading is enough to keep waiting.
            Iterator<AdSource> it = ((ArrayList<AdSource>) PromoCacheManager.getInstance(splashActivity.getApplication()).adSources).iterator();
            while (it.hasNext()) {
                AdSource source = it.next();
                ((AdProvider) source).getClass();
                // Sources whose cache is not an AdCache are skipped.
                AdCache adCache = AdProvider.adCache instanceof AdCache ? AdProvider.adCache : null;
                if (adCache == null) {
                    continue;
                }
                AppOpenAdManager openAd = (AppOpenAdManager) adCache.ads.get(500, null);
                if (openAd != null ? openAd.isLoading : false) {
                    openAdLoading = true;
                    break;
                }
            }
            if (openAdLoading || PromoCacheManager.getInstance(splashActivity.getApplication()).isInterstitialLoaded(splashActivity) || !splashActivity.adsReady) {
                return;
            }
        }
        // Leave the splash early once the minimum display time has passed
        long countDownMillis = millisUntilFinished;
        // Example: splashDurationMillis 5000 and remainingMillis 1000 give a threshold of 4000, so
        // the exit happens on the first tick reporting 4000 ms or less left.
        long splashDuration = splashActivity.splashDurationMillis;
        long remaining = splashActivity.remainingMillis;
        if (countDownMillis <= splashDuration - remaining) {
            // Cancelled and flagged before navigating, so no later tick or onFinish navigates a
            // second time.
            splashActivity.splashTimer.cancel();
            finished = true;
            SplashActivity.navigateAfterAd(splashActivity);
        }
    }
}
