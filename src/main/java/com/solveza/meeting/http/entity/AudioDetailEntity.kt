/*
 * Serializable detail record of one recording, holding its URL, texts, images, markers, durations,
 * and processing and summary states.
 */
package com.solveza.meeting.http.entity

import com.solveza.meeting.ui.audio.AsrExtendImgModel
import com.solveza.meeting.ui.audio.AsrExtendMarkerModel
import java.io.Serializable

class AudioDetailEntity : Serializable {
    var aiHjRecordImgReqList: List<AsrExtendImgModel>? = null
    var aiHjRecordMarkReqList: List<AsrExtendMarkerModel>? = null
    var audioDuration: Long = 0L
    var hjVersion: String? = null
    var id = 0
    var imgList: List<String>? = null
    var isSummary = 0
    var isZx = 0
    var keyWord: String? = null
    /**
     * This is an Int while audioDuration is a Long, so the two do not share a type or a range.
     */
    var originalAudioDuration: Int = 0
    var originalText: String? = null

    // 录音日期
    var originalCreatedOn: String = ""
    var recordingName: String = ""
    var recordingNo: String? = null

    // 录音地址
    var recordingUrl: String = ""
    var respText: String? = null
    var resume: String? = null
    var state: String = ""
    var summaryState: String = ""
    var hjType: String = ""

}
