/*
 * Takes a generated share link, copies it together with the recording name through ShareUtils,
 * then closes the share-link dialog.
 */
package com.elreren.app.ui.detail.summary

import com.elreren.app.ui.detail.share.AudioShareLinkDialog
import com.elreren.app.utils.ShareUtils

/**
 * 「复制链接」
 *
 */
class CopyShareLinkCallback(
    private val fragment: AudioSummaryFragment,
    private val shareLinkDialog: AudioShareLinkDialog
) : (String) -> Unit {

    override fun invoke(url: String) {
        ShareUtils.copySummaryURL(
            fragment.requireContext(), url, fragment.detailEntity.recordingName
        )

        shareLinkDialog.dismiss()
    }
}
