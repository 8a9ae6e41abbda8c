/*
 * Resizes the empty bottom placeholder to the ad banner's height after a layout pass. It does this
 * as a global-layout listener that runs once and then unregisters itself. MapLayoutInitializer
 * adds it to adBottomLayout with kind 0 or 1, and both kinds take identical steps.
 */
package app.map.callbacks;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.fenvaro.compass1.ui.MapActivity;

import utils.NetworkUtils;

public final class AdHeightSyncListener implements ViewTreeObserver.OnGlobalLayoutListener {
    // Selects which of the callbacks in onGlobalLayout() this instance runs
    public final int kind;
    public final MapActivity activity;
    public final FrameLayout layout;

    /**
     * view must be the view whose observer this listener was added to, because onGlobalLayout
     * removes it from that same view's observer.
     */
    public AdHeightSyncListener(FrameLayout view, MapActivity mapActivity, int kind) {
        this.kind = kind;
        this.layout = view;
        this.activity = mapActivity;
    }

    @Override
    public final void onGlobalLayout() {
        MapActivity mapActivity = this.activity;
        View view = this.layout;
        switch (this.kind) {
            case 0:
                // Removing the listener first makes the resize one-shot; left registered, it would
                // run again on every later layout pass.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int i = MapActivity.DEFAULT_STATE;
                // Grow the placeholder to the banner's height once the banner exceeds the minimum
                if (mapActivity.getBinding().adBottomLayout.getHeight() > NetworkUtils.getMinAdHeight()) {
                    // Only the LayoutParams height field is written, so the placeholder takes the
                    // new size the next time it is laid out. A banner no taller than the minimum
                    // leaves the placeholder's height unchanged.
                    mapActivity.getBinding().adBottomEmptyLayout.getLayoutParams().height = mapActivity.getBinding().adBottomLayout.getHeight();
                    return;
                }
                return;
            default:
                // Same steps as kind 0.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int i2 = MapActivity.DEFAULT_STATE;
                if (mapActivity.getBinding().adBottomLayout.getHeight() > NetworkUtils.getMinAdHeight()) {
                    mapActivity.getBinding().adBottomEmptyLayout.getLayoutParams().height = mapActivity.getBinding().adBottomLayout.getHeight();
                    return;
                }
                return;
        }
    }
}
