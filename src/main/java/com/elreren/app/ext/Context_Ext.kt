/*
 * Two Context helpers: one reports whether the active network offers validated internet access,
 * and the other reports whether a runtime permission is denied with no rationale to show.
 */
package com.elreren.app.ext

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Context 扩展函数
 */
fun Context.isNetworkAvailable(): Boolean {
    val connectivityManager =
        getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // Returns false when there is no active network or when its capabilities are unavailable.
    val network = connectivityManager.activeNetwork ?: return false
    val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
    // Both capabilities are required. INTERNET alone can be present on a network that has not
    // passed connectivity validation.
    return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
            capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
}

/**
 * 检查是否有权限被永久拒绝。
 * @param permission 权限名称
 * @return 如果权限被永久拒绝，返回 true；否则返回 false
 */
fun Activity.isPermissionDeniedPermanently(permission: String): Boolean {
    val permissionStatus = ContextCompat.checkSelfPermission(this, permission)
    // shouldShowRequestPermissionRationale is false both after a permanent denial and before the
    // permission has ever been requested, so a denied permission that was never asked for also
    // returns true.
    return permissionStatus == PackageManager.PERMISSION_DENIED && !ActivityCompat.shouldShowRequestPermissionRationale(
        this,
        permission
    )
}
