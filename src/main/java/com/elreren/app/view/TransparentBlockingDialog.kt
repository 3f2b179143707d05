package com.elreren.app.view

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup

/** Full-screen, transparent, non-cancelable dialog that swallows every touch while work is in progress. */
class TransparentBlockingDialog(activity: Activity) : Dialog(activity) {
    init {
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        setContentView(View(activity).apply { isClickable = true })
        window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setDimAmount(0f)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }
}
