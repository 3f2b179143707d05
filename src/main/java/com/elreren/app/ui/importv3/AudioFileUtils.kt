package com.elreren.app.ui.importv3

import android.media.MediaMetadataRetriever
import java.io.File
import java.util.Locale

/**
 * Facts about audio files sent with a recording: duration, size and a readable size.
 */
object AudioFileUtils {

    /** Duration in milliseconds read from the file's metadata; 0 when it can't be read. */
    fun getAudioDuration(file: File): Long {
        if (!file.exists()) return 0
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(file.absolutePath)
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0
        } catch (e: Exception) {
            0
        } finally {
            try { retriever.release() } catch (_: Exception) {}
        }
    }

    /** Size in bytes; 0 when the file is missing. */
    fun getAudioFileSize(file: File): Long = if (file.exists()) file.length() else 0

    /** e.g. 512 → "512B", 1536 → "1.50KB", 5 MiB → "5.00MB". */
    fun formatFileSize(size: Long): String {
        val kb = 1024.0
        val mb = kb * 1024
        val gb = mb * 1024
        return when {
            size < kb -> "${size}B"
            size < mb -> String.format(Locale.US, "%.2fKB", size / kb)
            size < gb -> String.format(Locale.US, "%.2fMB", size / mb)
            else -> String.format(Locale.US, "%.2fGB", size / gb)
        }
    }
}
