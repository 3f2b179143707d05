/*
 * Base for dialogs that sit at the bottom of the screen at full width and content height, with a
 * bottom window animation and half-strength dimming. The window is set up in init, so every
 * subclass gets it at construction time.
 */
package com.solveza.meeting.view

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.ViewGroup

import com.elreren.app.R

/**
 * BottomDialog 基类
 */
abstract class BaseBottomDialog(context: Context) : Dialog(context) {

    init {
        initWindow()
    }

    private fun initWindow() {
        window?.apply {
            attributes.gravity = Gravity.BOTTOM
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
            attributes.windowAnimations = R.style.BottomDialog
            attributes?.dimAmount = 0.5f
            setBackgroundDrawable(ColorDrawable())
        }
    }

}
