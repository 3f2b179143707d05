/*
 * Data class pairing a label with a language string, compared by both.
 */
package com.solveza.meeting.http.entity

data class AudioZxLanguageEntity(var label: String, var language: String)
