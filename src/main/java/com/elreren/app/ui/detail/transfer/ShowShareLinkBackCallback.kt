/*
 * Used as the expired dialog's back action, it shows the share-link dialog again.
 */
package com.elreren.app.ui.detail.transfer

import com.elreren.app.ui.detail.share.AudioShareLinkDialog

internal class ShowShareLinkBackCallback(
    private val shareLinkDialog: AudioShareLinkDialog
) : () -> Unit {
    override fun invoke() {
        shareLinkDialog.show()
    }
}
