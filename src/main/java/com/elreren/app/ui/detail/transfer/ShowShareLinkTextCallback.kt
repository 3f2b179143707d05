/*
 * Shares the given text through ShareUtils.shareText with the fragment's context, then closes the
 * share-link dialog.
 */
package com.elreren.app.ui.detail.transfer

import com.elreren.app.ui.detail.share.AudioShareLinkDialog
import com.elreren.app.utils.ShareUtils

internal class ShowShareLinkTextCallback(
    private val fragment: AudioTransferFragment,
    private val shareLinkDialog: AudioShareLinkDialog
) : (String) -> Unit {
    override fun invoke(text: String) {
        ShareUtils.shareText(fragment.requireContext(), text, "分享")
        shareLinkDialog.dismiss()
    }
}
