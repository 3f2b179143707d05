/*
 * Shows a small loading dialog that cannot be cancelled, with an optional message. It is sized
 * from the screen width and does not dim the screen behind it.
 */
package com.solveza.meeting.view

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView

import com.elreren.app.R
import com.solveza.meeting.SCREEN_WIDTH
import com.solveza.meeting.ext.GONE
import com.solveza.meeting.ext.VISIBLE

class LoadingDialog(context: Context) : Dialog(context) {


    private lateinit var tvMessage: TextView


    init {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.dialog_loading, null)
        setContentView(view)
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        this.window?.let {
            it.setDimAmount(0F)
            val layoutParams = it.attributes
            layoutParams.gravity = Gravity.CENTER
            // Both sides come from SCREEN_WIDTH: at 1080 the window is 432 by 324 px.
            layoutParams.width = SCREEN_WIDTH * 2 / 5
            layoutParams.height = SCREEN_WIDTH * 3 / 10
            it.attributes = layoutParams
            // 1. 取消默认背景
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        this.tvMessage = view.findViewById(R.id.tv_message)
    }

    fun setMessage(text: String) {
        // An empty message hides the text view; any other text makes it visible before the text is
        // set.
        if (text.isEmpty()) {
            tvMessage.GONE()
        } else {
            tvMessage.VISIBLE()
        }
        tvMessage.text = text
    }
}
