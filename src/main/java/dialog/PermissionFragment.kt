/*
 * Runs runtime permission requests from a retained fragment and routes each result to the
 * callbacks stored in pendingRequests under its request code. requestMissingPermissions asks only
 * for permissions not yet granted, always under code 1001, and goes straight to deliverGranted
 * when nothing is missing. onRequestPermissionsResult either reports a grant or builds a list of
 * denied permissions, each with its rationale flag. Both paths remove the entry, so each stored
 * request fires at most once.
 */
package dialog

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle

import androidx.fragment.app.Fragment

import permission.PermissionRationale

class PermissionFragment : Fragment() {

    /**
     * Keyed by request code. Nothing in this class adds entries, so a caller must store a request
     * under 1001 before asking, or the result is dropped.
     */
    @JvmField
    val pendingRequests = LinkedHashMap<Int, PermissionRequest>()

    companion object {
        @JvmStatic
        fun requestMissingPermissions(fragment: PermissionFragment, vararg permissions: String) {
            // For example, if CAMERA is already granted and FINE_LOCATION is not, only
            // FINE_LOCATION is requested.
            val missing =
                permissions.filter { PermissionRationale.checkSelfPermission(fragment.requireActivity(), it) != PackageManager.PERMISSION_GRANTED }
                    .toTypedArray()
            if (missing.isEmpty()) {
                // Everything is already granted, so onGranted runs synchronously and no system
                // dialog appears.
                fragment.deliverGranted(1001)
            } else {
                @Suppress("DEPRECATION")
                fragment.requestPermissions(missing, 1001)
            }
        }
    }

    @Suppress("DEPRECATION")
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A retained instance keeps its requests when it is attached again after a rotation.
        if (!retainInstance) pendingRequests.clear()
    }

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Retaining the instance lets pendingRequests survive configuration changes; onAttach
        // checks this flag.
        retainInstance = true
    }

    override fun onDestroy() {
        super.onDestroy()
        pendingRequests.clear()
    }

    @Suppress("DEPRECATION")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // An empty result (e.g. a cancelled request) is treated as a denial.
        val hasDenied = grantResults.isEmpty() || grantResults.any { it != PackageManager.PERMISSION_GRANTED }
        if (!hasDenied) {
            deliverGranted(requestCode)
            return
        }

        // Only entries equal to PERMISSION_DENIED are listed, with the index pairing each
        // permission to its result. An empty grantResults gives an empty list, but onDenied is
        // still called.
        val denied = grantResults.indices.mapNotNull { i ->
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                val permission = permissions[i]
                val shouldShow = shouldShowRequestPermissionRationale(permission)
                PermissionInfo(permission, shouldShow)
            } else null
        }

        pendingRequests[requestCode]?.onDenied?.invoke(requestCode, denied)
        pendingRequests.remove(requestCode)
    }

    /**
     * Calls the stored onGranted and then forgets the request; an unknown code does nothing.
     */
    fun deliverGranted(requestCode: Int) {
        pendingRequests[requestCode]?.onGranted?.invoke(requestCode)
        pendingRequests.remove(requestCode)
    }
}
