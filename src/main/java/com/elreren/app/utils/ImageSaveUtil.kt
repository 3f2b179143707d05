/*
 * Saves a Bitmap as a JPEG in the shared Pictures collection through MediaStore and returns the
 * new item's content Uri, or null on failure. On Android Q and later the row is inserted as
 * pending, filled and then published by clearing the pending flag. The inserted Uri is kept
 * outside the try, so any failure after insertion deletes the half-written row before null is
 * returned.
 */
package com.elreren.app.utils

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import java.io.IOException

object ImageSaveUtil {

    // 保存Bitmap到系统相册
    fun saveImageToGallery(context: Context, bitmap: Bitmap, fileName: String = "IMG_${System.currentTimeMillis()}"): Uri? {
        // Set only once insert succeeds, so the catch block deletes a row only when one exists.
        var insertedUri: Uri? = null
        return try {
            val contentValues = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, "$fileName.jpg")
                put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")

                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                    put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                    // IS_PENDING = 1 keeps the item hidden from other apps until the update below
                    // sets it to 0.
                    put(MediaStore.MediaColumns.IS_PENDING, 1)
                }
            }

            val uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
                ?: return null
            insertedUri = uri

            // If openOutputStream gives null, nothing is written and the flow still goes on to
            // publish and return the Uri.
            context.contentResolver.openOutputStream(uri)?.use { outputStream ->
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream)) {
                    // Throwing sends control to the catch block, which deletes the inserted row.
                    throw IOException("Failed to save bitmap")
                }
            }

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                contentValues.clear()
                contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0)
                context.contentResolver.update(uri, contentValues, null, null)
            }

            uri
        } catch (e: Exception) {
            LogUtils.e("ImageSaveUtil", "Save image failed $e")
            // runCatching keeps a failed delete from escaping, so the method still returns null.
            insertedUri?.let { runCatching { context.contentResolver.delete(it, null, null) } }
            null
        }
    }
}
