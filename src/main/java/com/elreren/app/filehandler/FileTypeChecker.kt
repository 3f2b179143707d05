package com.elreren.app.filehandler

import android.media.MediaMetadataRetriever

import java.io.File

object FileTypeChecker {

    /**
     * 获取文件的 MIME 类型
     * @param file 要检查的文件
     * @return 文件的 MIME 类型，获取失败时返回 null
     */
    fun getMimeType(file: File): String? {
        // 检查文件是否存在且非空
        if (!file.exists() || file.length() == 0L) {
            // Missing or zero-length files return null before MediaMetadataRetriever is created,
            // so setDataSource never sees them.
            return null
        }

        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(file.absolutePath)
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE)
        } catch (e: Exception) {
            null
        } finally {
            // Runs on success and on failure, so the retriever is released once per call.
            retriever.release()
        }
    }

    /**
     * 检查文件是否为音频文件
     * @param file 要检查的文件
     * @return 如果是音频文件返回 true，否则返回 false
     */
    fun isAudioFile(file: File): Boolean {
        val mimeType = getMimeType(file)
        // A null MIME type compares false here, so an unreadable file counts as not audio.
        return mimeType?.startsWith("audio/") == true
    }

    /**
     * 检查文件是否为视频文件
     * @param file 要检查的文件
     * @return 如果是视频文件返回 true，否则返回 false
     */
    fun isVideoFile(file: File): Boolean {
        val mimeType = getMimeType(file)
        return mimeType?.startsWith("video/") == true
    }
}
