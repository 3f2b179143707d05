/*
 * After a speaker change, it hides loading; on success it shows a toast, closes the speaker dialog
 * and reloads the audio detail by id.
 */
package com.elreren.app.ui.detail.transfer

import com.elreren.app.ui.detail.speaker.AudioSpeakerRegDialog
import com.elreren.app.view.Toasty

internal class PerformShowSpeakerRegTipCallback(
    private val fragment: AudioTransferFragment,
    private val dialog: AudioSpeakerRegDialog
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        fragment.dismissLoading()
        if (success) {
            Toasty.show("修改说话人成功")
            dialog.dismiss()
            // The reloaded detail reaches PerformSpeakerRegEntityCallback, which updates the
            // fragment and its adapter.
            fragment.audioDetailViewModel.getAudioDetail(
                fragment.detailEntity.id,
                PerformSpeakerRegEntityCallback(fragment)
            )
        }
    }
}
