/*
 * Mutable speaker row model whose copy duplicates all four fields into a new instance.
 */
package com.solveza.meeting.ui.detail.view

class AudioSpeakerRegData {
    var recordingId = 0
    var speakerId = 0
    var userName: String = ""
    var startMs: Long = 0

    /**
     * Used to snapshot the list, so that in-place renames do not alter the snapshot.
     */
    fun copy() = AudioSpeakerRegData().also {
        it.recordingId = this.recordingId
        it.speakerId = this.speakerId
        it.userName = this.userName
        it.startMs = this.startMs
    }
}
