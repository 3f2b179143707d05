/*
 * Builds a centered, non-cancelable dialog whose background and diamond images load from
 * VipActivity URLs; all setup runs in the constructor, and either the close icon or the button
 * dismisses it.
 */
package com.elreren.app.ui.vip

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.WindowManager
import com.elreren.app.SCREEN_WIDTH
import com.elreren.app.databinding.DialogVipSuccessBinding
import com.elreren.app.ext.image
import com.elreren.app.ext.setOnSingleClickListener

class VipSuccessDialog(context: Context) : Dialog(context) {
    private val viewBinding: DialogVipSuccessBinding = DialogVipSuccessBinding.inflate(layoutInflater)

    init {
        setContentView(viewBinding.root)

        // With back press and outside taps both disabled, the two click handlers below are the
        // only ways to close the dialog.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        window?.run {
            setGravity(Gravity.CENTER)
            attributes = attributes.apply {
                dimAmount = 0.7f
                gravity = Gravity.CENTER
                // For example, a SCREEN_WIDTH of 1080 px gives 892 px after truncation.
                width = (SCREEN_WIDTH * 0.8267f).toInt()
                height = WindowManager.LayoutParams.WRAP_CONTENT
            }
            setBackgroundDrawable(ColorDrawable())
        }
        viewBinding.bg.image(VipActivity.VIP_SUCCESS_BG_URL)
        viewBinding.iconDiamond.image(VipActivity.DIAMOND_ICON_URL)

        viewBinding.dialogCloseIcon.setOnSingleClickListener {
            dismiss()
        }
        viewBinding.button.setOnSingleClickListener {
            dismiss()
        }
    }
}
