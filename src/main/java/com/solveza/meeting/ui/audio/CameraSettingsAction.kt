/*
 * Dialog handler that dismisses the dialog first, then opens the app's permission settings from
 * the activity, passing 1005 as given.
 */
package com.solveza.meeting.ui.audio

import com.solveza.meeting.navigateToAppPermissionsSettings
import com.solveza.meeting.view.CustomDialog

class CameraSettingsAction(
    private val activity: AudioAsrActivity
) : (CustomDialog) -> Unit {
    override fun invoke(dialog: CustomDialog) {
        dialog.dismiss()
        activity.navigateToAppPermissionsSettings(1005)
    }
}
