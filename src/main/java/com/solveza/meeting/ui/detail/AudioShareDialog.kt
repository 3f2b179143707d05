/*
 * A bottom sheet of share and export options. Each row reports its AudioShareTypeEnum to
 * onShareItemClick, and only the close icon dismisses the sheet here; picking an item leaves it
 * open.
 */
package com.solveza.meeting.ui.detail

import android.content.Context

import com.elreren.app.databinding.BottomDialogAudioShareBinding
import com.solveza.meeting.ext.GONE
import com.solveza.meeting.ext.setOnSingleClickListener
import com.solveza.meeting.view.BaseBottomDialog

class AudioShareDialog(context: Context) : BaseBottomDialog(context) {

    /**
     * Initialized before the init block runs, so init can already set the content view and click
     * handlers from it.
     */
    private val viewBinding = BottomDialogAudioShareBinding.inflate(layoutInflater)

    init {
        setContentView(viewBinding.root)
        viewBinding.ivClose.setOnSingleClickListener {
            this.dismiss()
        }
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
     * Read at click time, so it can be assigned after construction.
     */
    var onShareItemClick : ((AudioShareTypeEnum)-> Unit)? = null

    /**
     * Hides line3 together with the audio row so no stray divider is left.
     */
    fun hideExportAudio(){
        viewBinding.line3.GONE()
        viewBinding.itcExportAudio.GONE()
    }

}
