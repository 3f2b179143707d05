/*
 * Handles an expiry-type pick: it records the choice in the shared ObjectRef so the creator can
 * read it later, sets it on the share-link dialog, then shows that dialog again.
 */
package com.solveza.meeting.ui.detail

import kotlin.jvm.internal.Ref

internal class ExpiredTypeSelectedAction(
    private val expiredType: Ref.ObjectRef<AudioShareLinkExpiredType>,
    private val shareLinkDialog: AudioShareLinkDialog
) : (AudioShareLinkExpiredType) -> Unit {
    override fun invoke(type: AudioShareLinkExpiredType) {
        expiredType.element = type
        shareLinkDialog.expiredType = type
        shareLinkDialog.show()
    }
}
