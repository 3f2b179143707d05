/*
 * Wraps the location SDK's manager to run a single fresh location fix and pass the outcome to a
 * caller-supplied LocationCallback. The manager is fetched once per helper from the context. Each
 * request first sets the device ID, then asks for one fresh fix. Results are delivered on the main
 * looper, so callback code can touch UI directly.
 */
package com.elreren.app.ui.audio.location

import android.content.Context
import android.os.Looper
import com.elreren.app.DEVICE_ID
import com.elreren.app.utils.LogUtils
import com.tencent.map.geolocation.TencentLocation
import com.tencent.map.geolocation.TencentLocationListener
import com.tencent.map.geolocation.TencentLocationManager
import com.tencent.map.geolocation.TencentLocationRequest

class TencentLocationHelper(
    private val context: Context
) {
    private val TAG = "TencentLocationHelper"
    private var locationManager: TencentLocationManager = TencentLocationManager.getInstance(context)

    /**
     * 定位回调接口
     */
    interface LocationCallback {
        fun onTencentLocationSuccess(location: TencentLocation)
        fun onTencentLocationFailure(errorCode: Int, reason: String)
    }

    /**
     * 请求单次定位
     */
    fun requestSingleLocation(callback: LocationCallback) {
        // 创建定位请求对象
        val request = TencentLocationRequest.create()
        // The request is not GPS-first, and its level is REQUEST_LEVEL_NAME rather than a
        // bare-coordinate level.
        request.isGpsFirst = false
        request.requestLevel = TencentLocationRequest.REQUEST_LEVEL_NAME

        // 设置deviceID
        locationManager.setDeviceID(context, DEVICE_ID)

        // 发起单次定位请求
        locationManager.requestSingleFreshLocation(
            request,
            object : TencentLocationListener {
                override fun onLocationChanged(
                    tencentLocation: TencentLocation,
                    error: Int,
                    reason: String
                ) {
                    // Only ERROR_OK counts as success. Any other code is passed through with the
                    // SDK's reason text. The raw result is logged afterwards in both cases.
                    if (error == TencentLocation.ERROR_OK) {
                        callback.onTencentLocationSuccess(tencentLocation)
                    } else {
                        callback.onTencentLocationFailure(error, reason)
                    }
                    LogUtils.i(TAG, "onLocationChanged $tencentLocation $error $reason")
                }

                override fun onStatusUpdate(name: String, status: Int, desc: String) {
                    LogUtils.i(TAG, "onStatusUpdate $name $status $desc")
                }
            },
            Looper.getMainLooper() // 回调在主线程
        )
    }

}
