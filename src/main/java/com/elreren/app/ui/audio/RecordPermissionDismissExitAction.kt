/*
 * Dismisses the dialog, then finishes the AudioRecordActivity it was built with.
 */
package com.elreren.app.ui.audio

import com.elreren.app.view.CustomDialog

class RecordPermissionDismissExitAction(private val activity: AudioRecordActivity) : (CustomDialog) -> Unit {
    override fun invoke(dialog: CustomDialog) {
        dialog.dismiss()
        activity.finish()
    }
}
