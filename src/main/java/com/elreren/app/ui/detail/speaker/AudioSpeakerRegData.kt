/*
 * Mutable record of one speaker in a recording: ids, clip start time and assigned name.
 */
package com.elreren.app.ui.detail.speaker

class AudioSpeakerRegData {
    var recordingId: Int = 0
    /** 说话人ID */
    var speakerId: Int = 0
    /** 开始时间(毫秒) */
    var startMs: Long = 0
    /** 用户姓名 */
    var userName: String = ""

    /**
     * Field-by-field copy, so editing the copy's userName leaves the original unchanged.
     */
    fun copy(): AudioSpeakerRegData {
        val data = AudioSpeakerRegData()
        data.recordingId = recordingId
        data.speakerId = speakerId
        data.userName = userName
        data.startMs = startMs
        return data
    }
}
