package com.solveza.meeting.http

import com.solveza.meeting.EVENT_TOKEN_INVALID
import com.solveza.meeting.MessageEvent
import com.solveza.meeting.utils.LogReport
import com.solveza.meeting.utils.UserPrefs
import com.solveza.meeting.view.Toasty

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException

import org.greenrobot.eventbus.EventBus

import org.json.JSONException

import retrofit2.HttpException

/**
 * Runs on the main dispatcher, so request results, callbacks and toasts are all delivered on the
 * main thread. The returned Job lets the caller cancel the call.
 */
fun <T> CoroutineScope.loadHttp(
    request: suspend () -> BaseResult<T>,  // 结果
    response: (T?) -> Unit,                // 成功的回调
    errorCallback: (code: String, errorMsg: String) -> Unit = { _: String, _: String -> },// 失败的回调
    showErrorToast: Boolean = true,        // 弹窗错误
    showSuccessToast: Boolean = false      // 弹窗成功
): Job = launch(Dispatchers.Main) {
    // An exception thrown by response itself is also caught here and reported as an error with
    // code "-1".
    try {
        val result = request()
        // Both "0" and "200" count as success. data may be null, so the response callback must
        // accept null.
        if (result.code == "0" || result.code == "200") {
            response(result.data)
            if (showSuccessToast) Toasty.show(result.msg)
        } else if (result.code == "3000_0001" || result.code == "3000_0002") {
            // The error callback runs before UserPrefs.clear(), so it can still read the old
            // prefs. The event is posted last.
            errorCallback(result.code,"您的登录已经无效,请重新登录")
            UserPrefs.clear()
            if (showErrorToast) Toasty.show("您的登录已经无效,请重新登录")
            // 除了清除缓存之外，还需要返回登录页
            EventBus.getDefault().post(MessageEvent(EVENT_TOKEN_INVALID))
        } else {
            val errorMsg = if (result.msg.isNullOrEmpty()) "" else result.msg

            errorCallback(result.code ?: "", errorMsg)
            if(showErrorToast) {
                Toasty.show(errorMsg)
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()

        var errorMsg = ""
        when (e) {
            is UnknownHostException -> {
                errorMsg = "网络异常，请检查网络再试！"
            }
            is JSONException -> {
                errorMsg = "数据异常"
            }
            is SocketTimeoutException -> {
                errorMsg = "网络超时，请检查网络再试！"
            }
            is ConnectException -> {
                errorMsg = "网络连接错误，请检查网络再试！"
            }
            is HttpException -> {
                // A non-2xx status shows its code, e.g. a 500 gives "网络连接异常 500,请反馈".
                errorMsg = "网络连接异常 ${e.code()},请反馈"
            }
            is CancellationException -> {
                // 忽略取消异常
            }
            else -> {
                errorMsg = "未知错误"
                LogReport.Error("未知错误 $e")
            }
        }

        // Cancellation leaves errorMsg empty, so a cancelled job triggers no callback and no
        // toast.
        if (errorMsg.isNotEmpty()) {
            errorCallback("-1", errorMsg)
            if(showErrorToast) {
                Toasty.show(errorMsg)
            }
        }
    }
}


/**
 * No code check and no Job returned. A null exception message reaches error as "null".
 */
fun <T> CoroutineScope.log(
    request: suspend () -> T,  // 结果
    response: (T?) ->Unit,       // 成功的回调
    error: (String) ->Unit = {}  // 失败的回调
) {
    launch(Dispatchers.Main) {
        try {
            response(request())
        } catch (e: Exception) {
            e.printStackTrace()
            error(e.message.toString())
        }
    }
}
