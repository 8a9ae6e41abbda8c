package permission

import android.app.Activity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/** Runtime permission checks. */
object PermissionRationale {

    @JvmStatic
    fun checkSelfPermission(activity: Activity, permission: String) = ContextCompat.checkSelfPermission(activity, permission)

    /** True when the system asks for a rationale before the permission is requested again. */
    @JvmStatic
    fun shouldShow(activity: Activity, permission: String) = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
}
