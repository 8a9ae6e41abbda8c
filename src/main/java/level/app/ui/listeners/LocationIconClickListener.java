package level.app.ui.listeners;

import android.view.View;

import tools.compass.bubblelevel.fragments.CompassFragment;

/**
 * The compass page's location icon: locates again, asking for the permission if it is missing,
 * as the page does when it opens.
 */
public final class LocationIconClickListener implements View.OnClickListener {
    public final CompassFragment fragment;

    public LocationIconClickListener(CompassFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.locationUtils.startLocationForceAskPermission();
    }
}
