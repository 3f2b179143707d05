/*
 * Receives the chosen target model, dismisses the translate dialog first, then passes that same
 * target to the activity's startTranslate.
 */
package com.elreren.app.ui.audio

import com.elreren.app.ui.audio.translate.AudioRecordTranslateDialog
import com.elreren.app.ui.audio.translate.AudioRecordTranslateTargetModel

class TranslateTargetSelectedAction(private val translateDialog: AudioRecordTranslateDialog, private val activity: AudioRecordActivity) : (AudioRecordTranslateTargetModel) -> Unit {
    override fun invoke(target: AudioRecordTranslateTargetModel) {
        translateDialog.dismiss()
        activity.startTranslate(target)
    }
}
