/*
 * Shows a small square, non-cancelable dialog from R.layout.dialog_download without background
 * dimming. The init block sizes and centers the window and keeps the root in an h0_2 binding. No
 * methods are added, so callers use Dialog's show() and dismiss().
 */
package com.solveza.meeting.view

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout

import com.elreren.app.R
import com.solveza.meeting.ext.getDp

import m2.h0_2

/**
 * 加载动画框
 */
class DownloadDialog(context: Context) : Dialog(context) {

    private val viewBinding: h0_2

    init {
        val view: View? = layoutInflater.inflate(R.layout.dialog_download, null, false)
        // Checked before the cast so a failed inflate reports "rootView" instead of a cast error.
        if (view == null) {
            throw NullPointerException("rootView")
        }
        val layout = view as FrameLayout
        viewBinding = h0_2(layout)
        // 设置对话框属性
        setContentView(layout)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        // 设置窗口大小和位置
        window?.run {
            setGravity(Gravity.CENTER)
            val layoutParams = attributes
            layoutParams.dimAmount = 0f // 不显示背景变暗效果
            layoutParams.gravity = Gravity.CENTER
            // Width and height are both 88 getDp, giving a fixed square.
            layoutParams.width = 88.getDp()
            layoutParams.height = 88.getDp()
            attributes = layoutParams
            setBackgroundDrawable(ColorDrawable())
        }
    }
}
