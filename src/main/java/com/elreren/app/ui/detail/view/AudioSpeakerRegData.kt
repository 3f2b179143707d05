/*
 * Holds the mutable record for one speaker row; copy() duplicates every field so a snapshot stays
 * unchanged when the row's name is later edited.
 */
package com.elreren.app.ui.detail.view

class AudioSpeakerRegData {
    var recordingId: Int = 0
    var speakerId: Int = 0
    var startMs: Long = 0L
    var userName: String = ""

    fun copy(): AudioSpeakerRegData {
        val data = AudioSpeakerRegData()
        data.recordingId = recordingId
        data.speakerId = speakerId
        data.userName = userName
        data.startMs = startMs
        return data
    }
}
