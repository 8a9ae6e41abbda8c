package app.ui.main;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import tools.compass.bubblelevel.MainActivity;

/** The main screen's banner: the ad frame shows while a banner is loaded and hides without one. */
public final class BannerAdListener extends AdListener {
    public final MainActivity activity;

    public BannerAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        if (activity.adFrame != null) {
            activity.adFrame.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        if (activity.adFrame != null) {
            activity.adFrame.setVisibility(View.GONE);
        }
    }
}
