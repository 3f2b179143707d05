/*
 * Keeps one GIF from a URL in the app cache directory, under the MD5 hex of that URL, and plays it
 * a single time in the given view. prepare either marks an existing cache file as ready or starts
 * a background download that sets isDownloaded when it finishes. playOnce decodes the file only
 * when that flag is set and the file exists; otherwise it shows the optional placeholder. Nothing
 * replays the GIF when a download completes later, so a playOnce call made too early only shows
 * the placeholder.
 */
package com.elreren.app.ui.checkin

import android.content.Context
import com.elreren.app.utils.LogUtils
import pl.droidsonroids.gif.GifDrawable
import pl.droidsonroids.gif.GifImageView
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest

class GifCachePlayer(
    private val context: Context,
    private val gifUrl: String,
    private val gifImageView: GifImageView,
    private val placeholderResId: Int? = null
) {
    private val TAG = "GifCachePlayer"
    /**
     * This is volatile because the download thread writes it and playOnce reads it from the
     * caller's thread.
     */
    @Volatile
    private var isDownloaded = false
    /**
     * The name depends only on the URL, so later instances for the same URL find the same file.
     */
    private val cacheFile: File by lazy {
        val cacheDir = context.cacheDir
        val fileName = gifUrl.md5() + ".gif"
        File(cacheDir, fileName)
    }

    /**
     * Each call starts a new thread, and any failure leaves isDownloaded false.
     */
    private fun downloadGifAsync() {
        Thread {
            try {
                val url = URL(gifUrl)
                val conn = url.openConnection() as HttpURLConnection
                conn.connectTimeout = 5000
                conn.readTimeout = 5000
                conn.requestMethod = "GET"
                conn.connect()

                if (conn.responseCode == HttpURLConnection.HTTP_OK) {
                    // Bytes go to a .tmp file first and are renamed only when complete, so an
                    // existence check never sees a partial GIF under the cache name.
                    val tmpFile = File(cacheFile.path + ".tmp")
                    conn.inputStream.use { input ->
                        FileOutputStream(tmpFile).use { output ->
                            input.copyTo(output)
                        }
                    }
                    if (!tmpFile.renameTo(cacheFile)) {
                        // This is caught below, so the flag stays false.
                        throw java.io.IOException("rename failed: ${tmpFile.absolutePath}")
                    }
                    isDownloaded = true
                    LogUtils.d(TAG, "Gif 下载完成: ${cacheFile.absolutePath}")
                } else {
                    LogUtils.e(TAG, "Gif 下载失败: ${conn.responseCode}")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }.start()
    }

    private fun String.md5(): String {
        val bytes = MessageDigest.getInstance("MD5").digest(this.toByteArray())
        // Each of the 16 digest bytes becomes two lowercase hex digits, giving 32 characters.
        return bytes.joinToString("") { "%02x".format(it) }
    }

    private fun showPlaceholder() {
        // With no placeholder, the view keeps whatever it already shows.
        placeholderResId?.let {
            gifImageView.setImageResource(it)
        }
    }

    fun playOnce() {
        if (isDownloaded && cacheFile.exists()) {
            try {
                val drawable = GifDrawable(cacheFile)
                // A loop count of 1 plays the animation once and then stops.
                drawable.loopCount = 1
                gifImageView.setImageDrawable(drawable)
                drawable.start()
            } catch (e: Throwable) { // also a decoder whose native library can't load here
                e.printStackTrace()
                showPlaceholder()
            }
        } else {
            LogUtils.w(TAG, "Gif 未下载好，显示占位图")
            showPlaceholder()
        }
    }

    fun prepare() {
        // An existing file is treated as complete and is not downloaded again.
        if (cacheFile.exists()) {
            LogUtils.d(TAG, "Gif 已缓存: ${cacheFile.absolutePath}")
            isDownloaded = true
        } else {
            LogUtils.d(TAG, "Gif 未缓存，开始下载: $gifUrl")
            downloadGifAsync()
        }
    }
}
