/*
 * Data class for a hot-word entry; only isOpen can be reassigned after construction.
 */
package com.solveza.meeting.http.entity

data class HotWordEntity(val id: Int, val hotWords: String, var isOpen: Int)
