package qibla

import android.view.View
import com.fenvaro.compass1.ui.compass.CompassActivity

/**
 * The compass screen's actions by kind: 1 and 2 a banner has loaded into the ad slot, 5 the
 * location is ready after a click. Kinds 3 and 6 are the accuracy and map buttons, whose screens
 * are not in this app: they do nothing.
 */
class CompassAction(val activity: CompassActivity, val kind: Int) : () -> Unit {

    override fun invoke() {
        when (kind) {
            1, 2 -> activity.binding.adLayout.visibility = View.VISIBLE
            5 -> activity.locationReady = true
        }
    }
}
