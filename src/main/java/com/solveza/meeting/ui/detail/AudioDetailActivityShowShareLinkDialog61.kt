/*
 * Passes the link text to a share action under the given title, then closes the share-link dialog.
 */
package com.solveza.meeting.ui.detail

import com.solveza.meeting.shareText

internal class AudioDetailActivityShowShareLinkDialog61(
    private val activity: AudioDetailActivity,
    private val shareLinkDialog: AudioShareLinkDialog
) : Function1<String, Unit> {
    override fun invoke(text: String) {
        activity.shareText(text, "分享")
        shareLinkDialog.dismiss()
    }
}
