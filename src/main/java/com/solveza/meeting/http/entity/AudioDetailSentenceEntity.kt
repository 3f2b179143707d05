/*
 * Models one transcript sentence as timed words and can split it wherever a word contains a
 * newline. splitSentencesByNewline walks wordList, strips newlines from copied words, and passes
 * each finished run to createNewSentence. createNewSentence copies speakerId and speakerName but
 * not imgList. sentenceContent and startTime are recomputed from the current wordList on every
 * read.
 */
package com.solveza.meeting.http.entity

import com.solveza.meeting.ui.audio.AsrExtendImgModel

class AudioDetailSentenceEntity {
    var speakerId = 0
    var speakerName: String? = null
    var imgList: List<AsrExtendImgModel> = ArrayList()
    var showSpeakName = false
    var wordList: List<AudioDetailWordEntity> = ArrayList()

    /**
     * 根据换行符拆分句子
     */
    fun splitSentencesByNewline(): List<AudioDetailSentenceEntity> {
        val newSentences = mutableListOf<AudioDetailSentenceEntity>()
        // Only the first piece gets true, so showSpeakName is set once per original sentence.
        var irreplaceableSentence = true
        val currentWords = mutableListOf<AudioDetailWordEntity>()

        // 遍历当前句子的 wordList
        for (entity in wordList) {
            // 去掉换行符后添加到当前词语列表中
            currentWords.add(entity.copy(word = entity.word.replace("\n", "")))

            // 如果包含换行符，结束当前句子，创建新句子
            if (entity.word.contains("\n")) {
                newSentences.add(createNewSentence(this, currentWords, irreplaceableSentence))
                irreplaceableSentence = false
                // Clearing is safe because createNewSentence copies the words with toList. For
                // example, the words "Hi\n", "there", "you\n" give "Hi" with the flag true and
                // "thereyou" with the flag false.
                currentWords.clear()
            }
        }

        // 添加最后一个句子
        if (currentWords.isNotEmpty()) {
            // This adds the words after the last newline. A trailing newline word adds no empty
            // sentence, and an empty wordList returns an empty list.
            newSentences.add(createNewSentence(this, currentWords, irreplaceableSentence))
        }

        return newSentences
    }

    /**
     * 创建新的句子
     */
    private fun createNewSentence(
        originalSentence: AudioDetailSentenceEntity,
        words: List<AudioDetailWordEntity>,
        showSpeakName: Boolean
    ): AudioDetailSentenceEntity {
        return AudioDetailSentenceEntity().apply {
            this.wordList = words.toList() // 创建新列表
            this.speakerId = originalSentence.speakerId
            this.speakerName = originalSentence.speakerName
            this.showSpeakName = showSpeakName
        }
    }

    val sentenceContent: String
        get() = wordList.joinToString("") { it.word }

    /**
     * Falls back to 0 when the sentence has no words.
     */
    val startTime: Int
        get() = wordList.firstOrNull()?.startMs ?: 0
}
