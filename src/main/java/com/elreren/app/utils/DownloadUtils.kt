/*
 * Downloads a URL with OkHttp into the download_files folder under the app's external files
 * directory. The result goes to a (success, path, error) callback. Bad URLs are rejected at once,
 * and the outcome of the network call is reported from OkHttp's callback thread, not the caller's
 * thread.
 */
package com.elreren.app.utils

import android.content.Context
import android.webkit.URLUtil
import com.elreren.app.ext.urlExtractFileExtension
import java.io.File
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * 文件下载工具类
 */
object DownloadUtils {
    
    /**
     * 下载文件到应用外部文件目录下的 download_files 目录
     * @param context Context
     * @param url 下载链接
     * @param fileName 文件名（不含扩展名）
     * @param onResult 回调 (isSuccess, filePath, error)
     */
    fun downloadFileToCache(
        context: Context,
        url: String,
        fileName: String,
        onResult: (Boolean, String, String?) -> Unit
    ) {
        // Blank or malformed URLs report failure at once, without a network call.
        if (url.isBlank() || !URLUtil.isValidUrl(url)) {
            onResult(false, "", "Invalid URL")
            return
        }

        // A new client is built for each download.
        val client = OkHttpClient()
        val request = Request.Builder()
            .url(url)
            .build()

        // enqueue runs the call in the background; onResult may therefore run off the main thread.
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                onResult(false, "", e.message)
            }

            override fun onResponse(call: Call, response: Response) {
                if (!response.isSuccessful) {
                    response.close()
                    // The status code is read after close(), which releases only the body.
                    onResult(false, "", "Unexpected code ${response.code}")
                    return
                }

                try {
                    val extension = url.urlExtractFileExtension() ?: ""
                    // The name gets the URL's extension when there is one; for example, if the
                    // helper returns "pdf", "report" becomes "report.pdf".
                    val finalFileName = if (extension.isNotEmpty()) "$fileName.$extension" else fileName
                    val file = File(context.getExternalFilesDir(null), "download_files")
                    file.mkdirs()
                    val outputFile = File(file, finalFileName)

                    // Writing through outputStream() replaces any earlier file of the same name.
                    response.body?.use { body ->
                        outputFile.outputStream().use { os ->
                            body.byteStream().copyTo(os)
                        }
                    }
                    onResult(true, outputFile.absolutePath, null)
                } catch (e: Exception) {
                    onResult(false, "", e.message)
                }
            }
        })
    }
}
