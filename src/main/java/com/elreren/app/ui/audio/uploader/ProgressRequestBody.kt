/*
 * Streams a file as an octet-stream request body and reports the percent written to a callback
 * after each buffer. It refuses to start writing when the app reports no network.
 */
package com.elreren.app.ui.audio.uploader

import com.elreren.app.App
import com.elreren.app.ext.isNetworkAvailable
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okio.BufferedSink
import java.io.File
import java.io.IOException

/**
 * 拦截上传请求体，在数据写入IO流的过程中。
 * 计算并回调上传进度的类
 */
class ProgressRequestBody(
    private val file: File,
    private val id: Int,
    private val onProgress: (progress: Int) -> Unit
) : RequestBody() {

    companion object {
        /**
         * Bytes copied per read, so progress is reported once per 2048-byte block and the same
         * percent may repeat.
         */
        private const val DEFAULT_BUFFER_SIZE = 2048
    }

    override fun contentLength(): Long {
        return file.length()
    }

    override fun contentType(): MediaType? {
        return try {
            "application/octet-stream".toMediaType()
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    override fun writeTo(sink: BufferedSink) {
        // Throwing IOException here fails the request before any bytes are written.
        if (!App.instance.isNetworkAvailable()) {
            throw IOException("No network connection")
        } // 检查网络连接
        val fileLength = contentLength()
        val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
        var uploaded: Long = 0
        file.inputStream().use { fis ->
            var read: Int
            while (fis.read(buffer).also { read = it } != -1) {
                sink.write(buffer, 0, read)
                uploaded += read
                // 回调进度
                val progress = (uploaded * 100L / fileLength).toInt()
                onProgress(progress)
            }
        }
    }
}
