/*
 * Swaps the share-link dialog for an expiry picker: the share dialog is hidden, the picker opens
 * with the current choice, and both picking a period and going back bring the share dialog back.
 */
package com.elreren.app.ui.detail.summary

import com.elreren.app.ui.detail.share.AudioShareLinkDialog
import com.elreren.app.ui.detail.share.AudioShareLinkExpiredDialog
import kotlin.jvm.internal.Ref
import com.elreren.app.ui.detail.share.AudioShareLinkExpiredType

/**
 * 点击「设置有效期」按钮
 *
 */
class ShareLinkExpiredDialogAction(
    private val shareLinkDialog: AudioShareLinkDialog,
    private val fragment: AudioSummaryFragment,
    private val expiredType: Ref.ObjectRef<AudioShareLinkExpiredType>
) : () -> Unit {

    override fun invoke() {
        shareLinkDialog.dismiss()

        val dialog = AudioShareLinkExpiredDialog(
            fragment.requireContext(), expiredType.element
        )

        // The same holder is passed on, so the picked period is seen by whoever created it.
        dialog.onExpiredClick = ShareLinkExpiredTypeCallback(
                expiredType, shareLinkDialog
            )
        // 点击返回按钮
        dialog.onBackClick = ShareLinkBackShowCallback(shareLinkDialog)

        dialog.show()
    }
}
