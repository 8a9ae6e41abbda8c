/*
 * Sizes level panel views from widths they already have, chosen by `index`. Index 0 sets the start
 * line card's height to the top line card's width and requests a new layout. Every other index
 * makes the pan card round, with a radius of half its width, and sets its background color. Widths
 * are read at run time, so a view that has not been measured yet gives 0.
 */
package app.map.callbacks;

import android.view.ViewGroup;

import androidx.cardview.widget.CardView;

import com.fenvaro.compass1.ui.LevelActivity;

import compat.ContextColors;
import kotlin.jvm.internal.Intrinsics;

import tools.compass.bubblelevel.R;

public final class LevelPanelLayoutRunnable implements Runnable {
    public final int index;
    public final LevelActivity activity;

    public LevelPanelLayoutRunnable(LevelActivity activity, int index) {
        this.index = index;
    this.activity = activity;
    }

    @Override
    public final void run() {
        LevelActivity levelActivity = this.activity;
        switch (this.index) {
            case 0:
                int levelLogic = LevelActivity.INITIAL_VALUE;

                Intrinsics.checkNotNullParameter(levelActivity, "this$0");
                ViewGroup.LayoutParams layoutParams = levelActivity.getBinding().levelLineStartLayout.getLayoutParams();
                layoutParams.height = levelActivity.getBinding().levelLineTopLayout.getWidth();
                // `requestLayout` is needed because changing the params object in place does not
                // by itself trigger a new layout pass.
                levelActivity.getBinding().levelLineStartLayout.requestLayout();

                return;
            default:
                levelLogic = LevelActivity.INITIAL_VALUE;

                Intrinsics.checkNotNullParameter(levelActivity, "this$0");
                CardView cardView = levelActivity.getBinding().levelPanLayout;
                // Half the width makes a square card into a circle. For example, a width of 400
                // gives a radius of 200, and an unmeasured width of 0 gives 0, leaving square
                // corners.
                cardView.setRadius((float) levelActivity.getBinding().levelPanLayout.getWidth() / 2.0F);

                levelActivity.getBinding().levelPanLayout.setCardBackgroundColor(ContextColors.getColor(levelActivity, R.color.level_pan_bg));

                return;
        }
    }
}
