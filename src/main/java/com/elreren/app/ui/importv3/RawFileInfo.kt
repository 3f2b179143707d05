package com.elreren.app.ui.importv3

import android.net.Uri

/** 文件原始信息 */
data class RawFileInfo(
    val uri: Uri,
    val fileName: String,
    val mimeType: String?,
    val fileSizeBytes: Long,
    /**
     * 时长（毫秒），默认 -1。
     */
    val durationMs: Long = -1L
)
