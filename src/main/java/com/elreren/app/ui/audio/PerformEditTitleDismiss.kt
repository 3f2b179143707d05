/*
 * Input dialog action that closes the dialog and does nothing more.
 */
package com.elreren.app.ui.audio

import com.elreren.app.view.InputDialog

object PerformEditTitleDismiss : (InputDialog) -> Unit {
    override fun invoke(inputDialog: InputDialog) {
        inputDialog.dismiss()
    }
}
