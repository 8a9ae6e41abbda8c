package compat

typealias PermissionRationale = permission.PermissionRationale
