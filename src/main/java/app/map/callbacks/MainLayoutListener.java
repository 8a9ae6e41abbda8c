/*
 * Runs once per registration: unregisters itself, then grows the host's bottom spacer to the ad
 * frame's height when that height exceeds the default ad height.
 */
package app.map.callbacks;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.fenvaro.compass1.ui.sensors.SensorsActivity;

import adutils.AdLayoutUtils;

/**
 * One-shot listener that sizes a host's bottom spacer; the host is a SensorsActivity (whose
 * banner callback registers it with index 1), otherwise the cast throws ClassCastException.
 */
public final class MainLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * `index` is stored but has no effect on behavior.
     */
    public final int index;
    public final FrameLayout layout;
    public final AppCompatActivity host;

    public MainLayoutListener(FrameLayout frameLayout, AppCompatActivity appCompatActivity, int index) {
        this.index = index;
    this.layout = frameLayout;
    this.host = appCompatActivity;
    }

    @Override
    public final void onGlobalLayout() {
        FrameLayout frameLayout = this.layout;
        AppCompatActivity hostActivity = this.host;
        // The switch has only a default branch, so every index value takes the same path.
        switch (this.index) {
            default:
                // The listener is removed before the cast, so it is unregistered even if the cast
                // throws.
                frameLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                SensorsActivity sensorsActivity = (SensorsActivity) hostActivity;

                // Strictly greater: a frame at or below `AdLayoutUtils.getDefaultHeight()` leaves
                // the spacer's height unchanged. For example, a 120-pixel frame over a default of
                // 60 sets the spacer to 120.
                if (sensorsActivity.getBinding().adBottomLayout.getHeight() > AdLayoutUtils.getDefaultHeight()) {
                    ViewGroup.LayoutParams layoutParams = sensorsActivity.getBinding().adBottomEmptyLayout.getLayoutParams();
                    layoutParams.height = sensorsActivity.getBinding().adBottomLayout.getHeight();
                }
                break;
        }
    }

}
