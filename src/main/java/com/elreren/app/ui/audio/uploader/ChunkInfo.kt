package com.elreren.app.ui.audio.uploader

/**
 * 分片上传的数据结构。
 */
data class ChunkInfo(val index: Int, val start: Long, val end: Long, val size: Long)
