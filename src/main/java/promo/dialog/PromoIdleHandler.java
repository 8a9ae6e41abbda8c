/*
 * Idle-time hook. When the activity's PromoCacheManager holds promo items, it closes any previous
 * overlay, builds a fresh FrameLayout container and shows the items in it. It then refreshes the
 * manager and attaches it to the activity, whether or not items were shown. Returning false from
 * queueIdle removes the handler after this single run.
 */
package promo.dialog;

import android.app.Activity;
import android.content.res.Resources;
import android.os.MessageQueue;
import android.util.TypedValue;
import android.widget.FrameLayout;

import com.google.android.gms.internal.ads.i00;

import java.util.ArrayList;
import java.util.ListIterator;

import app.store.PromoCacheManager;
import tools.compass.bubblelevel.R;

public final class PromoIdleHandler implements MessageQueue.IdleHandler {

    public final Activity activity;

    public PromoIdleHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean queueIdle() {
        PromoCacheManager cache = com.bumptech.glide.c_2.p(activity.getApplication());
        ArrayList<PromoItem> promos = cache.items;
        if (!promos.isEmpty()) {
            // The previous overlay and its views are torn down before the new container takes
            // their place.
            if (cache.overlay != null) {
                cache.overlay.closer.finish();
            }
            cache.overlay = null;
            if (cache.overlayContainer != null) {
                cache.overlayContainer.removeAllViews();
            }
            cache.overlayContainer = null;
            cache.overlayContainer = new FrameLayout(activity);
            Resources res = activity.getResources();
            // Unit 1 is dip, so this is 250dp in pixels; at a density of 2.0 that is 500px.
            int convertDpToPixel = (int) TypedValue.applyDimension(
                    1, 250, activity.getResources().getDisplayMetrics());
            int heightPixels = res.getDisplayMetrics().heightPixels;
            int dimensionPixelSize = res.getDimensionPixelSize(R.dimen.promotion_ads_exit_rate_dialog_content_height);
            int identifier = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            int statusBarHeight = identifier > 0 ? (int) activity.getResources().getDimension(identifier) : 0;
            // Pick the dialog style by the height left after the status bar and the dialog content.
            int availableHeight = heightPixels - statusBarHeight - dimensionPixelSize;
            // Example at density 2.0: a 1920px screen, a 48px status bar and 1200px of content
            // leave 672px, which is at least 500px, so 204 is picked. With 1400px of content,
            // 472px remains and 203 is picked.
            int dialogStyle = (availableHeight >= convertDpToPixel) ? 204 : 203;
            ListIterator<PromoItem> listIterator = promos.listIterator();
            FrameLayout container = cache.overlayContainer;
            cache.show(activity, listIterator, container, dialogStyle, "", 0, 0, 0,
                    new i00(cache, 14, null));
        }
        Activity activityObj = activity;
        PromoCacheManager manager = com.bumptech.glide.c_2.p(activityObj.getApplication());
        PromoCacheManager.refresh(manager);
        PromoCacheManager attachTarget = com.bumptech.glide.c_2.p(activityObj.getApplication());
        PromoCacheManager.attach(attachTarget, activityObj);
        return false;
    }
}
