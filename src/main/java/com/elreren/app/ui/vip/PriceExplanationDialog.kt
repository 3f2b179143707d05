/*
 * Shows a centered, cancelable dialog over a dimmed backdrop; it only inflates its layout and
 * sizes the window.
 */
package com.elreren.app.ui.vip

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import com.elreren.app.SCREEN_WIDTH
import com.elreren.app.databinding.DialogPriceExplanationBinding

class PriceExplanationDialog constructor(context: Context) : Dialog(context) {

    init {
        val viewBinding = DialogPriceExplanationBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setCanceledOnTouchOutside(true)
        setCancelable(true)
        window?.apply {
            attributes.run {
                gravity = Gravity.CENTER
                // Width scales 300 of 375 units to the screen. On a 1080 px screen, (1080 * 300) /
                // 375 = 864 px, using integer division.
                width = (SCREEN_WIDTH * 300) / 375
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                // The 0.7 dim takes effect because FLAG_DIM_BEHIND is added below.
                dimAmount = 0.7f
            }
            this.setBackgroundDrawable(ColorDrawable())
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
    }
}
