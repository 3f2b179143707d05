/*
 * Holds a list of sentence entities and builds a new entity from the pieces each sentence splits
 * into.
 */
package com.elreren.app.http.entity

class AudioDetailZXEntity{
    var resultDetail: MutableList<AudioDetailSentenceEntity> = mutableListOf()

    // Returns a new entity whose sentences are split at newlines
    fun transformZXEntity(): AudioDetailZXEntity {
        val resultDetailSrc=resultDetail
        val retEntity=AudioDetailZXEntity()
        val transformedResultDetail = mutableListOf<AudioDetailSentenceEntity>()
        // Pieces keep their sentence order; the receiver's own list is not changed, and an empty
        // list gives an empty result.
        resultDetailSrc.forEach {
            transformedResultDetail.addAll(it.splitSentencesByNewline())
        }
        retEntity.resultDetail=transformedResultDetail
        return  retEntity
    }
}
