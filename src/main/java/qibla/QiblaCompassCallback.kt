package qibla

import android.view.View
import com.fenvaro.compass1.ui.compass.QiblaCompassActivity

/**
 * The Qibla screen's actions by kind, as CompassAction on the compass screen: 1 and 2 a banner has
 * loaded, 5 a location has been requested from a click. Kinds 3 and 6 (the accuracy and map
 * buttons) lead to screens that are not in this app: they do nothing.
 */
class QiblaCompassCallback(val activity: QiblaCompassActivity, val kind: Int) : () -> Unit {

    override fun invoke() {
        when (kind) {
            1, 2 -> activity.binding.adLayout.visibility = View.VISIBLE
            5 -> activity.isLocationRequested = true
        }
    }
}
