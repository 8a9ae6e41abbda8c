package app.ui.main;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import tools.compass.bubblelevel.MainActivity;
import tools.compass.bubblelevel.fragments.CompassFragment;
import tools.compass.bubblelevel.fragments.LevelRulerFragment;

/** The main screen's pages: the activity's fragments, in order. */
public final class MainPagerAdapter extends FragmentPagerAdapter {
    public final MainActivity activity;

    public MainPagerAdapter(MainActivity activity, FragmentManager manager, int behavior) {
        super(manager, behavior);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return activity.fragments.get(position);
    }

    /**
     * After a restore the pager shows the pages Android kept rather than new ones: the activity's
     * fragments follow it, so that its sensor calls reach the pages on screen.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        activity.fragments.set(position, fragment);
        if (fragment instanceof CompassFragment) {
            activity.compassFragment = (CompassFragment) fragment;
        } else if (fragment instanceof LevelRulerFragment) {
            activity.levelRulerFragment = (LevelRulerFragment) fragment;
        }
        return fragment;
    }
}
