/*
 * Dialog callback whose only action is to dismiss the dialog passed in.
 */
package com.elreren.app.ui.audio

import com.elreren.app.view.InputDialog

object EditTitleDismissAction : (InputDialog) -> Unit {
    override fun invoke(dialog: InputDialog) {
        dialog.dismiss()
    }
}
