/*
 * Groups an id, file path, name, creation text, original text and lists of image and marker models
 * into one mutable value.
 */
package com.elreren.app.ui.audio.asr

import com.elreren.app.ui.audio.AsrExtendImgModel
import com.elreren.app.ui.audio.AsrExtendMarkerModel

/**
 * Every property has a default, so the class can be built with no arguments.
 */
data class AsrTempCacheData(
    var id: Int = 0,
    var filePath: String = "",
    var recordingName: String = "",
    var originalCreatedOn: String = "",
    var originalText: String = "",
    var aiHjRecordImgReqList: List<AsrExtendImgModel> = mutableListOf(),
    var aiHjRecordMarkReqList: List<AsrExtendMarkerModel> = mutableListOf()
)
