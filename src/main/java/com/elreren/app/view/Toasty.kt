package com.elreren.app.view

import android.view.Gravity
import android.widget.Toast
import com.elreren.app.App

/** App-wide toasts on the application context: centred by default, or at the bottom with an offset. */
object Toasty {

    /** 居中显示; a null message shows nothing. */
    fun show(message: String?) {
        message ?: return
        Toast.makeText(App.instance, message, Toast.LENGTH_SHORT).apply {
            setGravity(Gravity.CENTER, 0, 0)
        }.show()
    }

    /** 错误提示 */
    fun showError(message: String?) = show(message)

    /** 底部显示, [offset]/[bottomPadding] px above the bottom edge (callers use either name). */
    fun showBottom(message: String?, offset: Int = 0, bottomPadding: Int = offset) {
        message ?: return
        Toast.makeText(App.instance, message, Toast.LENGTH_SHORT).apply {
            setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, bottomPadding)
        }.show()
    }

    /** 网络异常提示 */
    fun showNetError() {
        show("网络异常，请检查网络再试！")
    }
}
