package permission

import android.app.Activity
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import androidx.fragment.app.FragmentActivity
import dialog.PermissionFragment
import dialog.PermissionRequest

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

    /**
     * Asks for the permissions not granted yet through the activity's PermissionFragment (added
     * once); the request's callbacks get the result.
     */
    @JvmStatic
    fun request(activity: FragmentActivity, request: PermissionRequest, vararg permissions: String) {
        val manager = activity.supportFragmentManager
        val fragment = manager.findFragmentByTag(PermissionFragment::class.java.name) as PermissionFragment?
            ?: PermissionFragment().also { manager.beginTransaction().add(it, PermissionFragment::class.java.name).commitNow() }
        fragment.pendingRequests[1001] = request
        PermissionFragment.requestMissingPermissions(fragment, *permissions)
    }
}
