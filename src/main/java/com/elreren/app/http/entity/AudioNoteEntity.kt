/*
 * Pairs a numeric id with nullable note text, both with defaults.
 */
package com.elreren.app.http.entity

data class AudioNoteEntity(
    val id:Int=0,
    val note:String?="",
){

}
