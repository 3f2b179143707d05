/*
 * A full-screen bottom dialog that shows an invite code. Its save button closes the dialog,
 * snapshots the snapshot layout into a bitmap and hands it to onSaveClick, while the close icon
 * only dismisses. Unless the caller sets onSaveClick, save does nothing beyond closing.
 */
package com.elreren.app.ui.invite

import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.ViewGroup
import com.elreren.app.R
import com.elreren.app.databinding.BottomDialogInviteXhsShareBinding
import com.elreren.app.ext.setOnSingleClickListener
import com.elreren.app.ext.snapshot
import com.elreren.app.utils.TextStyler

class InviteXhsShareDialog(context: Context, val code: String) : Dialog(context) {

    private val viewBinding = BottomDialogInviteXhsShareBinding.inflate(layoutInflater)

    var onSaveClick: ((Bitmap) -> Unit)? = null

    init {
        setContentView(viewBinding.root)
        // If the dialog has no window, the bottom gravity, full-size layout, 50% dim and
        // BottomDialog animation are all skipped.
        window?.let {
            val layoutParams = it.attributes
            layoutParams.gravity = Gravity.BOTTOM
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.dimAmount = 0.5f
            layoutParams.windowAnimations = R.style.BottomDialog
            it.setBackgroundDrawable(ColorDrawable())
        }

        viewBinding.ivClose.setOnSingleClickListener {
            dismiss()
        }
        viewBinding.itcSave.setOnSingleClickListener {
            dismiss()
            // A null snapshot skips the callback, so save then only closes the dialog.
            val bitmap = viewBinding.snapshotLayout.snapshot()
            bitmap?.let { this.onSaveClick?.invoke(it) }
        }

        // This local code shadows the constructor property with the labelled text; e.g. code AB12
        // gives a 9-character string, so TextStyler receives 4 and 5 with the pink color.
        val code = "邀请码: $code"
        viewBinding.tvCode.text = TextStyler.makeup(
            code,
            listOf(
                TextStyler.TextRangeStyle(
                    4,
                    code.length - 4,
                    Color.parseColor("#FF0F73")
                )
            )
        )
    }

}
