/*
 * Bottom dialog with four entries: share link, export Word, export txt and export audio. Each
 * entry tap is forwarded as an AudioShareTypeEnum through onShareItemClick, and the close icon
 * dismisses the dialog.
 */
package com.elreren.app.ui.detail

import android.content.Context

import com.elreren.app.databinding.BottomDialogAudioShareBinding
import com.elreren.app.ext.GONE
import com.elreren.app.ext.setOnSingleClickListener
import com.elreren.app.view.BaseBottomDialog

/**
 * 分享/导出弹窗：分享链接、导出word、导出txt、导出音频
 */

class AudioShareDialog(context: Context) : BaseBottomDialog(context) {
    private val viewBinding = BottomDialogAudioShareBinding.inflate(layoutInflater)
    /**
     * When left null, entry taps do nothing. The dialog does not dismiss itself after an entry
     * tap.
     */
    var onShareItemClick: ((shareType: AudioShareTypeEnum) -> Unit)? = null

    init {
        setContentView(viewBinding.root)

        viewBinding.ivClose.setOnSingleClickListener { dismiss() }

        viewBinding.itcShareLink.setOnSingleClickListener {
            onShareItemClick?.invoke(AudioShareTypeEnum.link)
        }

        viewBinding.itcExportWord.setOnSingleClickListener {
            onShareItemClick?.invoke(AudioShareTypeEnum.word)
        }

        viewBinding.itcExportTxt.setOnSingleClickListener {
            onShareItemClick?.invoke(AudioShareTypeEnum.txt)
        }

        viewBinding.itcExportAudio.setOnSingleClickListener {
            onShareItemClick?.invoke(AudioShareTypeEnum.audio)
        }
    }

    /**
     * 隐藏导出音频入口
     */
    fun hideExportAudio() {
        // The divider line3 is hidden together with the audio entry.
        viewBinding.line3.GONE()
        viewBinding.itcExportAudio.GONE()
    }
}
