/*
 * Pairs a recording id with nullable content text, both with defaults.
 */
package com.elreren.app.http.entity

data class AudioRecordContentQryEntity(
    val recordingId:Int=0,
    val content:String?=""
){

}
