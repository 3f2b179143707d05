/*
 * Hot word entry whose id and text are read-only while the integer isOpen stays mutable.
 */
package com.elreren.app.http.entity

data class HotWordEntity(
    val id: Int,
    val hotWords: String,
    var isOpen: Int,
    )
