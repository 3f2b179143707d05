/*
 * Runs a suspending request that returns BaseResult in a coroutine on the Main dispatcher and
 * routes the outcome to callbacks and optional toasts. The core loadHttp splits server answers
 * into success, invalid login and other errors, and maps thrown exceptions to fixed messages
 * reported with code "-1". log is a lighter runner with no code check. Behaviour changes belong in
 * the core function, which every overload reaches.
 */
package com.elreren.app.http

import com.elreren.app.EVENT_TOKEN_INVALID
import com.elreren.app.MessageEvent
import com.elreren.app.utils.LogReport
import com.elreren.app.utils.UserPrefs
import com.elreren.app.view.Toasty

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
 * Returns the launched Job so callers can cancel it. request() starts on the Main dispatcher, so
 * it must suspend rather than block, as Retrofit suspend methods do; every callback and toast also
 * runs on Main.
 */
fun <T> CoroutineScope.loadHttp(
    request: suspend () -> BaseResult<T>,  // 结果
    response: (T?) -> Unit,                // 成功的回调
    errorCallback: (code: String, errorMsg: String) -> Unit = { _: String, _: String -> },// 失败的回调
    showErrorToast: Boolean = true,        // 弹窗错误
    showSuccessToast: Boolean = false,     // 弹窗成功
    checkCode: Boolean = true              // false: any answer the server gives counts as success
): Job = launch(Dispatchers.Main) {
    try {
        val result = request()
        // While checkCode is true, only "0" and "200" count as success, so a code of "500" reaches
        // the else branch. With checkCode false, that same answer goes to response with its data,
        // which may be null.
        if (!checkCode || result.code == "0" || result.code == "200") {
            response(result.data)
            if (showSuccessToast) Toasty.show(result.msg)
        } else if (result.code == "3000_0001" || result.code == "3000_0002") {
            // These two codes end the session. errorCallback gets a fixed message instead of the
            // server's msg and runs before UserPrefs.clear(), and the event below is posted
            // whatever showErrorToast says.
            errorCallback(result.code,"您的登录已经无效,请重新登录")
            UserPrefs.clear()
            if (showErrorToast) Toasty.show("您的登录已经无效,请重新登录")
            // 除了清除缓存之外，还需要返回登录页
            EventBus.getDefault().post(MessageEvent(EVENT_TOKEN_INVALID))
        } else {
            // A null or empty msg becomes "", so errorCallback never receives null here.
            val errorMsg = if (result.msg.isNullOrEmpty()) "" else result.msg

            // A null code is passed on as an empty string.
            errorCallback(result.code ?: "", errorMsg)
            if(showErrorToast) {
                Toasty.show(errorMsg)
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()

        var errorMsg = ""
        // Each known exception maps to its own message. CancellationException leaves errorMsg
        // empty, so a cancelled job calls neither errorCallback nor the toast.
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
                // An HTTP 404 answer, for example, yields this message with 404 in it.
                errorMsg = "网络连接异常 ${e.code()},请反馈"
            }
            is CancellationException -> {
                // 忽略取消异常
            }
            else -> {
                errorMsg = "未知错误"
                // Only unclassified exceptions are sent to LogReport.
                LogReport.Error("未知错误 $e")
            }
        }

        if (errorMsg.isNotEmpty()) {
            // "-1" marks failures raised on the client side, apart from any code the server sends.
            errorCallback("-1", errorMsg)
            if(showErrorToast) {
                Toasty.show(errorMsg)
            }
        }
    }
}


/**
 * No code check and no Job returned. A null exception message reaches failed as "null".
 */
fun <T> log(
    scope: CoroutineScope,
    req: suspend () -> T,      // 结果
    success: (T?) -> Unit,     // 成功的回调
    failed: (String) -> Unit = {}  // 失败的回调
) {
    // success runs inside the same try, so an exception thrown by the callback itself also ends in
    // failed. No Job is returned, so only cancelling scope stops the call.
    scope.launch(Dispatchers.Main) {
        try {
            success(req())
        } catch (e: Exception) {
            e.printStackTrace()
            failed(e.message.toString())
        }
    }
}

// The call shapes below name their parameters differently; each hands on to loadHttp above. Their
// request parameter is nullable only so that plain positional calls pick the function above, and
// since Kotlin forbids overloads that differ in parameter names alone, their flags differ in type.
// A Boolean flag that is about showing progress (loading, dialog) means "give UI feedback" here:
// loadHttp has no screen of its own, so it governs the error toast.

@JvmName("loadHttp1")
fun <T> CoroutineScope.loadHttp(
    reqBlock: (suspend () -> BaseResult<T>)?, onResult: (T?) -> Unit,
    onError: (code: String, errorMsg: String) -> Unit = { _, _ -> }, loadingIsShow: Boolean = true
): Job = loadHttp(reqBlock!!, onResult, onError, loadingIsShow)

