/*
 * Builds a bottom sharing dialog with an audio toggle, a download toggle and several share
 * targets, and reports the toggle state to callbacks set by the caller. The init block inflates
 * the layout, binds its views and wires every click. The two private flags hold the options, and
 * each share target passes them to its callback as (withAudio, withDownload). Download depends on
 * audio: turning audio off clears download, and download cannot be turned on while audio is off.
 * Callbacks are read only at click time, so they can be assigned after construction.
 */
package com.solveza.meeting.ui.detail

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.elreren.app.R
import com.kyleduo.switchbutton.SwitchButton
import com.solveza.meeting.ext.GONE
import com.solveza.meeting.ext.setOnSingleClickListener
import com.solveza.meeting.view.BaseBottomDialog
import com.solveza.meeting.view.IconTextCompoundView
import com.solveza.meeting.view.Toasty
import m2.DialogAudioShareLinkBinding

class AudioShareLinkDialog(context: Context) : BaseBottomDialog(context) {

    private val viewBinding: DialogAudioShareLinkBinding

    init {
        val contentView = layoutInflater.inflate(R.layout.bottom_dialog_audio_share_link, null,false)

        // Every view of the layout is required; a missing one fails with its resource name.
        fun <T : View> requireView(id: Int): T =
            contentView.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + contentView.resources.getResourceName(id))

        // Arguments are positional, so their order must match the binding constructor's
        // parameters. Swapping two views of the same type would still compile.
        viewBinding = DialogAudioShareLinkBinding(
            contentView as FrameLayout,
            requireView<IconTextCompoundView>(R.id.itc_expired),
            requireView<IconTextCompoundView>(R.id.itc_link),
            requireView<IconTextCompoundView>(R.id.itc_more),
            requireView<IconTextCompoundView>(R.id.itc_qq),
            requireView<IconTextCompoundView>(R.id.itc_wx),
            requireView<ImageView>(R.id.iv_back),
            requireView<ImageView>(R.id.iv_close),
            requireView<FrameLayout>(R.id.layout_expired),
            requireView<FrameLayout>(R.id.layout_with_audio),
            requireView<FrameLayout>(R.id.layout_with_download),
            requireView<View>(R.id.line1),
            requireView<View>(R.id.line2),
            requireView<SwitchButton>(R.id.switch_audio),
            requireView<SwitchButton>(R.id.switch_download),
            requireView<TextView>(R.id.tv_with_download)
        )

        viewBinding.apply {
            setContentView(contentView)

            ivClose.setOnSingleClickListener {
                dismiss()
            }

            ivBack.setOnSingleClickListener {
                // The back callback runs before dismiss, so it still sees the dialog showing.
                onBackClick?.invoke()

                dismiss()
            }

            layoutWithAudio.setOnSingleClickListener {
                // The flag flips first, then the switch. The switch's change listener writes the
                // same value back, so the two agree either way.
                shareWithAudio = !shareWithAudio
                switchAudio.isChecked = shareWithAudio
            }

            switchAudio.setOnCheckedChangeListener { _, isChecked ->
                shareWithAudio = isChecked
                if (!isChecked) {
                    // Unchecking here fires the download listener with false, so shareWithDownload
                    // also becomes false. For example, audio on and download on, then audio off,
                    // gives (false, false).
                    switchDownload.isChecked = false
                    tvWithDownload.alpha = 0.5f
                }else {
                    tvWithDownload.alpha = 1f
                }
            }

            layoutWithDownload.setOnSingleClickListener {
                if (!shareWithAudio){
                    // The row click is refused while audio is off, and the download flag stays
                    // unchanged.
                    Toasty.show("请先开启分享附带音频")
                    return@setOnSingleClickListener
                }
                shareWithDownload = !shareWithDownload
                switchDownload.isChecked = shareWithDownload
            }

            switchDownload.setOnCheckedChangeListener { _, isChecked ->
                if (!shareWithAudio && isChecked) {
                    Toasty.show("请先开启分享附带音频")
                    // Resetting the switch fires this listener again with false, which takes the
                    // else branch and leaves shareWithDownload false.
                    switchDownload.isChecked = false
                }else {
                    shareWithDownload = isChecked
                }
            }

            layoutExpired.setOnSingleClickListener {
                onExpiredLayoutClick?.invoke()
            }

            itcWx.setOnSingleClickListener {
                onWxClick?.invoke(shareWithAudio, shareWithDownload)
            }

            itcQq.setOnSingleClickListener {
                onQQClick?.invoke(shareWithAudio, shareWithDownload)
            }

            itcLink.setOnSingleClickListener {
                onCopyLinkClick?.invoke(shareWithAudio, shareWithDownload)
            }

            itcMore.setOnSingleClickListener {
                onMoreClick?.invoke(shareWithAudio, shareWithDownload)
            }
        }
    }

    /**
     * These initializers run after the init block above, because Kotlin initializes in textual
     * order. Code in init that reads them would see false, not these values.
     */
    private var shareWithAudio = true
    private var shareWithDownload = false

    /**
     * Only the rows are hidden. The flags keep their values, so share callbacks still receive
     * (true, false) afterwards.
     */
    fun hideAudioDownloadOption() {
        viewBinding.apply {
            layoutWithAudio.GONE()
            layoutWithDownload.GONE()
            line1.GONE()
            line2.GONE()
        }
    }

    fun setExpiredType(expiredType: AudioShareLinkExpiredType) {
        viewBinding.itcExpired.setText(expiredType.description)
    }

    /**
     * The two Booleans are shareWithAudio and shareWithDownload as they stand at the moment of the
     * click.
     */
    var onWxClick: ((Boolean, Boolean)->Unit)? = null
    var onQQClick: ((Boolean, Boolean)->Unit)? = null
    var onCopyLinkClick: ((Boolean, Boolean)->Unit)? = null
    var onMoreClick: ((Boolean, Boolean)->Unit)? = null
    var onExpiredLayoutClick: (()->Unit)? = null
    var onBackClick: (()->Unit)? = null
}
