package tasks

import android.hardware.SensorManager
import com.fenvaro.compass1.ui.compass.QiblaCompassActivity

/** ActivityTask's bubble scale on the Qibla screen, set once it is laid out. */
class QiblaLayoutTask(val activity: QiblaCompassActivity, val kind: Int) : Runnable {

    override fun run() {
        val binding = activity.binding
        activity.xScale = (binding.bubbleContainer.width - binding.bubbleView.width) / 2f / SensorManager.GRAVITY_EARTH
        activity.yScale = (binding.bubbleContainer.height - binding.bubbleView.height) / 2f / SensorManager.GRAVITY_EARTH
    }
}
