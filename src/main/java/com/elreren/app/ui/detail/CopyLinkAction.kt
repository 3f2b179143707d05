/*
 * Click handler that takes a share link, copies it to the clipboard, shows a confirmation toast
 * and then closes the share-link dialog.
 */
package com.elreren.app.ui.detail

import com.elreren.app.copyTextToClipboard
import com.elreren.app.ui.detail.share.AudioShareLinkDialog
import com.elreren.app.view.Toasty

internal class CopyLinkAction(
    private val activity: AudioDetailActivity,
    private val shareLinkDialog: AudioShareLinkDialog,
) : (String) -> Unit {
    override fun invoke(shareLink: String) {
        copyTextToClipboard(activity, shareLink)
        Toasty.show("已复制链接")
        shareLinkDialog.dismiss()
    }
}
