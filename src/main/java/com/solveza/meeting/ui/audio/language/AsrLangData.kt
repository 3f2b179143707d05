/*
 * Holds a displayed language label and its model type; equality compares both fields.
 */
package com.solveza.meeting.ui.audio.language

data class AsrLangData(val language: String, val modelType: String)
