/*
 * Closes the share-link dialog and opens an expiry picker set to the expiry held in the shared
 * reference.
 */
package com.solveza.meeting.ui.detail

import kotlin.jvm.internal.Ref

internal class AudioDetailActivityShowShareLinkDialog1(
    private val shareLinkDialog: AudioShareLinkDialog,
    private val activity: AudioDetailActivity,
    private val expiredType: Ref.ObjectRef<AudioShareLinkExpiredType>
) : Function0<Unit> {
    override fun invoke() {
        shareLinkDialog.dismiss()
        val dialog = AudioShareLinkExpiredDialog(activity, expiredType.element).apply {
            setOnExpiredClick {
                // The choice is written into the reference so the next picker starts from it, then
                // passed to the link dialog; back only reshows that dialog.
                expiredType.element = it
                shareLinkDialog.setExpiredType(it)
            }
            setOnBackClick {
                shareLinkDialog.show()
            }
        }
        dialog.show()
    }
}
