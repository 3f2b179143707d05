/*
 * Persists one file path per integer id in a private SharedPreferences file, keyed by the id's
 * decimal string (id 42 is stored under "42"); the preferences open lazily via App.instance on
 * first use.
 */
package com.elreren.app.ui.audio

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

import com.elreren.app.App

/**
 * 以 id 为键保存上传文件路径
 */
object UploadFilePathStorage {

    private const val PREFS_NAME = "UploadFilePathStorage"

    private val sharedPrefs: SharedPreferences by lazy {
        App.Companion.instance.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    fun saveFilePath(id: Int, filePath: String) {
        // The core-ktx edit block applies the change asynchronously rather than committing it.
        sharedPrefs.edit {
            putString(id.toString(), filePath)
        }
    }

    fun contains(id: Int): Boolean {
        return sharedPrefs.contains(id.toString())
    }

    fun getFilePath(id: Int): String? {
        return sharedPrefs.getString(id.toString(), null)
    }

    fun removeFilePath(id: Int) {
        sharedPrefs.edit {
            remove(id.toString())
        }
    }


    fun getAllFilePaths(): Map<String, String> {
        // Keys come back as id strings, not Ints.
        val all: Map<String, *> = sharedPrefs.all
        return all.mapValues { (_, value) ->
            value.toString()
        }
    }
}
