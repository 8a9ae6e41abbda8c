package promo.sdk.lib.core;

import tools.compass.bubblelevel.MainActivity;

/**
 * Runs shortly after the main screen is created: the visible page refreshes, its gift badge with
 * it.
 */
public final class DelayedStartRunnable implements Runnable {
    public final MainActivity activity;

    public DelayedStartRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        activity.runVisibleFragments();
    }
}
