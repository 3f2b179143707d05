/*
 * Confirms the playback reminder and starts playback. It closes the dialog, saves the opt-out if
 * it was chosen, switches to the pause icon, then plays the path and starts randomNumberGenerator.
 */
package com.elreren.app.ui.detail

import com.elreren.app.R
import com.elreren.app.utils.PreferenceUtils
import com.elreren.app.utils.SP_AUDIO_PLAY_REMIND
import com.elreren.app.view.CustomDialog
import kotlin.jvm.internal.Ref

/**
 * Dialog 确认回调 — 确认播放提示
 * 若用户勾选"不再提醒"，保存 SP_AUDIO_PLAY_REMIND=false
 */
internal class PlayRemindConfirmAction(
    private val remindDialog: AudioPlayRemindDialog,
    private val activity: AudioDetailActivity,
    private val playPath: Ref.ObjectRef<String?>,
) : (CustomDialog) -> Unit {
    override fun invoke(dialog: CustomDialog) {
        dialog.dismiss()
        // The preference is written only when the box is ticked; otherwise the stored value stays
        // as it was.
        if (remindDialog.isNotRemind) {
            PreferenceUtils.putBoolean(SP_AUDIO_PLAY_REMIND, false)
        }
        activity.viewBinding.bottomBar.playButton.setImageResource(R.drawable.audio_detail_pause_icon)
        // The path is read from the shared ref when the user confirms, and null plays an empty
        // path.
        activity.audioPlayer.play(playPath.element ?: "")
        activity.randomNumberGenerator.start()
    }
}
