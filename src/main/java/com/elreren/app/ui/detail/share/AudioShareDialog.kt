/*
 * Shows a bottom-anchored, full-width dialog of share and export choices and reports each tap
 * through onShareItemClick as an AudioShareTypeEnum value. The close icon dismisses it, but item
 * taps leave dismissal to the caller. hideExportAudio can drop the audio entry before the dialog
 * is shown.
 */
package com.elreren.app.ui.detail.share

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.ViewGroup
import com.elreren.app.R
import com.elreren.app.databinding.BottomDialogAudioShareBinding
import com.elreren.app.ext.GONE
import com.elreren.app.ext.setOnSingleClickListener

class AudioShareDialog(context: Context) : Dialog(context) {

    private val viewBinding = BottomDialogAudioShareBinding.inflate(layoutInflater)

    var onShareItemClick: ((AudioShareTypeEnum) -> Unit)? = null

    init {
        setContentView(viewBinding.root)

        window?.let { window ->
            window.attributes.apply {
                gravity = Gravity.BOTTOM
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }.also { window.attributes = it }
            // 设置 dialog 的进出动画
            window.attributes.windowAnimations = R.style.BottomDialog
            // 设置 dialog 的背景色
            window.setBackgroundDrawable(ColorDrawable())
        }

        viewBinding.ivClose.setOnSingleClickListener { dismiss() }
        // No item tap dismisses the dialog, and a tap does nothing while onShareItemClick is still
        // null.
        viewBinding.itcShareLink.setOnSingleClickListener { onShareItemClick?.invoke(AudioShareTypeEnum.link) }
        viewBinding.itcExportWord.setOnSingleClickListener { onShareItemClick?.invoke(AudioShareTypeEnum.word) }
        viewBinding.itcExportTxt.setOnSingleClickListener { onShareItemClick?.invoke(AudioShareTypeEnum.txt) }
        viewBinding.itcExportAudio.setOnSingleClickListener { onShareItemClick?.invoke(AudioShareTypeEnum.audio) }
    }

    /**
     * Calls GONE on both line3 and the audio item so that they disappear together.
     */
    fun hideExportAudio() {
        viewBinding.line3.GONE()
        viewBinding.itcExportAudio.GONE()
    }
}
