/*
 * Dismisses the dialog, then calls navigateToAppPermissionsSettings with the activity and 1005.
 */
package com.elreren.app.ui.audio

import com.elreren.app.navigateToAppPermissionsSettings
import com.elreren.app.view.CustomDialog

class CameraPermissionSettingsAction(private val activity: AudioRecordActivity) : (CustomDialog) -> Unit {
    override fun invoke(dialog: CustomDialog) {
        dialog.dismiss()
        navigateToAppPermissionsSettings(activity, 1005)
    }
}
