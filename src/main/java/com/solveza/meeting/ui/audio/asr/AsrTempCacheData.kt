/*
 * Holds one recording's data for temporary caching: its file path, name, creation time, original
 * text, image list and marker list. Every field defaults to zero, an empty string or an empty
 * list.
 */
package com.solveza.meeting.ui.audio.asr

import com.solveza.meeting.ui.audio.AsrExtendImgModel
import com.solveza.meeting.ui.audio.AsrExtendMarkerModel

data class AsrTempCacheData(
    var id: Int=0,
    var filePath:String = "",
    var recordingName:String = "",
    var originalCreatedOn:String="",
    var originalText:String="",
    var aiHjRecordImgReqList:List<AsrExtendImgModel> = ArrayList(),
    var aiHjRecordMarkReqList:List<AsrExtendMarkerModel> = ArrayList()
)
