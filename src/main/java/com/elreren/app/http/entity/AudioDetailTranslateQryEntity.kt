/*
 * Pairs a recording id with its translation query state, which is empty by default.
 */
package com.elreren.app.http.entity

data class AudioDetailTranslateQryEntity(
    val id:Int = 0,
    val state:String? = ""
)
