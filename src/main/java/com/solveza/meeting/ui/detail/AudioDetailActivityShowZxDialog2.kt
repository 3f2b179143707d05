/*
 * Takes the language and scene picked in the transfer dialog, closes that dialog and submits the
 * transfer through the activity.
 */
package com.solveza.meeting.ui.detail

import com.solveza.meeting.http.entity.AudioZxLanguageEntity
import com.solveza.meeting.http.entity.AudioZxSceneEntity

internal class AudioDetailActivityShowZxDialog2(
    private val dialog: AudioZxTransferDialog,
    private val activity: AudioDetailActivity
) : Function2<AudioZxLanguageEntity?, AudioZxSceneEntity?, Unit> {
    override fun invoke(langEntity: AudioZxLanguageEntity?, sceneEntity: AudioZxSceneEntity?) {
        dialog.dismiss()
        // A null entity, or a null field inside one, is sent as an empty string.
        activity.submitZxTransfer(langEntity?.language.orEmpty(), sceneEntity?.scene.orEmpty())
    }

}
