/*
 * Carries a recording's fields as mutable properties with defaults and turns them into an
 * AudioDetailEntity. Fields that the entity has counterparts for are copied across by name. The
 * remaining values go into the entity's temp-prefixed fields, so none of them is dropped in the
 * conversion.
 */
package com.elreren.app.ui.audio.data

import com.elreren.app.http.entity.AudioDetailEntity
import com.elreren.app.ui.audio.AudioRecordExtendImgModel
import com.elreren.app.ui.audio.AudioRecordExtendMarkerModel

data class AudioRecordTempCacheData(
    var userId: Int = 0,
    var id: Int = 0,
    var filePath: String = "",
    var recordingName: String = "",
    var originalCreatedOn: String = "",
    var audioDuration: Long = 0,
    var originalText: String = "",
    var aiHjRecordImgReqList: MutableList<AudioRecordExtendImgModel> = mutableListOf(),
    var aiHjRecordMarkReqList: MutableList<AudioRecordExtendMarkerModel> = mutableListOf(),
    var isUpdateName: Boolean = false,
    var content: String = "",
    var noteContent: String = "",
    var recordType: String = "",
    var isTranslate: Boolean = false,
    var translateFrom: String = "",
    var translateTo: String = "",
    var engineModelType: String = ""
) {
    /**
     * Builds a new entity on each call. Values are read from this object's current properties, so
     * later changes here do not reach an entity built earlier through its plain string and number
     * fields.
     */
    fun convertToDetailEntity(): AudioDetailEntity {
        val entity = AudioDetailEntity()

        entity.id = id
        // The values "no" here and "realTime" for hjType are fixed, whatever the cached data
        // holds.
        entity.state = "no"
        entity.recordingName = recordingName
        entity.originalCreatedOnStr = originalCreatedOn
        entity.originalText = originalText
        entity.aiHjRecordImgReqList = aiHjRecordImgReqList
        entity.aiHjRecordMarkReqList = aiHjRecordMarkReqList
        entity.entrance = recordType
        entity.hjType = "realTime"
        entity.originalAudioDuration = audioDuration
        entity.translateFrom = translateFrom
        entity.translateTo = translateTo
        // Keeps order and count: two image models give two URLs, and an empty list gives an empty
        // imgList.
        entity.imgList = aiHjRecordImgReqList.map { model ->
            model.imgUrl
        }

        entity.tempUserId = userId
        entity.tempContent = content
        entity.tempNoteContent = noteContent
        entity.tempIsUpdateName = isUpdateName
        entity.tempEngineModelType = engineModelType
        entity.tempIsTranslate = isTranslate
        entity.tempFilePath = filePath

        return entity
    }
}
