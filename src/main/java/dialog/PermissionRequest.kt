package dialog

/**
 * A runtime permission request's callbacks: onGranted with the request code when every permission
 * is granted, onDenied with the denied ones otherwise.
 */
class PermissionRequest {
    var onGranted: ((Int) -> Unit)? = null
    var onDenied: ((Int, List<PermissionInfo>) -> Any?)? = null
}
