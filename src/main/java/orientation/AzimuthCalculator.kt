package orientation

import android.hardware.SensorManager
import android.view.Surface
import android.view.WindowManager
import geometry.Vector3

/** The heading of the device from its accelerometer and magnetic vectors. */
object AzimuthCalculator {

    /**
     * Degrees east of magnetic north that the top of the screen points to, in the display's
     * current rotation (-180..180), to a thousandth of a degree. 0 while the two vectors give no
     * rotation (before the first readings, or in free fall).
     */
    @JvmStatic
    fun getAzimuth(accelerometer: Vector3, magnetometer: Vector3, windowManager: WindowManager): Float {
        val rotation = FloatArray(9)
        if (!SensorManager.getRotationMatrix(rotation, null, accelerometer.toArray(), magnetometer.toArray())) {
            return 0f
        }
        val remapped = FloatArray(9)
        @Suppress("DEPRECATION")
        when (windowManager.defaultDisplay.rotation) {
            Surface.ROTATION_90 -> SensorManager.remapCoordinateSystem(rotation, SensorManager.AXIS_Y, SensorManager.AXIS_MINUS_X, remapped)
            Surface.ROTATION_180 -> SensorManager.remapCoordinateSystem(rotation, SensorManager.AXIS_MINUS_X, SensorManager.AXIS_MINUS_Y, remapped)
            Surface.ROTATION_270 -> SensorManager.remapCoordinateSystem(rotation, SensorManager.AXIS_MINUS_Y, SensorManager.AXIS_X, remapped)
            else -> rotation.copyInto(remapped)
        }
        val orientation = SensorManager.getOrientation(remapped, FloatArray(3))
        // To a thousandth of a degree: the float steps alone would leave a steady 200° at
        // 199.99998, which the screens cut to 199.
        return (Math.round(Math.toDegrees(orientation[0].toDouble()) * 1000) / 1000.0).toFloat()
    }
}
