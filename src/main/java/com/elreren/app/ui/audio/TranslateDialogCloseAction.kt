/*
 * No-argument callback that dismisses the translate dialog first, then calls the activity's
 * closeTranslate.
 */
package com.elreren.app.ui.audio

import com.elreren.app.ui.audio.translate.AudioRecordTranslateDialog

class TranslateDialogCloseAction(private val translateDialog: AudioRecordTranslateDialog, private val activity: AudioRecordActivity) : () -> Unit {
    override fun invoke() {
        translateDialog.dismiss()
        activity.closeTranslate()
    }
}
