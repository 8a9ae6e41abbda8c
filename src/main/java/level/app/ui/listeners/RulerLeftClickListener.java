package level.app.ui.listeners;

import android.view.View;
import android.view.ViewParent;

import androidx.viewpager.widget.ViewPager;

import tools.compass.bubblelevel.fragments.LevelRulerFragment;

/**
 * The level page's left icon: back to the page before it in the pager that holds the page, the
 * compass page that the compass page's level icon left.
 */
public final class RulerLeftClickListener implements View.OnClickListener {
    public final LevelRulerFragment fragment;

    public RulerLeftClickListener(LevelRulerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // A FragmentPagerAdapter puts each page's view straight into its ViewPager.
        ViewParent parent = fragment.rootView.getParent();
        if (parent instanceof ViewPager) {
            ViewPager pager = (ViewPager) parent;
            pager.setCurrentItem(pager.getCurrentItem() - 1);
        }
    }
}
