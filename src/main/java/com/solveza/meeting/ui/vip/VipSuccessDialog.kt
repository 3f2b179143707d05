package com.solveza.meeting.ui.vip

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.elreren.app.R
import com.solveza.meeting.SCREEN_WIDTH
import com.solveza.meeting.ext.image
import com.solveza.meeting.ext.setOnSingleClickListener
import com.solveza.meeting.view.aspectratio.AspectRatioImageView
import m2.DialogVipSuccessBinding

class VipSuccessDialog(context: Context) : Dialog(context) {
    private val viewBinding: DialogVipSuccessBinding

    init {
        val view: View = layoutInflater.inflate(R.layout.dialog_vip_success, null, false)

        // Reported when a child view required by the layout cannot be found
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

        // Only checked for presence, so a layout without bg fails here even though the binding
        // never stores it.
        ViewBindings.findChildViewById<AspectRatioImageView>(view, R.id.bg)
            ?: throw missingView(R.id.bg)
        val button = ViewBindings.findChildViewById<TextView>(view, R.id.button)
            ?: throw missingView(R.id.button)
        val dialogCloseIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.dialog_close_icon)
            ?: throw missingView(R.id.dialog_close_icon)
        val iconDiamond = ViewBindings.findChildViewById<ImageView>(view, R.id.icon_diamond)
            ?: throw missingView(R.id.icon_diamond)

        // The layout's root must be a LinearLayout, or this cast throws.
        val layout = view as LinearLayout
        viewBinding = DialogVipSuccessBinding(layout, button, dialogCloseIcon, iconDiamond)
        setContentView(layout)

        // Back press and outside touches never dismiss; only the close icon or button does.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        window?.run {
            setGravity(Gravity.CENTER)
            attributes = attributes.apply {
                dimAmount = 0.7f
                gravity = Gravity.CENTER
                // Width is a fixed fraction of SCREEN_WIDTH, truncated toward zero; for a 1080 px
                // screen, 1080 * 0.8267 = 892.8, giving 892 px.
                width = (SCREEN_WIDTH * 0.8267f).toInt()
                height = WindowManager.LayoutParams.WRAP_CONTENT
            }
            // A default ColorDrawable is transparent, so the layout's own background shows.
            setBackgroundDrawable(ColorDrawable())
        }
        viewBinding.iconDiamond.image("https://static.example/app/vip_diamond.webp")

        viewBinding.dialogCloseIcon.setOnSingleClickListener {
            dismiss()
        }
        viewBinding.button.setOnSingleClickListener {
            dismiss()
        }
    }
}
