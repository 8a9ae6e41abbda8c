package helper

/** The Qibla screen's name for the permission helper. */
typealias ViewFinder = permission.PermissionHelper
