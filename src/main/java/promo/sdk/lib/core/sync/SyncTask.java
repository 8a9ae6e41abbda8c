package promo.sdk.lib.core.sync;

import android.app.Activity;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Calendar;

import promo.config.PromoConfig;
import promo.dialog.PromoItem;

/**
 * The daily sync: fetches the gift list from the promotion server (the gift badge counts it) and,
 * once it is had, stores the start of the next day as "tomorrow_time", so MainActivity syncs
 * again from then on. A failed sync leaves the time as it is and is tried at the next start.
 */
public final class SyncTask implements Runnable {
    public final SyncManager manager;
    public final Activity activity;
    public final SharedPreferences preferences;

    public SyncTask(SyncManager manager, Activity activity, SharedPreferences preferences) {
        this.manager = manager;
        this.activity = activity;
        this.preferences = preferences;
    }

    @Override
    public void run() {
        ArrayList<PromoItem> gifts = PromoConfig.fetchList(activity.getApplicationContext(), "null", "gift.xml", false);
        if (gifts == null) {
            return;
        }
        PromoConfig.gifts = gifts;
        Calendar next = Calendar.getInstance();
        next.add(Calendar.DAY_OF_YEAR, 1);
        next.set(Calendar.HOUR_OF_DAY, 0);
        next.set(Calendar.MINUTE, 0);
        next.set(Calendar.SECOND, 0);
        next.set(Calendar.MILLISECOND, 0);
        preferences.edit().putLong("tomorrow_time", next.getTimeInMillis()).apply();
    }
}
