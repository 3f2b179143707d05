package com.elreren.app.ui.importv3

import android.content.ContentUris
import android.content.Context
import android.media.MediaMetadataRetriever
import android.provider.MediaStore.Files.FileColumns
import android.provider.MediaStore
import com.elreren.app.ext.getDefaultCurrentDate1
import java.io.File
import java.util.Date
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

    /** The pdf, Word and text documents in shared storage that MediaStore knows, newest first. */
    fun getAllDocuments(context: Context): List<ImportDocumentData> {
        val types = arrayOf("application/pdf", "application/msword", "text/plain",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document")
        val columns = arrayOf(FileColumns._ID, FileColumns.DISPLAY_NAME, FileColumns.SIZE, FileColumns.DATE_ADDED, FileColumns.DATA, FileColumns.MIME_TYPE)
        val uri = MediaStore.Files.getContentUri("external")
        val list = mutableListOf<ImportDocumentData>()
        context.contentResolver.query(uri, columns, "${FileColumns.MIME_TYPE} IN (?, ?, ?, ?)", types, "${FileColumns.DATE_ADDED} DESC")?.use { c ->
            while (c.moveToNext()) {
                val path = c.getString(4) ?: continue
                list.add(ImportDocumentData(c.getString(1) ?: File(path).name, c.getLong(2), Date(c.getLong(3) * 1000).getDefaultCurrentDate1(),
                    path, c.getString(5) ?: "", ContentUris.withAppendedId(uri, c.getLong(0))))
            }
        }
        return list
    }
}
