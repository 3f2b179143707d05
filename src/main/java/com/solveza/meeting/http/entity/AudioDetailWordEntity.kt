/*
 * Immutable timed word; splitting uses copy to replace only the text.
 */
package com.solveza.meeting.http.entity

data class AudioDetailWordEntity(
    val startMs: Int = 0,
    val endMs: Int = 0,
    val word: String = ""
)
