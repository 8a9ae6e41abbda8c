package level.app.ui.listeners;

import android.view.View;
import android.view.ViewParent;

import androidx.viewpager.widget.ViewPager;

import tools.compass.bubblelevel.fragments.CompassFragment;

/**
 * The compass page's level icon: turns the main screen's pager, which holds the page's view, to
 * the level page beside it.
 */
public final class ToggleIconClickListener implements View.OnClickListener {
    /** The level page's position in the main screen's pager. */
    private static final int LEVEL_PAGE = 1;
    public final CompassFragment fragment;

    public ToggleIconClickListener(CompassFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ViewParent parent = fragment.rootView.getParent();
        if (parent instanceof ViewPager) {
            ((ViewPager) parent).setCurrentItem(LEVEL_PAGE, true);
        }
    }
}
