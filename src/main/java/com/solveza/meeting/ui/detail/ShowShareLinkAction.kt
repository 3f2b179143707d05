/*
 * Callback that shows the share-link dialog it was built with.
 */
package com.solveza.meeting.ui.detail

internal class ShowShareLinkAction(
    private val shareLinkDialog: AudioShareLinkDialog
) : () -> Unit {
    override fun invoke() {
        shareLinkDialog.show()
    }
}
