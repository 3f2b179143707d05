/*
 * Handles the speaker-change result: the loading indicator is hidden in every case; on success it
 * toasts, closes the dialog and reloads the detail, while on failure the dialog stays open.
 */
package com.solveza.meeting.ui.detail

import com.solveza.meeting.ui.detail.view.AudioSpeakerRegDialog
import com.solveza.meeting.view.Toasty

internal class SpeakerRegResultAction(
    private val activity: AudioDetailActivity,
    private val dialog: AudioSpeakerRegDialog
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        activity.dismissLoading()
        if (success) {
            Toasty.show("修改说话人成功")
            dialog.dismiss()
            activity.getDetail()
        }
    }
}
