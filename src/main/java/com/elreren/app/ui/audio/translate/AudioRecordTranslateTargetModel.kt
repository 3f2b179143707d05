/*
 * Holds one translation target: a display name paired with its language code.
 */
package com.elreren.app.ui.audio.translate

data class AudioRecordTranslateTargetModel(
    val name: String,
    val language: String
)
