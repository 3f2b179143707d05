/*
 * Reacts to closing the translation dialog by dismissing it first and then telling the fragment to
 * end translation through closeTranslate.
 */
package com.elreren.app.ui.detail.transfer

import com.elreren.app.ui.audio.translate.AudioRecordTranslateDialog

internal class ClickTranslateCloseCallback(
    private val translateDialog: AudioRecordTranslateDialog,
    private val fragment: AudioTransferFragment
) : () -> Unit {
    override fun invoke() {
        translateDialog.dismiss()
        fragment.closeTranslate()
    }
}
