package permission

typealias PermissionUtils = utils.PermissionUtils
