package permission

import com.fenvaro.compass1.ui.compass.QiblaCompassActivity

/** Location permission granted on the Qibla screen: the location is requested, then onReady runs. */
class PermissionGrantedCallback(val activity: QiblaCompassActivity, val kind: Int, val onReady: (() -> Unit)?) : (Int) -> Unit {

    override fun invoke(requestCode: Int) {
        QiblaCompassActivity.refreshLocation(activity, onReady, 0)
    }
}
