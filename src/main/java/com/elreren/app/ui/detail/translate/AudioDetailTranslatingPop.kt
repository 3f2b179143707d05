/*
 * Shows an inflated layout as a borderless, wrap-content popup under an anchor view; it never
 * takes focus, and outside touches do not dismiss it.
 */
package com.elreren.app.ui.detail.translate

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import com.elreren.app.databinding.PopupAudioDetailTranslatingBinding
import com.elreren.app.ext.dp

class AudioDetailTranslatingPop(context: Context) : PopupWindow(context) {

    private val viewBinding = PopupAudioDetailTranslatingBinding.inflate(LayoutInflater.from(context))

    init {
        setBackgroundDrawable(null)
        contentView = viewBinding.root
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        super.setFocusable(false)
        super.setOutsideTouchable(false)
    }

    fun show(anchorView: View) {
        // An x offset of minus the anchor's measured width moves the popup one anchor width to the
        // left, and -2.dp lifts it slightly over the anchor's bottom edge.
        showAsDropDown(anchorView, -anchorView.measuredWidth, -2.dp)
    }

}
