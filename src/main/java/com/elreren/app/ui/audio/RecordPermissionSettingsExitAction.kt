/*
 * Dismisses the dialog, calls navigateToAppPermissionsSettings with the activity and 1005, then
 * finishes that same activity.
 */
package com.elreren.app.ui.audio

import com.elreren.app.navigateToAppPermissionsSettings
import com.elreren.app.view.CustomDialog

class RecordPermissionSettingsExitAction(private val activity: AudioRecordActivity) : (CustomDialog) -> Unit {
    override fun invoke(dialog: CustomDialog) {
        dialog.dismiss()
        navigateToAppPermissionsSettings(activity, 1005)
        activity.finish()
    }
}
