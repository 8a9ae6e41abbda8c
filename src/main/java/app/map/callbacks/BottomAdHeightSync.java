/*
 * Runs once, on the next global layout of the ad container. It unregisters itself, then copies the
 * bottom ad layout's height into the empty spacer's layout params when that height exceeds
 * AdLayoutUtils.getDefaultHeight(), so the spacer reserves the same room. Both variants take the
 * same path.
 */
package app.map.callbacks;

import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.fenvaro.compass1.ui.SettingsActivity;

import adutils.AdLayoutUtils;

public final class BottomAdHeightSync implements ViewTreeObserver.OnGlobalLayoutListener {

    public final int variant;
    public final FrameLayout layout;
    public final SettingsActivity activity;

    @Override
    public final void onGlobalLayout() {
        switch (this.variant) {
            case 0: {
                // Removing the listener before measuring keeps it one-shot; left attached, it
                // would run again on every later layout pass.
                this.layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Example: with a 180 px ad and a default of 150 px, the spacer becomes 180 px; at
                // 150 px or less it keeps its current height.
                if (this.activity.getBinding().adBottomLayout.getHeight() > AdLayoutUtils.getDefaultHeight()) {
                    this.activity.getBinding().adBottomEmptyLayout.getLayoutParams().height = this.activity.getBinding().adBottomLayout.getHeight();
                    return;
                }
                return;
            }

            default: {
                this.layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (this.activity.getBinding().adBottomLayout.getHeight() > AdLayoutUtils.getDefaultHeight()) {
                    this.activity.getBinding().adBottomEmptyLayout.getLayoutParams().height = this.activity.getBinding().adBottomLayout.getHeight();
                    return;
                }
                return;
            }
        }
    }

    public BottomAdHeightSync(FrameLayout layout, SettingsActivity settingsActivity, int i) {
        variant = i;
        this.layout = layout;
        this.activity = settingsActivity;
    }
}
