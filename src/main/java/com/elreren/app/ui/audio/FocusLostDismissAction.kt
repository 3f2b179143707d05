/*
 * Dialog callback whose only action is to dismiss the dialog passed in.
 */
package com.elreren.app.ui.audio

import com.elreren.app.view.CustomDialog

object FocusLostDismissAction : (CustomDialog) -> Unit {
    override fun invoke(dialog: CustomDialog) {
        dialog.dismiss()
    }
}
