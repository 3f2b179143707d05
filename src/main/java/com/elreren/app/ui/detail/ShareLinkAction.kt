/*
 * Passes the share link to ShareUtils.shareText with a fixed title string, then closes the
 * share-link dialog.
 */
package com.elreren.app.ui.detail

import com.elreren.app.ui.detail.share.AudioShareLinkDialog
import com.elreren.app.utils.ShareUtils.shareText

internal class ShareLinkAction(
    private val activity: AudioDetailActivity,
    private val shareLinkDialog: AudioShareLinkDialog,
) : (String) -> Unit {
    override fun invoke(shareLink: String) {
        shareText(activity, shareLink, "分享")
        shareLinkDialog.dismiss()
    }
}
