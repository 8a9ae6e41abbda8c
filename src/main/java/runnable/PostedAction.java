package runnable;

import app.splash.SplashActivity;

/** Posted to the terms once they are set (kind 4): the terms open at their top. */
public final class PostedAction implements Runnable {
    public final SplashActivity activity;
    public final int kind;

    public PostedAction(SplashActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        activity.termsScrollView.scrollTo(0, 0);
    }
}
