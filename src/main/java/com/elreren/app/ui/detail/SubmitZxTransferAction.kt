/*
 * Confirm handler for the transfer dialog that closes the dialog and passes the chosen language
 * and scene values to the activity's submitZxTransfer.
 */
package com.elreren.app.ui.detail

import com.elreren.app.http.entity.AudioZxLanguageEntity
import com.elreren.app.http.entity.AudioZxSceneEntity

internal class SubmitZxTransferAction(
    private val dialog: AudioZxTransferDialog,
    private val activity: AudioDetailActivity,
) : (AudioZxLanguageEntity?, AudioZxSceneEntity?) -> Unit {
    override fun invoke(language: AudioZxLanguageEntity?, scene: AudioZxSceneEntity?) {
        dialog.dismiss()
        // A missing selection or a null field becomes an empty string, so the submit call still
        // goes ahead.
        activity.submitZxTransfer(language?.language ?: "", scene?.scene ?: "")
    }
}
