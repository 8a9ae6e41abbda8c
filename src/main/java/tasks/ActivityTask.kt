package tasks

import android.hardware.SensorManager
import com.fenvaro.compass1.ui.compass.CompassActivity

/**
 * Runs once the compass screen is laid out: sets the bubble's scale (xScale and yScale,
 * pixels a m/s² of gravity across and up, so a full tilt reaches the container's edge) and asks
 * for the location, with the permission request if need be.
 */
class ActivityTask(val activity: CompassActivity, val kind: Int) : Runnable {

    override fun run() {
        val binding = activity.binding
        activity.xScale = (binding.bubbleContainer.width - binding.bubbleView.width) / 2f / SensorManager.GRAVITY_EARTH
        activity.yScale = (binding.bubbleContainer.height - binding.bubbleView.height) / 2f / SensorManager.GRAVITY_EARTH
        CompassActivity.refreshLocation(activity, null, 1)
    }
}
