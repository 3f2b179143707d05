/*
 * Result of a share-link query: task id, state, audio URL, recording id and failure reason, all
 * defaulted.
 */
package com.elreren.app.http.entity

data class ShareLinkQryEntity (
    val taskId: String="",
    val state: String? = "",
    val audioUrl: String? = "",
    val recordingId: Int=0,
    val failureReason: String? = ""
)
