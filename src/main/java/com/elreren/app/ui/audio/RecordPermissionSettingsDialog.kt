/*
 * Closes the dialog, then opens the app's permission settings screen, passing 1005 along
 * unchanged.
 */
package com.elreren.app.ui.audio

import com.elreren.app.navigateToAppPermissionsSettings
import com.elreren.app.view.CustomDialog

class RecordPermissionSettingsDialog(private val activity: AudioAsrActivity) : (CustomDialog) -> Unit {
    override fun invoke(dialog: CustomDialog) {
        dialog.dismiss()
        activity.navigateToAppPermissionsSettings(1005)
    }
}
