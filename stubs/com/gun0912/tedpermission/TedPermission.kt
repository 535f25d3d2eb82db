// Stand-in for TedPermission 2's with(context), which no registry serves; hands on to tedpermission 3.3.0.
package com.gun0912.tedpermission

import android.content.Context

class TedPermission : PermissionBuilder<TedPermission>() {
    fun check() = checkPermissions()

    companion object {
        fun with(context: Context) = TedPermission()
    }
}
