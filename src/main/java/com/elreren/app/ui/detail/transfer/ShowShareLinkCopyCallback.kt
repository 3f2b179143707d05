/*
 * Copies a share URL, labelled with the current recording's name, through ShareUtils, then closes
 * the share-link dialog; the name is read from detailEntity when the click happens.
 */
package com.elreren.app.ui.detail.transfer

import com.elreren.app.ui.detail.share.AudioShareLinkDialog
import com.elreren.app.utils.ShareUtils

internal class ShowShareLinkCopyCallback(
    private val fragment: AudioTransferFragment,
    private val shareLinkDialog: AudioShareLinkDialog
) : (String) -> Unit {
    override fun invoke(url: String) {
        ShareUtils.copyTransferURL(
            fragment.requireContext(),
            url,
            fragment.detailEntity.recordingName
        )
        shareLinkDialog.dismiss()
    }
}
