/*
 * Click listener that dismisses its captured dialog first, then calls the activity's
 * runAgainAction.
 */
package com.elreren.app.ui.audio

import android.view.View
import com.elreren.app.view.CustomDialog

class StopDialogConfirmAction(private val dialog: CustomDialog, private val activity: AudioRecordActivity) : (View) -> Unit {
    override fun invoke(it: View) {
        dialog.dismiss()
        activity.runAgainAction()
    }
}
