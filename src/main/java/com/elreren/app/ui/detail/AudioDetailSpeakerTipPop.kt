/*
 * Shows the speaker tip layout as a popup below an anchor view, sized to 70% of the screen width.
 * Tapping the popup's content closes it.
 */
package com.elreren.app.ui.detail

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

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.popup_speaker_reg_tip, null)
        setBackgroundDrawable(null)
        contentView = view

        // For example, a screen width of 1080 gives 756 after rounding.
        width = (SCREEN_WIDTH * 0.7).roundToInt()
        height = ViewGroup.LayoutParams.WRAP_CONTENT

        isFocusable = true
        isOutsideTouchable = false
        isTouchable = true

        contentView.setOnSingleClickListener {
            dismiss()
        }
    }

    companion object {
        /**
         * Creates and shows the popup in one step and returns it, so the caller can dismiss it
         * later.
         */
        fun show(anchorView: View): AudioDetailSpeakerTipPop {
            val context = anchorView.context
            return AudioDetailSpeakerTipPop(context).also {
                it.showAsDropDown(anchorView)
            }
        }
    }
}
