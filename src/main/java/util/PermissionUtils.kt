package util

typealias PermissionUtils = utils.PermissionUtils
