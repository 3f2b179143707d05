/*
 * Builds a snapshot of a transcription entity in which the sentence list and its word and image
 * items are new objects, for the edit screen's undo history.
 */
@file:JvmName("AudioDetailEditActivityKt")

package com.elreren.app.ui.detail.edit

import com.elreren.app.http.entity.AudioDetailSentenceEntity
import com.elreren.app.http.entity.AudioDetailZXEntity

/**
 * Only resultDetail is carried over. Other fields of the new entity, and any sentence fields not
 * listed here, keep their defaults.
 */
fun AudioDetailZXEntity.deepCopy(): AudioDetailZXEntity {
    val copy = AudioDetailZXEntity()
    copy.resultDetail = resultDetail.map { sentenceEntity ->
        AudioDetailSentenceEntity().apply {
            showSpeakName = sentenceEntity.showSpeakName
            imgList = sentenceEntity.imgList.map { it.copy() }
            wordList = sentenceEntity.wordList.map { it.copy() }
            speakerId = sentenceEntity.speakerId
            speakerName = sentenceEntity.speakerName
            translate = sentenceEntity.translate
        }
    }.toMutableList()
    return copy
}
