/*
 * Models one spoken sentence as a list of timed words with speaker, translation and images, and
 * can split itself into separate sentences wherever a word carries a newline.
 */
package com.elreren.app.http.entity

import com.elreren.app.ui.audio.AudioRecordExtendImgModel

import java.io.Serializable
import java.util.ArrayList

class AudioDetailSentenceEntity :Serializable {
    var speakerName:String? = null // 说话人名称
    var speakerId:Int = 0 // 说话人
    var wordList:List<AudioDetailWordEntity> = ArrayList() //逻辑处理 每句的词列表
    var showSpeakName = false //逻辑处理 是否展示换行和显示说话人
    var translate: String? = null //接口返回的翻译内容
    var imgList: List<AudioRecordExtendImgModel> = ArrayList() //逻辑处理 每句的图片列表

    override fun toString(): String {
        return "$wordList"
    }

    fun getSentenceContent(): String {
        return wordList.joinToString("") { it.word }
    }

    val startTime: Int
        get() {
            // An empty word list gives a start time of 0.
            return wordList.firstOrNull()?.startMs ?: 0
        }

    fun splitSentencesByNewline(): List<AudioDetailSentenceEntity> {
        val sentences = mutableListOf<AudioDetailSentenceEntity>()
        val currentSentenceWords = mutableListOf<AudioDetailWordEntity>()
        var isFirstSentence = true

        // Example: the words Hi, there\n and Bye give [Hi, there] with the speaker shown and [Bye]
        // without the speaker, carrying the translation.
        for (word in wordList) {
            // Each word is a copy with its newlines removed, so the source words stay unchanged.
            currentSentenceWords.add(word.copy(
                    word = word.word.replace("\n", "")
                ))

            if (word.word.contains("\n", false)) {
                sentences.add(createNewSentence(this, currentSentenceWords, isFirstSentence))
                currentSentenceWords.clear()
                isFirstSentence = false
            }
        }

        // Words after the last newline form a final sentence; an empty word list gives an empty
        // result and drops the translation.
        if (currentSentenceWords.isNotEmpty()) {
            sentences.add(createNewSentence(this, currentSentenceWords, isFirstSentence))
        }

        // 翻译内容挂在最后一句上
        sentences.lastOrNull()?.translate = translate
        return sentences
    }

    private fun createNewSentence(original: AudioDetailSentenceEntity, words: MutableList<AudioDetailWordEntity>, showSpeakName: Boolean): AudioDetailSentenceEntity {
        return AudioDetailSentenceEntity().apply {
            // toList copies the buffer, which the caller clears right after; images are not
            // carried over.
            wordList = words.toList()
            speakerId = original.speakerId
            speakerName = original.speakerName
            this.showSpeakName = showSpeakName
        }
    }

}
