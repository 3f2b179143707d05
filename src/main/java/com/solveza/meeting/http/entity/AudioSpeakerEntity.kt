/*
 * Associates a speaker id string and a user name with a recording id.
 */
package com.solveza.meeting.http.entity

class AudioSpeakerEntity {
    var id = 0
    var recordingId = 0
    var speakerId: String = ""
    var userName: String = ""
}