/**
 * Only an explicit false turns the toast off; null, like true, leaves it on.
 */
@JvmName("loadHttp2")
fun <T> CoroutineScope.loadHttp(
    resp: (suspend () -> BaseResult<T>)?, onSuccess: (T?) -> Unit,
    onError: (code: String, errorMsg: String) -> Unit = { _, _ -> }, showErrorToast: Boolean? = true
): Job = loadHttp(resp!!, onSuccess, onError, showErrorToast != false)

/**
 * Any value but Boolean false keeps the toast on, so 0 or the string "false" both count as true.
 */
@JvmName("loadHttp3")
fun <T> CoroutineScope.loadHttp(
    request: (suspend () -> BaseResult<T>)?, onSuccess: (T?) -> Unit,
    onError: (code: String, errorMsg: String) -> Unit = { _, _ -> }, isLoading: Any = true
): Job = loadHttp(request!!, onSuccess, onError, isLoading != false)

/**
 * As above, with null also keeping the toast on.
 */
@JvmName("loadHttp4")
fun <T> CoroutineScope.loadHttp(
    request: (suspend () -> BaseResult<T>)?, onSuccess: (T?) -> Unit,
    onFail: (code: String, errorMsg: String) -> Unit = { _, _ -> }, showErrorToast: Any? = true
): Job = loadHttp(request!!, onSuccess, onFail, showErrorToast != false)

@JvmName("loadHttp5")
fun <T> CoroutineScope.loadHttp(
    request: (suspend () -> BaseResult<T>)?, success: (T?) -> Unit,
    fail: (code: String, errorMsg: String) -> Unit = { _, _ -> }, showErrorToast: Comparable<Boolean> = true
): Job = loadHttp(request!!, success, fail, showErrorToast != false)

@JvmName("loadHttp6")
fun <T> CoroutineScope.loadHttp(
    api: (suspend () -> BaseResult<T>)?, success: (T?) -> Unit,
    failure: (code: String, errorMsg: String) -> Unit = { _, _ -> }
): Job = loadHttp(api!!, success, failure)

@JvmName("loadHttp7")
fun <T> loadHttp(
    scope: CoroutineScope, request: suspend () -> BaseResult<T>, response: (T?) -> Unit,
    errorCallback: (code: String, errorMsg: String) -> Unit = { _, _ -> }, showErrorToast: Boolean = true
): Job = scope.loadHttp(request, response, errorCallback, showErrorToast)

@JvmName("loadHttp8")
fun <T> loadHttp(
    scope: CoroutineScope, request: (suspend () -> BaseResult<T>)?, onSuccess: (T?) -> Unit,
    onError: (code: String, errorMsg: String) -> Unit = { _, _ -> }
): Job = scope.loadHttp(request!!, onSuccess, onError)

/**
 * Both scope and executer are unwrapped with !!, so null for either throws NullPointerException
 * here, before anything is launched.
 */
@JvmName("loadHttp9")
fun <T> loadHttp(
    scope: CoroutineScope?, executer: (suspend () -> BaseResult<T>)?, success: (T?) -> Unit,
    failed: (code: String, errorMsg: String) -> Unit = { _, _ -> }
): Job = scope!!.loadHttp(executer!!, success, failed)

/** isInterceptCode = false: an error code does not stop the chain, success runs anyway. */
@JvmName("loadHttp10")
fun <T> loadHttp(
    coroutineScope: CoroutineScope, block: (suspend () -> BaseResult<T>)?, success: (T?) -> Unit,
    error: (code: String, errorMsg: String) -> Unit = { _, _ -> }, isInterceptCode: Boolean = true
): Job = coroutineScope.loadHttp(block!!, success, error, checkCode = isInterceptCode)

/** isCheckSuccess = false: any answer of the server counts as success. */
@JvmName("loadHttp11")
fun <T> loadHttp(
    scope: CoroutineScope, netSpace: (suspend () -> BaseResult<T>)?, process: (T?) -> Unit,
    onFail: (code: String, errorMsg: String) -> Unit = { _, _ -> }, isCheckSuccess: Boolean? = true
): Job = scope.loadHttp(netSpace!!, process, onFail, checkCode = isCheckSuccess != false)

@JvmName("loadHttp12")
fun <T> loadHttp(
    scope: CoroutineScope, doQuery: (suspend () -> BaseResult<T>)?, onSuccess: (T?) -> Unit,
    fail: (code: String, errorMsg: String) -> Unit = { _, _ -> }, showErrorToast: Any = true
): Job = scope.loadHttp(doQuery!!, onSuccess, fail, showErrorToast != false)
