/*
 * Note record with a required id, nullable time and content that default to empty, and an
 * isExpanded flag that defaults to false.
 */
package com.elreren.app.http.entity

data class EasyNoteEntity(
    var id: Int,
    var addTime: String? = "",
    var noteContent:String? = "",
    var isExpanded:Boolean = false,



)
