/*
 * Builds a JSON string describing the device: its build fields, screen size and density bucket,
 * DEVICE_ID and a fixed app version string, all serialised through Gson.
 */
package com.elreren.app.utils

import android.content.res.Resources
import android.os.Build
import com.elreren.app.DEVICE_ID
import com.google.gson.Gson

object DeviceInfoUtil {
    /**
     * 获取设备信息
     * @return 包含设备信息的 JSON 字符串
     */
    fun getDeviceInfo(): String {
        val deviceInfo = mapOf(
            "brand" to Build.BRAND,
            "model" to Build.MODEL,
            "androidVersion" to Build.VERSION.RELEASE,
            "sdkVersion" to Build.VERSION.SDK_INT,
            "resolution" to getScreenResolution(),
            "density" to getScreenDensity(),
            "deviceId" to DEVICE_ID,
            "appVersion" to "1.4.3"
        )

        return Gson().toJson(deviceInfo)
    }

    /**
     * 获取屏幕分辨率
     */
    private fun getScreenResolution(): String {

        val displayMetrics = Resources.getSystem().displayMetrics
        return "${displayMetrics.widthPixels}x${displayMetrics.heightPixels}"
    }

    /**
     * 获取屏幕密度
     */
    private fun getScreenDensity(): String {
        // This holds the density scale factor, not a dpi value. For example, 2.75 fails the checks
        // for 4.0 and 3.0 and matches 2.0, giving "xhdpi".
        val densityDpi = Resources.getSystem().displayMetrics.density
        return when {
            densityDpi >= 4.0 -> "xxxhdpi"
            densityDpi >= 3.0 -> "xxhdpi"
            densityDpi >= 2.0 -> "xhdpi"
            densityDpi >= 1.5 -> "hdpi"
            densityDpi >= 1.0 -> "mdpi"
            else -> "ldpi"
        }
    }
}
