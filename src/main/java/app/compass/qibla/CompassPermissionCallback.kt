package app.compass.qibla

import android.app.Activity
import dialog.LocationPermissionDialog
import tools.compass.bubblelevel.R
import utils.PermissionUtils

/**
 * The permission dialog that a compass screen shows after location permission was denied for
 * good: kind 0 fills in its text once it is shown, kind 1 (its confirm button) closes it and opens
 * the app's settings page, where the permission can be granted.
 */
open class CompassPermissionCallback(val dialog: LocationPermissionDialog, val activity: Activity, val kind: Int) : (Any?) -> Unit {

    override fun invoke(it: Any?) {
        if (kind == 0) {
            dialog.setContentText(activity.getString(R.string.compass_request_location_permission))
        } else {
            dialog.dismiss()
            PermissionUtils.openAppSettings(activity)
        }
    }
}
