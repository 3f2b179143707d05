/*
 * Holds a list of sentences. transformZXEntity returns a new instance holding every sentence split
 * at newlines, in the original order, and leaves this instance's list unchanged.
 */
package com.solveza.meeting.http.entity

class AudioDetailZXEntity {
    var resultDetail: List<AudioDetailSentenceEntity> = ArrayList()

    fun transformZXEntity(): AudioDetailZXEntity {
        val list = this.resultDetail
        val resultEntity = AudioDetailZXEntity()
        val newList = mutableListOf<AudioDetailSentenceEntity>()
        list.forEach {
            newList.addAll(it.splitSentencesByNewline())
        }
        resultEntity.resultDetail = newList
        return resultEntity
    }
}
