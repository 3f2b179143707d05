/*
 * Wraps Toaster so each message sets its position before showing, centred by default or at the
 * bottom with offsets, and a null message is ignored.
 */
package com.solveza.meeting.view

import android.app.Application
import android.view.Gravity
import com.solveza.meeting.view.toast.Toaster

object Toasty {

    fun init(application: Application){
        Toaster.init(application)
    }

    /**
     * 居中显示
     */
    fun show(message: String?) {
        message?.let {
            // Gravity is set on every call because show and showBottom place the toast
            // differently.
            Toaster.setGravity(Gravity.CENTER)
            Toaster.show(message)
        }
    }

    /**
     * 底部显示
     * */
    fun showBottom(message: String?, xOffset: Int = 0, yOffset: Int = 0) {
        message?.let {
            Toaster.setGravity(Gravity.BOTTOM, xOffset, yOffset)
            Toaster.show(message)
        }
    }

    /**
     * 网络异常提示
     * */
    fun showNetError() {
        show("网络异常，请检查网络再试！")
    }
}
