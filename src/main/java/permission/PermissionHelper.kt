package permission

import android.app.Activity
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager

object PermissionHelper {

    /**
     * The compass needs the accelerometer and the magnetic field sensor, which need no runtime
     * permission: the callback runs when the device has both. Without them this throws
     * IllegalStateException.
     */
    @JvmStatic
    fun requestSensor(activity: Activity, onAvailable: () -> Unit) {
        val sensors = activity.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        check(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null
                && sensors.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) != null) { "No compass sensors on this device" }
        onAvailable()
    }
}
