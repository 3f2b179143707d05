/*
 * Applies a chosen link expiry: it writes the type to the shared Ref so the next expired dialog
 * opens with it, sets it on the share-link dialog and reopens that dialog.
 */
package com.elreren.app.ui.detail.transfer

import com.elreren.app.ui.detail.share.AudioShareLinkDialog
import com.elreren.app.ui.detail.share.AudioShareLinkExpiredType
import kotlin.jvm.internal.Ref

internal class ShowShareLinkExpiredCallback(
    private val expiredType: Ref.ObjectRef<AudioShareLinkExpiredType>,
    private val shareLinkDialog: AudioShareLinkDialog
) : (AudioShareLinkExpiredType) -> Unit {
    override fun invoke(type: AudioShareLinkExpiredType) {
        expiredType.element = type
        shareLinkDialog.setExpiredType(type)
        shareLinkDialog.show()
    }
}
