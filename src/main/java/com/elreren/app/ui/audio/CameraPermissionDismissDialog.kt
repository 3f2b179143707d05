/*
 * Dialog action that only closes the given dialog, nothing else.
 */
package com.elreren.app.ui.audio

import com.elreren.app.view.CustomDialog

object CameraPermissionDismissDialog : (CustomDialog) -> Unit {
    override fun invoke(dialog: CustomDialog) {
        dialog.dismiss()
    }
}
