/*
 * Holds at most one action that needs a logged-in user, and runs it once login succeeds.
 * executeWithLoginCheck runs the action at once when UserPrefs reports a login. Otherwise it
 * stores the action and a cancel callback, then opens the login page. Later,
 * executePendingAfterLogin runs the stored action on the main thread, or notifyLoginCancel runs
 * the cancel callback instead. The state is one shared slot, so a second check made while logged
 * out replaces the first action.
 */
package com.elreren.app.ui.login

import android.app.Activity
import com.elreren.app.gotoLogin
import com.elreren.app.utils.LogUtils
import com.elreren.app.utils.UserPrefs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 需要登录的操作拦截器（单例模式）
 *
 * 使用场景：
 * 1. 如果未登录，跳转登录页面
 * 2. 登录成功后自动执行之前的操作
 */
object LoginActionInterceptor {
    private const val TAG = "LoginActionInterceptor"
    
    private var job: Job? = null
    private var pendingAction: (() -> Unit)? = null
    private var onLoginCancel: (() -> Unit)? = null

    /**
     * 清空状态
     */
    private fun clear() {
        pendingAction = null
        onLoginCancel = null
        // Cancelling the job stops a delayed run that has not fired yet, so a cleared action is
        // never invoked.
        job?.cancel()
        job = null
    }
    
    /**
     * 取消所有待执行操作
     */
    fun cancel() {
        LogUtils.w(TAG, "cancelAll")
        clear()
    }
    
    /**
     * 通知登录已取消
     */
    fun notifyLoginCancel() {
        onLoginCancel?.invoke()
        clear()
    }

    /**
     * 检查登录状态并执行操作
     *
     * @param activity 当前Activity
     * @param onLoginCancel 登录取消时的回调（可选；onLoginFailed / onCancel 是调用处的别名）
     * @param action 待执行的操作（登录成功后执行；onSuccess 是调用处的别名）
     */
    @JvmOverloads
    fun executeWithLoginCheck(
        activity: Activity, onLoginCancel: (() -> Unit)? = null, onLoginFailed: (() -> Unit)? = null,
        onCancel: (() -> Unit)? = null, onSuccess: () -> Unit = {}, action: () -> Unit = onSuccess
    ) {
        if (UserPrefs.hasLogin()) {
            // 已登录，直接执行
            action.invoke()
        } else {
            // 未登录，保存操作并跳转登录
            pendingAction = action
            // The first non-null alias wins. When none is passed, null overwrites any earlier
            // callback.
            this.onLoginCancel = onLoginCancel ?: onLoginFailed ?: onCancel
            gotoLogin(activity)
        }
    }
    
    /**
     * 登录成功后执行pendingAction
     */
    fun executePendingAfterLogin() {
        // The field is nulled before the old job is cancelled, so that job's finally block no
        // longer matches it and leaves the new state alone.
        job.also { job = null }?.cancel()
        // This scope is not tied to any activity, so the run survives the login screen finishing.
        job = CoroutineScope(Dispatchers.Main.immediate).launch {
            try {
                // If cancel() or another call comes within these 300 ms, the stored action is
                // dropped or rescheduled.
                delay(300)
                pendingAction?.invoke()
            } catch (e: Exception) {
                // Cancellation during the delay also lands here, because CancellationException is
                // an Exception.
                e.printStackTrace()
                LogUtils.e(TAG, "Error in pendingAction: ${e.message}")
            } finally {
                // State is cleared whether the action ran, threw or was cancelled, unless a newer job replaced this one.
                if (job === coroutineContext[Job]) clear()
            }
        }
    }

}
