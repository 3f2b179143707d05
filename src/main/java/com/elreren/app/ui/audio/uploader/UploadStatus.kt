/*
 * Immutable snapshot of one file upload's progress, flags and any failure, keyed by an integer id.
 */
package com.elreren.app.ui.audio.uploader

import java.io.File

data class UploadStatus(
    val id: Int,
    val file: File,
    val progress: Int = 0,
    val isUploading: Boolean = false,
    val isSuccess: Boolean = false,
    val error: Exception? = null
)
