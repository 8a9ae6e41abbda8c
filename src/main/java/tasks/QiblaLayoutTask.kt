package tasks

import android.hardware.SensorManager
import com.fenvaro.compass1.ui.compass.QiblaCompassActivity

/** ActivityTask's bubble scale on the Qibla screen, set once it is laid out. */
class QiblaLayoutTask(val activity: QiblaCompassActivity, val kind: Int) : Runnable {

    override fun run() {
        val binding = activity.binding
        activity.xScale = (binding.compassContainer.width - binding.compassArrow.width) / 2f / SensorManager.GRAVITY_EARTH
        activity.yScale = (binding.compassContainer.height - binding.compassArrow.height) / 2f / SensorManager.GRAVITY_EARTH
    }
}
