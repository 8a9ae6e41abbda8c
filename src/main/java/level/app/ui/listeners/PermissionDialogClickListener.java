package level.app.ui.listeners;

import android.content.DialogInterface;

import tools.compass.bubblelevel.fragments.CompassFragment;

/**
 * The continue button of the "sensor not supported" dialog: the page goes on without a compass,
 * and locates as it would with one, asking for the location permission if it is missing.
 */
public final class PermissionDialogClickListener implements DialogInterface.OnClickListener {
    public final CompassFragment fragment;

    public PermissionDialogClickListener(CompassFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        fragment.locationUtils.startLocationForceAskPermission();
    }
}
