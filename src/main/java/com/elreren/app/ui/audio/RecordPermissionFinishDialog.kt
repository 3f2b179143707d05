/*
 * Closes the dialog first, then finishes the activity that owns it.
 */
package com.elreren.app.ui.audio

import com.elreren.app.view.CustomDialog

class RecordPermissionFinishDialog(private val activity: AudioAsrActivity) : (CustomDialog) -> Unit {
    override fun invoke(dialog: CustomDialog) {
        dialog.dismiss()
        activity.finish()
    }
}
