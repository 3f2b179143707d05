package com.elreren.app.ui.audio.language

/**
 * Holds a display name, a language code and an engine model type for one speech recognition
 * option.
 */
data class AsrLangData(val name: String, val language: String, val modelType: String)
