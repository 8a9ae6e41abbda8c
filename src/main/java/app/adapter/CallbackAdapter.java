/*
 * Relays update results to a SplashActivity: success loads ads and starts its timer, while an
 * error goes straight to the main activity.
 */
package app.adapter;

import app.splash.SplashActivity;

import app.store.UpdateListener;

public class CallbackAdapter implements UpdateListener {

    public Object target;

    public CallbackAdapter(Object target) {
        this.target = target;
    }

    @Override
    public void onSuccess() {
        // The target must be a SplashActivity, or this cast throws ClassCastException.
        SplashActivity splashActivity = (SplashActivity) this.target;
        splashActivity.loadAds();
        splashActivity.startTimer(splashActivity.splashDurationMillis);
        splashActivity.timerStarted = true;
    }

    @Override
    public void onError(String error) {
        SplashActivity splashActivity = (SplashActivity) this.target;
        splashActivity.openMainActivity();
        splashActivity.finish();
    }

}
