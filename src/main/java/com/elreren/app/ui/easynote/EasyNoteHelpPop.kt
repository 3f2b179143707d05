/*
 * Shows a help popup sized from the screen width, with no background drawable. A tap on its
 * content or outside it closes the popup.
 */
package com.elreren.app.ui.easynote

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow

import com.elreren.app.SCREEN_WIDTH
import com.elreren.app.databinding.PopupEasyNoteHelpBinding

class EasyNoteHelpPop(context: Context): PopupWindow(context) {
    private val viewBinding = PopupEasyNoteHelpBinding.inflate(LayoutInflater.from(context))
    init {
        setBackgroundDrawable(null)
        contentView = viewBinding.root
        width = windowWidth
        height = windowHeight
        this.isFocusable = true
        isOutsideTouchable = true
        viewBinding.root.setOnClickListener(::dismissOnClick)
    }
    private fun dismissOnClick(v: View) {
        dismiss()
    }
    fun show(anchorView: View) {
        // The anchor's x cancels out, so the x offset is half the anchor width minus 2/7 of the
        // popup width. With windowWidth 829 and a 100px anchor this is 50 - 236.9, which truncates
        // to -186.
        this.showAsDropDown(anchorView, (anchorView.measuredWidth / 2f + anchorView.x - (windowWidth * (200f / 700f)) - anchorView.x).toInt(), 0, Gravity.START)
    }
    companion object {
        /**
         * Integer math: a 1080px screen gives a width of 829 and then a height of 331.
         */
        val windowWidth = SCREEN_WIDTH * 288 / 375
        val windowHeight = windowWidth * 230 / 576
    }
}
