/*
 * Shows a small square dialog sized by 88.getDp() in both dimensions and centered on screen. The
 * back key and outside touches cannot close it, and its window background is transparent.
 */
package com.elreren.app.view

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import com.elreren.app.databinding.DialogDownloadBinding
import com.elreren.app.ext.getDp

/**
 * 下载对话框
 */
class DownloadDialog(context: Context) : Dialog(context) {

    private val viewBinding = DialogDownloadBinding.inflate(layoutInflater)

    init {
        setContentView(viewBinding.root)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        window?.apply {
            setGravity(Gravity.CENTER)
            attributes = attributes.apply {
                // A zero dim amount leaves the screen behind the dialog undimmed.
                dimAmount = 0f
                gravity = Gravity.CENTER
                width = 88.getDp()
                height = 88.getDp()
            }
            setBackgroundDrawable(ColorDrawable())
        }
    }

}
