package app.map.callbacks;

import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.fenvaro.compass1.ui.SettingsActivity;

import adutils.AdLayoutUtils;

/**
 * One-shot global layout listener that stretches the bottom ad spacer to the ad container's
 * height. Both variants run the same steps.
 */
public final class BottomAdHeightSync implements ViewTreeObserver.OnGlobalLayoutListener {

    public final int variant;
    public final FrameLayout $this_addAndRemoveOnGlobalLayoutListener;
    public final SettingsActivity this$0;

    @Override
    public final void onGlobalLayout() {
        switch (this.variant) {
            case 0: {
                // Removed before doing any work, so each registration runs at most once and later
                // layout passes never call it again.
                this.$this_addAndRemoveOnGlobalLayoutListener.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int unused = SettingsActivity.STATIC_MARKER;
                // The spacer grows only when the ad is taller than the default height. An ad at or
                // below that height leaves the spacer unchanged.
                if (this.this$0.getBinding().adBottomLayout.getHeight() > AdLayoutUtils.getDefaultHeight()) {
                    this.this$0.getBinding().adBottomEmptyLayout.getLayoutParams().height = this.this$0.getBinding().adBottomLayout.getHeight();
                    return;
                }
                return;
            }

            default: {
                this.$this_addAndRemoveOnGlobalLayoutListener.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int unused = SettingsActivity.STATIC_MARKER;
                if (this.this$0.getBinding().adBottomLayout.getHeight() > AdLayoutUtils.getDefaultHeight()) {
                    this.this$0.getBinding().adBottomEmptyLayout.getLayoutParams().height = this.this$0.getBinding().adBottomLayout.getHeight();
                    return;
                }
                return;
            }
        }
    }

    public BottomAdHeightSync(FrameLayout layout, SettingsActivity settingsActivity, int i) {
        variant = i;
        this.$this_addAndRemoveOnGlobalLayoutListener = layout;
        this.this$0 = settingsActivity;
    }
}
