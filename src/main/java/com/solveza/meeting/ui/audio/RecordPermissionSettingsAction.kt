/*
 * Dialog handler that dismisses the dialog, then opens the app's permission settings from the
 * activity, passing 1005 unchanged.
 */
package com.solveza.meeting.ui.audio

import com.solveza.meeting.navigateToAppPermissionsSettings
import com.solveza.meeting.view.CustomDialog

class RecordPermissionSettingsAction(
    private val activity: AudioAsrActivity
) : (CustomDialog) -> Unit {
    override fun invoke(dialog: CustomDialog) {
        dialog.dismiss()
        activity.navigateToAppPermissionsSettings(1005)
    }
}
