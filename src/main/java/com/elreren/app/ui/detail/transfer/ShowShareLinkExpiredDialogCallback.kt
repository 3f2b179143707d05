/*
 * Swaps the share-link dialog for an expiry picker that opens on the current Ref value; both its
 * choice action and its back action reopen the share-link dialog.
 */
package com.elreren.app.ui.detail.transfer

import com.elreren.app.ui.detail.share.AudioShareLinkDialog
import com.elreren.app.ui.detail.share.AudioShareLinkExpiredDialog
import com.elreren.app.ui.detail.share.AudioShareLinkExpiredType
import kotlin.jvm.internal.Ref

internal class ShowShareLinkExpiredDialogCallback(
    private val shareLinkDialog: AudioShareLinkDialog,
    private val fragment: AudioTransferFragment,
    private val expiredType: Ref.ObjectRef<AudioShareLinkExpiredType>
) : () -> Unit {
    override fun invoke() {
        shareLinkDialog.dismiss()
        // The Ref is shared with ShowShareLinkExpiredCallback, so a chosen type carries over to
        // later openings.
        AudioShareLinkExpiredDialog(fragment.requireContext(), expiredType.element).apply {
            onExpiredClick = ShowShareLinkExpiredCallback(expiredType, shareLinkDialog)
            onBackClick = ShowShareLinkBackCallback(shareLinkDialog)
            show()
        }
    }
}
