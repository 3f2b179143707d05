/*
 * Copies the link text to the clipboard, shows a copied toast and closes the share-link dialog,
 * without opening any other app.
 */
package com.solveza.meeting.ui.detail

import com.solveza.meeting.copyTextToClipboard
import com.solveza.meeting.view.Toasty

internal class AudioDetailActivityShowShareLinkDialog51(
    private val activity: AudioDetailActivity,
    private val shareLinkDialog: AudioShareLinkDialog
) : Function1<String, Unit> {
    override fun invoke(text: String) {
        activity.copyTextToClipboard(text)
        Toasty.show("已复制链接")
        shareLinkDialog.dismiss()
    }
}
