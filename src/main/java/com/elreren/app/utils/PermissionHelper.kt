/*
 * Records in private SharedPreferences which runtime permissions have already been requested,
 * keyed by the permission string. That record is used to tell a never-asked permission apart from
 * one that is permanently denied.
 */
package com.elreren.app.utils

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * 权限工具：记录权限是否已申请过
 */
object PermissionHelper {
    private const val PREF_NAME = "permission_prefs"

    //已经申请过某个权限
    fun hasRequestedPermission(context: Context, permission: String): Boolean {
        val prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        return prefs.getBoolean(permission, false)
    }

    //标记为已请求
    fun markPermissionRequested(context: Context, permission: String) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            .edit()
            .putBoolean(permission, true)
            .apply()
    }

    // 已申请过、仍被拒绝且不再显示申请理由，视为永久拒绝
    fun isPermissionDeniedPermanently(activity: Activity, permission: String): Boolean {
        val hasRequested = hasRequestedPermission(activity, permission)
        // Before any request, shouldShowRequestPermissionRationale is also false, so without this
        // record a never-asked permission would look permanently denied.
        if (!hasRequested) return false
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_DENIED &&
                !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
    }
}
