/*
 * Records one search hit: the matched word, its character span, and the sentence with its position
 * in the list.
 */
package com.elreren.app.http.entity

data class AudioDetailSearchResultEntity(
    val word: String,
    val startIndex: Int,
    val endIndex: Int,
    val sentenceListIndex: Int,
    val sentence: AudioDetailSentenceEntity
)
