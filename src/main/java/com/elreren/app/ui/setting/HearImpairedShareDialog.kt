/*
 * Builds a share sheet dialog anchored to the bottom of the screen. Its content comes from a view
 * binding, and init styles the window and wires five clickable views. Each share view dismisses
 * the dialog and then invokes its own nullable callback. Callers must assign onWxClick,
 * onPYQClick, onSaveClick or onMoreClick before the user taps; if a callback is unset, the tap
 * only closes the dialog.
 */
package com.elreren.app.ui.setting

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.ViewGroup
import com.elreren.app.R
import com.elreren.app.databinding.BottomDialogHearImpairedShareBinding
import com.elreren.app.ext.setOnSingleClickListener

class HearImpairedShareDialog(context: Context) : Dialog(context) {

    /**
     * Declared above init, so it is initialized before init calls setContentView with its root.
     */
    private val viewBinding: BottomDialogHearImpairedShareBinding = BottomDialogHearImpairedShareBinding.inflate(layoutInflater)

    init {
        setContentView(viewBinding.root)

        window?.apply {
            attributes.gravity = Gravity.BOTTOM
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
            attributes.height = ViewGroup.LayoutParams.MATCH_PARENT
            attributes.windowAnimations = R.style.BottomDialog
            attributes?.dimAmount = 0.5f
            // A ColorDrawable made without a color is transparent, so only the layout's own
            // background shows.
            setBackgroundDrawable(ColorDrawable())
        }

        viewBinding.ivClose.setOnSingleClickListener {
            dismiss()
        }

        viewBinding.itcWx.setOnSingleClickListener {
            // The dialog is dismissed before the callback runs, so work the callback starts
            // happens with the sheet already closing.
            dismiss()
            onWxClick?.invoke()
        }

        viewBinding.itcPyq.setOnSingleClickListener {
            dismiss()
            onPYQClick?.invoke()
        }

        viewBinding.itcSave.setOnSingleClickListener {
            dismiss()
            onSaveClick?.invoke()
        }

        viewBinding.itcMore.setOnSingleClickListener {
            dismiss()
            onMoreClick?.invoke()
        }
    }



    /**
     * 点击微信
     */
    var onWxClick: (() -> Unit)? = null

    /**
     * 点击朋友圈
     */
    var onPYQClick: (() -> Unit)? = null

    /**
     * 点击保存
     */
    var onSaveClick: (() -> Unit)? = null

    /**
     * 点击更多
     */
    var onMoreClick: (() -> Unit)? = null
}
