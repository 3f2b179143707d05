/*
 * Bottom-anchored dialog base: on construction its window is set to full width and content height,
 * dims what is behind it by half, and uses the bottom dialog animation style.
 */
package com.elreren.app.view

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.WindowManager

import com.elreren.app.R

abstract class BaseBottomDialog(context: Context) : Dialog(context) {

    init {
        initWindow()
    }

    private fun initWindow() {
        window?.apply {
            attributes.gravity = Gravity.BOTTOM
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
            attributes.windowAnimations = R.style.BottomDialog
            attributes?.dimAmount = 0.5f
            // A default ColorDrawable is transparent, replacing the theme's framed background so
            // the content can reach the screen edges.
            setBackgroundDrawable(ColorDrawable())
        }
    }
}
