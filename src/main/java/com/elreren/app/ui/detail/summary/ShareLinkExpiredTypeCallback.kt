/*
 * Stores the period picked in the expiry dialog in the shared holder, passes it to the share-link
 * dialog and shows that dialog again.
 */
package com.elreren.app.ui.detail.summary

import com.elreren.app.ui.detail.share.AudioShareLinkDialog
import com.elreren.app.ui.detail.share.AudioShareLinkExpiredType
import kotlin.jvm.internal.Ref

/**
 * 选择了 link 过期时间
 *
 */
class ShareLinkExpiredTypeCallback(
    private val expiredType: Ref.ObjectRef<AudioShareLinkExpiredType>,
    private val shareLinkDialog: AudioShareLinkDialog
) : (AudioShareLinkExpiredType) -> Unit {

    override fun invoke(type: AudioShareLinkExpiredType) {
        // Writing the holder lets the next expiry dialog open with this choice.
        expiredType.element = type

        shareLinkDialog.setExpiredType(type)
        shareLinkDialog.show()
    }
}
