/*
 * Shows a tip popup from the popup_speaker_reg_tip layout just below an anchor view. The width is
 * 70% of SCREEN_WIDTH, so 1080 px gives 756. show() creates and displays the popup and returns it
 * so the caller can dismiss it later.
 */
package com.solveza.meeting.ui.detail

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.elreren.app.R
import com.solveza.meeting.SCREEN_WIDTH
import com.solveza.meeting.ext.setOnSingleClickListener
import kotlin.math.roundToInt

class AudioDetailSpeakerTipPop(context: Context) : PopupWindow(context) {

    companion object {
        fun show(anchorView: View): AudioDetailSpeakerTipPop {
            val popupWindow = AudioDetailSpeakerTipPop(anchorView.context)
            popupWindow.showAsDropDown(anchorView)
            return popupWindow
        }
    }

    init {
        // PopupWindow的布局
        val contentView = LayoutInflater.from(context).inflate(R.layout.popup_speaker_reg_tip, null)

        setBackgroundDrawable(null)
        // 设置内容View
        setContentView(contentView)

        // 宽高
        width = (0.7 * SCREEN_WIDTH).roundToInt()
        height = ViewGroup.LayoutParams.WRAP_CONTENT

        // The popup is focusable, but touches outside it do not close it, so tapping its content
        // is the way to dismiss it.
        isFocusable = true
        isOutsideTouchable = false
        isTouchable = true

        contentView.setOnSingleClickListener { dismiss() }
    }

}
