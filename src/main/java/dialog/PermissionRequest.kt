package dialog

/**
 * A runtime permission request's callbacks: onGranted with the request code when every permission
 * is granted, onDenied with the denied ones otherwise. PermissionFragment reads them as
 * errorCallback and grantCallback.
 */
class PermissionRequest {
    var onGranted: ((Int) -> Unit)? = null
    var onDenied: ((Int, List<PermissionInfo>) -> Any?)? = null

    val errorCallback get() = onGranted

    val grantCallback get() = onDenied
}
