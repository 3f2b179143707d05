/*
 * Shows a centered, dimmed tip dialog whose close icon only dismisses it, while its submit button
 * opens VipActivity with a fixed source label and then dismisses.
 */
package com.elreren.app.ui.vip.forever

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import com.elreren.app.SCREEN_WIDTH
import com.elreren.app.databinding.DialogVipForeverTipBinding
import com.elreren.app.ext.setOnSingleClickListener
import com.elreren.app.ui.vip.VipActivity

class VipForeverTipDialog(context: Context) : Dialog(context) {

    private var viewBinding = DialogVipForeverTipBinding.inflate(layoutInflater)

    init {
        setContentView(viewBinding.root)

        window?.run {
            attributes.gravity = Gravity.CENTER
            // Multiplying before dividing keeps precision: with SCREEN_WIDTH 1080, 1080 * 310 /
            // 375 gives 892, whereas 310 / 375 alone is integer 0.
            attributes.width = SCREEN_WIDTH * 310 / 375
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
            attributes.dimAmount = 0.5f
            setBackgroundDrawable(ColorDrawable())

            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }

        // Back presses and outside taps are both blocked, so the close icon and the submit button
        // are the only ways to leave.
        this.setCanceledOnTouchOutside(false)
        this.setCancelable(false)

        viewBinding.dialogCloseIcon.setOnSingleClickListener {
            dismiss()
        }

        viewBinding.buttonSubmit.setOnSingleClickListener {
            VipActivity.open(context, "终身会员弹窗")
            this.dismiss()
        }
    }
}
