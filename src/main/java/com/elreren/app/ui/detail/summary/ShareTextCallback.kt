/*
 * Sends the given text to the system share flow, then closes the share-link dialog.
 */
package com.elreren.app.ui.detail.summary

import com.elreren.app.ui.detail.share.AudioShareLinkDialog
import com.elreren.app.utils.ShareUtils

/**
 * 「分享文字」
 *
 */
class ShareTextCallback(
    private val fragment: AudioSummaryFragment,
    private val shareLinkDialog: AudioShareLinkDialog
) : (String) -> Unit {

    override fun invoke(text: String) {
        ShareUtils.shareText(fragment.requireContext(), text, "分享")
        shareLinkDialog.dismiss()
    }
}
