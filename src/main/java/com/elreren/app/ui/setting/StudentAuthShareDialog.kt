/*
 * A full-screen bottom dialog with a close button and four share actions; each action first
 * dismisses the dialog and then runs its matching optional callback, which the caller assigns
 * after construction. If a callback is unassigned the tap still closes the dialog.
 */
package com.elreren.app.ui.setting

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.WindowManager
import com.elreren.app.R
import com.elreren.app.databinding.BottomDialogStudentAuthShareBinding
import com.elreren.app.ext.setOnSingleClickListener

class StudentAuthShareDialog(context: Context) : Dialog(context) {

    private val viewBinding = BottomDialogStudentAuthShareBinding.inflate(layoutInflater)

    init {
        setContentView(viewBinding.root)

        // With MATCH_PARENT in both directions the layout fills the screen, BOTTOM gravity and the
        // BottomDialog style set where it sits and how it animates, and a dimAmount of 0.5
        // half-dims what lies behind.
        window?.let {
            it.attributes.gravity = Gravity.BOTTOM
            it.attributes.width = WindowManager.LayoutParams.MATCH_PARENT
            it.attributes.height = WindowManager.LayoutParams.MATCH_PARENT
            it.attributes.windowAnimations = R.style.BottomDialog
            it.attributes?.dimAmount = 0.5f
            // An empty ColorDrawable replaces the default window background, so only the inflated
            // layout is drawn.
            it.setBackgroundDrawable(ColorDrawable())
        }

        viewBinding.ivClose.setOnSingleClickListener { dismiss() }

        // 微信好友
        viewBinding.itcWx.setOnSingleClickListener {
            dismiss()
            onWxClick?.invoke()
        }

        // 朋友圈
        viewBinding.itcPyq.setOnSingleClickListener {
            dismiss()
            onPYQClick?.invoke()
        }

        // 保存图片
        viewBinding.itcSave.setOnSingleClickListener {
            dismiss()
            onSaveClick?.invoke()
        }

        // 更多
        viewBinding.itcMore.setOnSingleClickListener {
            dismiss()
            onMoreClick?.invoke()
        }
    }

    var onWxClick: (() -> Unit)? = null

    var onPYQClick: (() -> Unit)? = null

    var onSaveClick: (() -> Unit)? = null

    var onMoreClick: (() -> Unit)? = null
}
