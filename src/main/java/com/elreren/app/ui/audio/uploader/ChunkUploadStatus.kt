package com.elreren.app.ui.audio.uploader

import java.io.File

/**
 * 包含上传中每个任务的完整状态。
 */
data class ChunkUploadStatus(
    val id: Int, // 任务唯一ID
    val file: File, // 文件
    val progress: Int = 0, // 0-100
    val isUploading: Boolean = false, // 是否上传中
    val isSuccess: Boolean = false,  // 是否成功
    val isCancelled: Boolean = false, // 是否取消
    val error: Exception? = null, // 失败原因
    val totalChunks: Int = 0, // 总分片数
    val uploadedChunks: Int = 0, // 上传成功的分片数
    val fileUrl: String = ""          // 上传成功后的最终URL
)
