/*
 * A bottom dialog for sharing audio as a link. It keeps two flags, share with audio (initially on)
 * and allow download (initially off). Each share-target button hands the current pair of flags to
 * its callback and leaves the dialog open. The expiry row only raises onExpiredLayoutClick, and
 * setExpiredType updates that row's label from outside. The rows and switches together keep the
 * rule that download can be on only while audio is on: turning audio off unchecks download, and
 * trying to enable download without audio shows a toast and is undone.
 */
package com.elreren.app.ui.detail.share

import android.content.Context
import com.elreren.app.databinding.BottomDialogAudioShareLinkBinding
import com.elreren.app.ext.GONE
import com.elreren.app.ext.setOnSingleClickListener
import com.elreren.app.view.BaseBottomDialog
import com.elreren.app.view.Toasty

class AudioShareLinkDialog(context: Context) : BaseBottomDialog(context) {

    private val viewBinding = BottomDialogAudioShareLinkBinding.inflate(layoutInflater)
    var onWxClick: ((shareWithAudio: Boolean, shareWithDownload: Boolean) -> Unit)? = null
    var onQQClick: ((shareWithAudio: Boolean, shareWithDownload: Boolean) -> Unit)? = null
    var onPYQClick: ((shareWithAudio: Boolean, shareWithDownload: Boolean) -> Unit)? = null
    var onCopyLinkClick: ((shareWithAudio: Boolean, shareWithDownload: Boolean) -> Unit)? = null
    var onMoreClick: ((shareWithAudio: Boolean, shareWithDownload: Boolean) -> Unit)? = null
    var onExpiredLayoutClick: (() -> Unit)? = null
    var onBackClick: (() -> Unit)? = null
    /**
     * These mirror the two switches and are the values passed to every share callback.
     */
    private var shareWithAudio = true
    private var shareWithDownload = false

    init {
        setContentView(viewBinding.root)
        viewBinding.ivClose.setOnSingleClickListener {
            dismiss()
        }
        viewBinding.ivBack.setOnSingleClickListener {
            // Calls onBackClick before dismissing, the reverse of the expiry dialog's order.
            onBackClick?.invoke()
            dismiss()
        }
        // Setting isChecked fires the audio switch listener below, which handles the download
        // cleanup.
        viewBinding.layoutWithAudio.setOnSingleClickListener {
            shareWithAudio = !shareWithAudio
            viewBinding.switchAudio.isChecked = shareWithAudio
        }
        viewBinding.switchAudio.setOnCheckedChangeListener { buttonView, isChecked ->
            shareWithAudio = isChecked
            // Unchecking download fires its listener with false, which clears shareWithDownload,
            // and the dimmed label marks the option as unavailable.
            if (!isChecked) {
                viewBinding.switchDownload.isChecked = false
                viewBinding.tvWithDownload.alpha = 0.5F
            } else {
                viewBinding.tvWithDownload.alpha = 1F
            }
        }
        viewBinding.layoutWithDownload.setOnSingleClickListener {
            // This guards taps on the row; the switch listener below guards taps on the switch
            // itself.
            if (!shareWithAudio) {
                Toasty.show("请先开启分享附带音频")
            } else {
                shareWithDownload = !shareWithDownload
                viewBinding.switchDownload.isChecked = shareWithDownload
            }
        }
        viewBinding.switchDownload.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!shareWithAudio && isChecked) {
                Toasty.show("请先开启分享附带音频")
                // Reverting fires this listener again with false, which takes the else branch and
                // sets shareWithDownload to false.
                viewBinding.switchDownload.isChecked = false
            } else {
                shareWithDownload = isChecked
            }
        }
        viewBinding.layoutExpired.setOnSingleClickListener {
            onExpiredLayoutClick?.invoke()
        }
        viewBinding.itcWx.setOnSingleClickListener {
            onWxClick?.invoke(shareWithAudio, shareWithDownload)
        }
        viewBinding.itcPyq.setOnSingleClickListener {
            onPYQClick?.invoke(shareWithAudio, shareWithDownload)
        }
        viewBinding.itcLink.setOnSingleClickListener {
            onCopyLinkClick?.invoke(shareWithAudio, shareWithDownload)
        }
        viewBinding.itcMore.setOnSingleClickListener {
            onMoreClick?.invoke(shareWithAudio, shareWithDownload)
        }
    }

    /**
     * Only the views are hidden; the flags keep their current values and are still passed to the
     * share callbacks.
     */
    fun hideAudioDownloadOption() {
        viewBinding.layoutWithAudio.GONE()
        viewBinding.layoutWithDownload.GONE()
        viewBinding.line1.GONE()
        viewBinding.line2.GONE()
    }


    fun setExpiredType(expiredType: AudioShareLinkExpiredType) {
        viewBinding.itcExpired.text = expiredType.description
    }
}
