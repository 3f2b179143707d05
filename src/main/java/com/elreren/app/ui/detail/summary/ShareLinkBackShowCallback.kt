/*
 * Handles the back button of the expiry dialog by showing the share-link dialog again.
 */
package com.elreren.app.ui.detail.summary

import com.elreren.app.ui.detail.share.AudioShareLinkDialog

/**
 * expired dialog 点击「返回」按钮
 *
 */
class ShareLinkBackShowCallback(
    private val shareLinkDialog: AudioShareLinkDialog
) : () -> Unit {

    override fun invoke() {
        shareLinkDialog.show()
    }
}
