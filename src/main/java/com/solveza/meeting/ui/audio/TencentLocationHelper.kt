/*
 * Fetches one fresh location fix from the Tencent location SDK and hands the outcome to a
 * caller-supplied LocationCallback. requestSingleLocation builds the request, tags the manager
 * with DEVICE_ID and registers an anonymous listener bound to the main looper, so the callback
 * methods run on the UI thread.
 */
package com.solveza.meeting.ui.audio

import android.content.Context
import android.os.Looper
import com.solveza.meeting.DEVICE_ID
import com.solveza.meeting.utils.LogUtils
import com.tencent.map.geolocation.TencentLocation
import com.tencent.map.geolocation.TencentLocationListener
import com.tencent.map.geolocation.TencentLocationManager
import com.tencent.map.geolocation.TencentLocationRequest

class TencentLocationHelper(private val context: Context) {
    /**
     * Obtained once at construction and reused by every requestSingleLocation call on this helper.
     */
    private var locationManager: TencentLocationManager = TencentLocationManager.getInstance( context)
    private val TAG: String = "TencentLocationHelper"

    interface LocationCallback {
        fun onTencentLocationSuccess(location: TencentLocation)
        fun onTencentLocationFailure(errorCode: Int, reason: String)
    }

    fun requestSingleLocation(callback: LocationCallback) {
        // 创建定位请求对象（单次定位）
        val request = TencentLocationRequest.create()
        request.setGpsFirst(false)
        request.setRequestLevel(1)

        // 可选，关联 devId 与 deviceId
        locationManager.setDeviceID((context as Context?)!!, DEVICE_ID)
        locationManager.requestSingleFreshLocation(
            request, object : TencentLocationListener {
                override fun onLocationChanged(
                    location: TencentLocation,
                    error: Int,
                    reason: String
                ) {
                    // Only ERROR_OK counts as success; any other code is forwarded with the SDK's
                    // reason text, so each result reaches exactly one of the two callback methods.
                    if (error == TencentLocation.ERROR_OK) {
                        callback.onTencentLocationSuccess(location)
                    } else {
                        callback.onTencentLocationFailure(error, reason)
                    }

                    // Runs after the callback, so an exception thrown by the caller's handler
                    // skips this log line.
                    LogUtils.i(TAG, "onLocationChanged " + location + " " + error + " " + reason)
                }

                // Status updates are only logged and are never passed on to the LocationCallback.
                override fun onStatusUpdate(name: String, status: Int, desc: String) {
                    LogUtils.i(TAG, "onStatusUpdate " + name + " " + status + " " + desc)
                }
            },
            Looper.getMainLooper()
        )
    }
}
