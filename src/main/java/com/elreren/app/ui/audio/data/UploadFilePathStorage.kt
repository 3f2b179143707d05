/*
 * Maps integer ids to file paths in a private SharedPreferences file, which is opened on first use
 * through App.instance. Ids are stored as their decimal strings, so saving again under an id
 * replaces its earlier path.
 */
package com.elreren.app.ui.audio.data

import android.content.Context
import android.content.SharedPreferences
import com.elreren.app.App

object UploadFilePathStorage {
    private const val PREFS_NAME = "UploadFilePathStorage"

    /**
     * Because of lazy, App.instance must be set before the first call to any method here.
     */
    private val sharedPrefs: SharedPreferences by lazy {
        App.instance.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    fun getFilePath(id: Int): String? {
        // Returns null when no path was saved for this id.
        return sharedPrefs.getString(id.toString(), null)
    }

    fun saveFilePath(id: Int, filePath: String) {
        val editor = sharedPrefs.edit()
        editor.putString(id.toString(), filePath)
        // apply queues the disk write, but getFilePath sees the new value at once.
        editor.apply()
    }

    fun getAllFilePaths(): Map<String, String> {
        // Keys are the id strings; each value is turned into text with toString().
        return sharedPrefs.all.mapValues { (_, value) -> value.toString() }
    }
}
