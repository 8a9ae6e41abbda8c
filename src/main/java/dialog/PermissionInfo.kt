package dialog

/** A denied permission, and whether the system asks for a rationale before asking again. */
class PermissionInfo(@JvmField val name: String, @JvmField val shouldShow: Boolean)
