/*
 * Detects soft-keyboard show and hide by watching global layout passes on the activity's content
 * view and comparing its height with the visible window frame. Callbacks fire only when the
 * computed state changes. Call setListener, then startListening, and stopListening when done;
 * stopListening also drops the listener, so it must be set again before restarting. The activity
 * is held weakly, and both start and stop do nothing once it has been collected.
 */
package com.elreren.app.utils

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import java.lang.ref.WeakReference

/**
 * 键盘显示状态管理类
 * 封装了键盘显示/隐藏的监听逻辑
 */
class KeyboardVisibilityHelper(private val activity: WeakReference<Activity>) {

    /**
     * 键盘显示状态回调接口
     */
    interface KeyboardVisibilityListener {
        fun onKeyboardShown()
        fun onKeyboardHidden()
    }

    private var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * Last reported state. It starts false, so if the keyboard is already open on the first layout
     * pass, onKeyboardShown fires then.
     */
    private var isKeyboardVisible = false

    /**
     * 监听是否在监听键盘状态
     * @return true: 正在监听, false: 未监听
     */
    fun isListening(): Boolean {
        return globalLayoutListener != null
    }

    /**
     * 设置键盘状态变化监听器
     * @param listener 回调接口
     */
    private var listener: KeyboardVisibilityListener? = null

    fun setListener(listener: KeyboardVisibilityListener) {
        this.listener = listener
    }

    /**
     * 开始监听键盘状态变化
     */
    fun startListening() {
        // If the activity is gone, nothing is registered and isListening keeps its earlier result.
        val act = activity.get() ?: return

        globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            val rootView = act.window.decorView.findViewById<View>(android.R.id.content)
            val rect = Rect()
            rootView.getWindowVisibleDisplayFrame(rect)

            val screenHeight = rootView.height
            // Example: content height 2000 and visible frame bottom 1200 give 800, which exceeds
            // 300 (15%), so the keyboard counts as shown; a bottom of 1900 gives 100, which counts
            // as hidden.
            val keypadHeight = screenHeight - rect.bottom
            val isVisible = keypadHeight > screenHeight * 0.15 // 键盘高度占屏幕15%以上认为显示了键盘

            if (isVisible && !isKeyboardVisible) {
                isKeyboardVisible = true
                listener?.onKeyboardShown()
            } else if (!isVisible && isKeyboardVisible) {
                isKeyboardVisible = false
                listener?.onKeyboardHidden()
            }
        }

        act.window.decorView.findViewById<View>(android.R.id.content).viewTreeObserver
            .addOnGlobalLayoutListener(globalLayoutListener)
    }

    /**
     * 停止监听键盘状态变化
     */
    fun stopListening() {
        // An early return here leaves the listener fields set, so isListening still returns true.
        val act = activity.get() ?: return

        globalLayoutListener?.let {
            val rootView = act.window.decorView.findViewById<View>(android.R.id.content)
            // Removing a listener from a dead ViewTreeObserver throws IllegalStateException, so
            // removal is skipped when the observer is no longer alive.
            if (rootView.viewTreeObserver.isAlive) {
                rootView.viewTreeObserver.removeOnGlobalLayoutListener(it)
            }
        }

        globalLayoutListener = null
        // Clearing the callback means a later startListening reports nothing until setListener is
        // called again.
        listener = null
    }
}
