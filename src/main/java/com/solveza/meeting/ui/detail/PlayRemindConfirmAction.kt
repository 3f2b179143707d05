/*
 * Runs when the play reminder is confirmed: closes the dialog, stores the "don't remind" choice if
 * ticked, then starts playback with the shared path.
 */
package com.solveza.meeting.ui.detail

import com.solveza.meeting.utils.PreferenceUtils
import com.solveza.meeting.utils.SP_AUDIO_PLAY_REMIND
import com.solveza.meeting.view.CustomDialog
import kotlin.jvm.internal.Ref

internal class PlayRemindConfirmAction(
    private val remindDialog: AudioPlayRemindDialog,
    private val activity: AudioDetailActivity,
    private val playPath: Ref.ObjectRef<String>
) : (CustomDialog) -> Unit {
    override fun invoke(dialog: CustomDialog) {
        dialog.dismiss()
        // Only a ticked box writes false; otherwise the stored preference is left unchanged.
        if (remindDialog.isNotRemind) {
            PreferenceUtils.putBoolean(SP_AUDIO_PLAY_REMIND, false)
        }
        activity.performPlayAudioDoPlay(playPath)
    }
}
