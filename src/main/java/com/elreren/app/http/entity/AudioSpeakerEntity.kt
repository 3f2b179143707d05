/*
 * Mutable record linking a speaker id and user name to a recording.
 */
package com.elreren.app.http.entity

class AudioSpeakerEntity{
    var id=0
    var recordingId=0
    var speakerId=""
    var userName=""
}
