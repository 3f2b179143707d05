/*
 * Confirm action for the play-reminder dialog: dismisses it, optionally records the opt-out, then
 * plays the given path, which may be null.
 */
package com.elreren.app.ui.detail

import com.elreren.app.utils.PreferenceUtils
import com.elreren.app.utils.SP_AUDIO_PLAY_REMIND
import com.elreren.app.view.CustomDialog

/** 播放提醒弹窗-确定 */
class PlayRemindConfirmHandler(
    private val remindDialog: AudioPlayRemindDialog,
    private val activity: AudioDetailV2Activity,
    private val playPath: String?
) : Function1<CustomDialog, Unit> {
    override fun invoke(dialog: CustomDialog) {
        dialog.dismiss()
        if (remindDialog.isNotRemind) {
            // Written only when the dialog's don't-remind flag is set; otherwise the stored
            // preference is left unchanged.
            PreferenceUtils.putBoolean(SP_AUDIO_PLAY_REMIND, false)
        }
        performPlayAudioDoPlay(activity, playPath)
    }
}
