package handlers

import com.fenvaro.compass1.ui.compass.CompassActivity

/** Location permission granted on the compass screen: the location is requested, then onReady runs. */
class PermissionGrantedHandler(val activity: CompassActivity, val kind: Int, val onReady: (() -> Unit)?) : (Int) -> Unit {

    override fun invoke(requestCode: Int) {
        CompassActivity.refreshLocation(activity, onReady, 0)
    }
}
