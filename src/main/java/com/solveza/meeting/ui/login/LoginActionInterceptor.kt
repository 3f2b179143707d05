/*
 * Defers one action until the user has logged in, and runs it right away if they already have.
 * executeWithLoginCheck either invokes the action at once or stores it in the single shared
 * pendingAction slot and opens the login page. Once login succeeds, executePendingAfterLogin runs
 * the stored action on the main thread and then empties the slot. Storing a new action while
 * logged out replaces the earlier one.
 */
package com.solveza.meeting.ui.login

import android.app.Activity
import com.solveza.meeting.gotoLogin
import com.solveza.meeting.utils.UserPrefs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 登录拦截器
 *
 * 功能：
 * 1. 检查用户是否已登录，未登录则跳转到登录页面
 * 2. 保存用户未登录时的操作
 * 3. 登录成功后自动执行之前保存的操作
 */
object LoginActionInterceptor {

    /**
     * 待执行的操作回调
     */
    private var pendingAction: (() -> Unit)? = null

    /**
     * 协程作用域
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Main)

    /**
     * 检查登录状态并执行操作
     *
     * @param activity 当前Activity
     * @param loginUserViewModel 登录用的ViewModel
     * @param action 需要执行的操作
     */
    fun executeWithLoginCheck(
        activity: Activity, loginUserViewModel: LoginUserViewModel,
        action: () -> Unit
    ) {
        if (UserPrefs.hasLogin()) {
            // 已登录,直接执行操作
            action.invoke()
        } else {
            // 未登录,保存操作并跳转到登录页
            pendingAction = action
            gotoLogin(activity, loginUserViewModel)
        }
    }

    /**
     * 执行之前保存的操作
     */
    fun executePendingAfterLogin() {
        // The action runs in this object's own main-thread scope, so it still runs after the
        // calling activity has finished.
        coroutineScope.launch {
            // 延迟200毫秒后执行
            delay(200)
            // The slot is read only after the delay, so an action stored during those 200 ms is
            // the one that runs. A null slot does nothing.
            pendingAction?.invoke()
            clearPendingAction()
        }
    }

    /**
     * 清除待执行的操作
     */
    private fun clearPendingAction() {
        pendingAction = null
    }

    /**
     * 取消所有协程
     */
    fun cancelAll() {
        // After this cancel, later launches start in a cancelled scope, so saved actions no longer
        // run.
        coroutineScope.cancel()
    }
}
