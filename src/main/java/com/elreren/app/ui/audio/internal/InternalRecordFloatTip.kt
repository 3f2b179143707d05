/*
 * A fixed-size, non-focusable popup floats just above an anchor view, records in preferences that
 * it has been shown, and closes when its content is tapped.
 */
package com.elreren.app.ui.audio.internal

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow

import com.elreren.app.SCREEN_WIDTH
import com.elreren.app.databinding.PopupInternalRecordFloatTipBinding
import com.elreren.app.utils.PreferenceUtils
import com.elreren.app.utils.SP_Internal_Record_Float_Not_Tip

class InternalRecordFloatTip(context: Context) : PopupWindow(context) {

    private val viewBinding = PopupInternalRecordFloatTipBinding.inflate(LayoutInflater.from(context))

    fun show(anchorView: View) {
        // With EXACTLY specs the measured height equals windowHeight, which sets the vertical
        // offset below.
        contentView.measure(
            View.MeasureSpec.makeMeasureSpec(windowWidth, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(windowHeight, View.MeasureSpec.EXACTLY),
        )
        val viewHeight = contentView.measuredHeight

        // The anchor.x terms cancel, so the window's 2/7 point sits over the anchor's centre; e.g.
        // width 319, anchor 40 gives 20 − 91 = −71.
        showAsDropDown(anchorView, (anchorView.x + anchorView.measuredWidth / 2f - windowWidth * (2f / 7f) - anchorView.x).toInt(), -viewHeight - anchorView.measuredHeight, Gravity.START)
        PreferenceUtils.putBoolean(SP_Internal_Record_Float_Not_Tip, true)
    }

    companion object {
        /**
         * With integer math, a 375 screen gives 319 wide and 62 high, keeping the 638×125 ratio.
         */
        val windowWidth = SCREEN_WIDTH * 319 / 375
        val windowHeight = windowWidth * 125 / 638 // 图宽高 638 * 125
    }

    init {
        this.setBackgroundDrawable(null)
        this.contentView = viewBinding.root
        this.width = windowWidth
        this.height = windowHeight
        this.isFocusable = false
        this.isOutsideTouchable = false

        viewBinding.root.setOnClickListener { dismiss() }
    }

}
