/*
 * Handles the pick of a translation target: the picker dialog is dismissed first, then the chosen
 * target model goes to the fragment's startTranslate.
 */
package com.elreren.app.ui.detail.transfer

import com.elreren.app.ui.audio.translate.AudioRecordTranslateDialog
import com.elreren.app.ui.audio.translate.AudioRecordTranslateTargetModel

internal class ClickTranslateTargetCallback(
    private val translateDialog: AudioRecordTranslateDialog,
    private val fragment: AudioTransferFragment
) : (AudioRecordTranslateTargetModel) -> Unit {
    override fun invoke(target: AudioRecordTranslateTargetModel) {
        translateDialog.dismiss()
        fragment.startTranslate(target)
    }
}
