/*
 * A single shared handler that only dismisses whichever CustomDialog it is given.
 */
package com.solveza.meeting.ui.audio

import com.solveza.meeting.view.CustomDialog

object CameraPermissionDismissAction : (CustomDialog) -> Unit {
    override fun invoke(dialog: CustomDialog) {
        dialog.dismiss()
    }
}
