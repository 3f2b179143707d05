/*
 * One search hit: the matched word, its index range, and the sentence it falls in with that
 * sentence's list position.
 */
package com.solveza.meeting.http.entity

data class AudioDetailSearchResultEntity(
    val word: String,
    val startIndex: Int,
    val endIndex: Int,
    val sentenceListIndex: Int,
    val sentence: AudioDetailSentenceEntity
)
