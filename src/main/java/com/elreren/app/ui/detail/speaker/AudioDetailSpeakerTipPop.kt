/*
 * Popup that shows the speaker-registration tip below an anchor view, sized to 70% of SCREEN_WIDTH
 * and closed by tapping its content.
 */
package com.elreren.app.ui.detail.speaker

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.elreren.app.R
import com.elreren.app.SCREEN_WIDTH
import com.elreren.app.ext.setOnSingleClickListener
import kotlin.math.roundToInt

class AudioDetailSpeakerTipPop(context: Context) : PopupWindow(context) {
    companion object {
        /**
         * Creates and shows the popup in one step, returning it so the caller can dismiss it
         * later.
         */
        fun show(anchorView: View): AudioDetailSpeakerTipPop {
            val popup = AudioDetailSpeakerTipPop(anchorView.context)
            popup.showAsDropDown(anchorView)
            return popup
        }
    }

    init {
        val popupView = LayoutInflater.from(context).inflate(R.layout.popup_speaker_reg_tip, null)
        
        // 设置PopupWindow的背景
        setBackgroundDrawable(null)
        
        // 设置PopupWindow的内容视图
        contentView = popupView
        
        // 设置PopupWindow的大小
        width = (SCREEN_WIDTH * 0.7).roundToInt()
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        
        // 设置PopupWindow的其他属性
        isFocusable = true
        // Touches outside the popup do not close it; the content click listener below does.
        isOutsideTouchable = false
        isTouchable = true

        // 设置自动关闭
        contentView.setOnSingleClickListener{
            dismiss()
        }

    }
}
