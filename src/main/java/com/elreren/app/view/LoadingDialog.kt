/*
 * Shows a non-cancelable loading dialog inflated from R.layout.dialog_loading, sized from the
 * screen width, with no dimming and a transparent window background. setMessage updates the
 * message line and hides it when the text is empty.
 */
package com.elreren.app.view

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import com.elreren.app.R
import com.elreren.app.SCREEN_WIDTH
import com.elreren.app.ext.GONE
import com.elreren.app.ext.VISIBLE

class LoadingDialog(context: Context) : Dialog(context) {
    private lateinit var tvMessage: TextView

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null)
        setContentView(view)
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        val window = this.window
        if (window != null) {
            val layoutParams = window.attributes.apply {
                gravity = Gravity.CENTER  // 设置Dialog居中
                width = SCREEN_WIDTH * 2 / 5  // 设置宽度为屏幕的 2/5
                // Both sides come from SCREEN_WIDTH, so 1080 gives 432 by 324 px.
                height = SCREEN_WIDTH * 3 / 10
                // A value of 0.0f leaves the content behind fully visible.
                dimAmount = 0.0f  // 背景变暗透明度
            }
            window.attributes = layoutParams

            // 去掉默认背景色
            window.setBackgroundDrawable(ColorDrawable())
        }
        tvMessage = view.findViewById(R.id.tv_message)
    }


    fun setMessage(text: String) {
        if (text.isEmpty()) {
            // An empty message hides the view instead of leaving blank space.
            tvMessage.GONE()
        } else {
            tvMessage.VISIBLE()
        }
        tvMessage.text = text
    }
}
