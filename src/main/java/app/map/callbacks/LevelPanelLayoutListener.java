/*
 * A one-shot global layout listener for the level screen. On its first callback it unregisters
 * itself. If the bottom ad frame is taller than `AdLayoutUtils.getDefaultHeight()`, it copies that
 * frame's height into the spacer's layout params. Both index branches run identical code.
 */
package app.map.callbacks;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.fenvaro.compass1.ui.LevelActivity;

import adutils.AdLayoutUtils;

public final class LevelPanelLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int index;
    public final FrameLayout layout;
    public final LevelActivity activity;

    public LevelPanelLayoutListener(FrameLayout frameLayout, LevelActivity levelActivity, int index) {
        this.index = index;
    this.layout = frameLayout;
    this.activity = levelActivity;
    }

    @Override
    public final void onGlobalLayout() {
        FrameLayout frameLayout = this.layout;
        LevelActivity levelActivity = this.activity;
        switch (this.index) {
            case 0:
                // Removing first ensures later layout passes don't call this again, even though
                // resizing the spacer can itself trigger another layout.
                frameLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int levelLogic = LevelActivity.INITIAL_VALUE;

                // The comparison is strict, so a frame equal to or shorter than the default height
                // leaves the spacer unchanged. For example, with a default of 50 and a frame of
                // 150, the spacer height becomes 150.
                if (levelActivity.getBinding().adBottomLayout.getHeight() > AdLayoutUtils.getDefaultHeight()) {
                    ViewGroup.LayoutParams layoutParams = levelActivity.getBinding().adBottomEmptyLayout.getLayoutParams();
                    // The existing params object is modified in place. The new height comes from
                    // the binding's `adBottomLayout`, not from the `layout` field, even though
                    // both are registered from the same frame.
                    layoutParams.height = levelActivity.getBinding().adBottomLayout.getHeight();
                }
                break;
            default:
                frameLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                levelLogic = LevelActivity.INITIAL_VALUE;

                if (levelActivity.getBinding().adBottomLayout.getHeight() > AdLayoutUtils.getDefaultHeight()) {
                    ViewGroup.LayoutParams layoutParams = levelActivity.getBinding().adBottomEmptyLayout.getLayoutParams();
                    layoutParams.height = levelActivity.getBinding().adBottomLayout.getHeight();
                }
                break;
        }
    }
}
