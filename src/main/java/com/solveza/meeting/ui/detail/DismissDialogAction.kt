/*
 * Stateless callback object that dismisses whichever InputDialog it is given.
 */
package com.solveza.meeting.ui.detail

import com.solveza.meeting.view.InputDialog

internal object DismissDialogAction : (InputDialog) -> Unit {
    override fun invoke(dialog: InputDialog) {
        dialog.dismiss()
    }
}
