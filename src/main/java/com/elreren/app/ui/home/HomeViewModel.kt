/*
 * Issues the home screen's background requests through loadHttp in viewModelScope, so pending
 * calls and retries end when the ViewModel is cleared. getTenConfig and getTenAsrVersion write
 * into the shared AudioRecordConfig state, and every getTenConfig call also starts
 * getTenAsrVersion. A positive session token check chains into renewal. The remaining methods
 * report results through caller callbacks.
 */
package com.elreren.app.ui.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elreren.app.DEVICE_ID
import com.elreren.app.http.entity.AppVersionEntity
import com.elreren.app.http.entity.TenConfigEntity
import com.elreren.app.http.kApiService
import com.elreren.app.http.loadHttp
import com.elreren.app.ui.audio.AudioRecordConfig
import com.elreren.app.utils.LogUtils
import com.google.gson.Gson
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class HomeViewModel : ViewModel() {
    fun getTenConfig() {
        viewModelScope.loadHttp(
            { kApiService.tenConfig() },
            success = { data ->
                try {
                    // A malformed body throws here and is only printed, so tenConfigEntity keeps
                    // its previous value.
                    val bean = Gson().fromJson(data, TenConfigEntity::class.java)
                    AudioRecordConfig.tenConfigEntity = bean
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            },
            fail = { msg, errCode ->
                // 失败后 3 秒重试
                viewModelScope.launch {
                    // Retries are unbounded, and each one reissues getTenAsrVersion too; the loop
                    // ends on success or when viewModelScope is cancelled.
                    delay(3000)
                    getTenConfig()
                }
            }, false)
        getTenAsrVersion()
    }

    fun getTenAsrVersion() {
        viewModelScope.loadHttp(
            { kApiService.tenASRVersionJDL() },
            success = { data ->
                // V2 已被兜底禁用时不覆盖当前版本
                if (!AudioRecordConfig.asrV2DisabledByFallback) {
                    // Only the exact string "V2" selects V2; "v2", null or any other body gives
                    // V1.
                    AudioRecordConfig.tenASRVersionJDL = if (data == "V2") "V2" else "V1"
                }
                LogUtils.i(
                    "HomeViewModel",
                    "腾讯 ASR 版本 tenASRVersionJDL = ${AudioRecordConfig.tenASRVersionJDL} asrV2DisabledByFallback = ${AudioRecordConfig.asrV2DisabledByFallback}"
                )
            },
            fail = { msg, errCode ->
            }, false)
    }

    fun checkSessionToken() {
        val map = HashMap<String, Any>()
        viewModelScope.loadHttp(
            { kApiService.sessionTokenQry(map) },
            success = {
                if ((it ?: 0L) > 0L) {
                    // A null result counts as 0, so 0 or null does nothing while 5 triggers
                    // renewal.
                    renewalSessionToken()
                }
            },
            fail = { msg, errCode ->

            }, false)
    }

    fun renewalSessionToken() {
        val map = HashMap<String, Any>()
        // The renewal result and any failure are ignored.
        viewModelScope.loadHttp(
            { kApiService.sessionTokenRenewal(map) },
            success = {
            },
            fail = { msg, errCode ->

            }, false)
    }

    fun getVersion(callback: (Boolean, AppVersionEntity) -> Unit) {
        val map = mapOf("deviceNum" to DEVICE_ID)
        viewModelScope.loadHttp(
            { kApiService.getVersion(map) },
            success = {
                if (null != it) {
                    callback(true, it)
                } else {
                    // A successful call with null data is answered as a failure.
                    callback(false, AppVersionEntity())
                }
            },
            fail = { msg, errCode ->
                callback(false, AppVersionEntity())
            }, false)
    }

    fun qryShowForeverSubscribe(callback: (Boolean, Boolean) -> Unit) {
        viewModelScope.loadHttp(
            { kApiService.qryShowForeverSubscribe() },
            success = {
                if ("on" == it) {
                    // The first flag means the request succeeded, the second that the body was
                    // exactly "on"; a failed request yields (false, false).
                    callback(true, true)
                } else {
                    callback(true, false)
                }
            },
            fail = { msg, errCode ->
                callback(false, false)
            }, false)
    }

    fun roastQryPass(callback: (Boolean) -> Unit) {
        val map = HashMap<String, Any>()
        viewModelScope.loadHttp(
            { kApiService.roastQryPass(map) },
            success = {
                if ("1" == it) {
                    // A success body other than "1" invokes no callback, so the caller gets an
                    // answer only for "1" or a failed request.
                    callback(true)
                }
            },
            fail = { msg, errCode ->
                callback(false)
            })
    }

}
