/*
 * A popup around the invite-guide layout. The cancel button and touches outside close it, and the
 * invite view closes it before running the caller's action.
 */
package com.elreren.app.ui.home

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.elreren.app.databinding.PopupInviteGuideBinding
import com.elreren.app.ext.setOnSingleClickListener

/** One-time tip under the "我的邀请" entry of MineFragment: invite now, or close. */
class InviteGuidePop(context: Context) : PopupWindow(context) {

    private val viewBinding = PopupInviteGuideBinding.inflate(LayoutInflater.from(context))

    init {
        // No background drawable is set, so only the inflated layout is drawn.
        setBackgroundDrawable(null)
        contentView = viewBinding.root
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isOutsideTouchable = true
        viewBinding.btnCancel.setOnSingleClickListener { dismiss() }
    }

    fun setInviteViewClick(onClick: () -> Unit) {
        viewBinding.viewInvite.setOnSingleClickListener {
            // The popup is dismissed first, so it is gone before the action runs.
            dismiss()
            onClick()
        }
    }

    /** Shown right under [anchorView], aligned to its right edge. */
    fun show(anchorView: View) {
        // The content has no size until it is shown, so it is measured unconstrained first. Then
        // offset = anchor width − popup width; for example, a 300 px anchor and a 200 px popup
        // give 100.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        showAsDropDown(anchorView, anchorView.width - contentView.measuredWidth, 0)
    }
}
