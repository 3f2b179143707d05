/*
 * A single shared handler that dismisses the InputDialog and does nothing with its text.
 */
package com.solveza.meeting.ui.audio

import com.solveza.meeting.view.InputDialog

object EditTitleDismissAction : (InputDialog) -> Unit {
    override fun invoke(dialog: InputDialog) {
        dialog.dismiss()
    }
}
