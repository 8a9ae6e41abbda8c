package level.app.ui.listeners;

import android.view.View;
import android.view.ViewParent;

import androidx.viewpager.widget.ViewPager;

import tools.compass.bubblelevel.fragments.LevelRulerFragment;

/**
 * The level page's right icon: on to the next page of the pager that holds the page, round to the
 * first after the last. The level page is the last of the program's two, so it leads on to the
 * compass page, as the compass page's level icon leads here.
 */
public final class RulerRightClickListener implements View.OnClickListener {
    public final LevelRulerFragment fragment;

    public RulerRightClickListener(LevelRulerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // A FragmentPagerAdapter puts each page's view straight into its ViewPager.
        ViewParent parent = fragment.rootView.getParent();
        if (parent instanceof ViewPager) {
            ViewPager pager = (ViewPager) parent;
            pager.setCurrentItem((pager.getCurrentItem() + 1) % pager.getAdapter().getCount());
        }
    }
}
