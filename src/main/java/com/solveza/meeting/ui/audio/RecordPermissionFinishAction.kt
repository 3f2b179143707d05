/*
 * Dismisses the dialog first, then finishes the activity it was built with.
 */
package com.solveza.meeting.ui.audio

import com.solveza.meeting.view.CustomDialog

class RecordPermissionFinishAction(
    private val activity: AudioAsrActivity
) : (CustomDialog) -> Unit {
    override fun invoke(dialog: CustomDialog) {
        dialog.dismiss()
        activity.finish()
    }
}
