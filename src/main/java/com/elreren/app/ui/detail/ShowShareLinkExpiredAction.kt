/*
 * Replaces the share-link dialog with an expiry picker seeded with the current choice; picking a
 * value stores it, applies it to the share dialog and reopens that dialog, while going back only
 * reopens it.
 */
package com.elreren.app.ui.detail

import com.elreren.app.ui.detail.share.AudioShareLinkDialog
import com.elreren.app.ui.detail.share.AudioShareLinkExpiredDialog
import com.elreren.app.ui.detail.share.AudioShareLinkExpiredType
import kotlin.jvm.internal.Ref

internal class ShowShareLinkExpiredAction(
    private val shareLinkDialog: AudioShareLinkDialog,
    private val activity: AudioDetailActivity,
    private val expiredType: Ref.ObjectRef<AudioShareLinkExpiredType>,
) : () -> Unit {
    override fun invoke() {
        shareLinkDialog.dismiss()
        AudioShareLinkExpiredDialog(activity, expiredType.element).apply {
            // The shared holder is updated as well, so the next time the picker opens it starts
            // from the latest choice.
            onExpiredClick = { expiredType.element = it; shareLinkDialog.setExpiredType(it); shareLinkDialog.show() }
            onBackClick = { shareLinkDialog.show() }
            show()
        }
    }
}
