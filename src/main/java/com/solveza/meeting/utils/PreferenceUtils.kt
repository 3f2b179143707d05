/*
 * Reads and writes string, int and boolean values in one private SharedPreferences file, supplying
 * defaults for missing keys. Every write commits asynchronously through apply().
 */
package com.solveza.meeting.utils

import android.content.Context
import android.content.SharedPreferences
import com.elreren.app.App

/**
 * 本地存储键值对工具类(Shared Preferences)
 */
object PreferenceUtils {
    private const val PREFERENCE_NAME = "tc_meeting_preferences"

    /**
     * Opened on first access, so App.instance must already be set by then.
     */
    private val sharedPrefs: SharedPreferences by lazy {
        App.instance
            .getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)
    }

    /**
     * The no-argument edit() resolves to SharedPreferences' own method. apply() updates memory at
     * once and disk in the background, so a later read in this process sees the new value.
     */
    private fun SharedPreferences.edit(action: SharedPreferences.Editor.() -> Unit) {
        val editor = edit()
        action(editor)
        editor.apply()
    }

    fun putString(key: String, value: String) {
        sharedPrefs.edit { putString(key, value) }
    }

    fun getString(key: String, default: String = ""): String {
        return sharedPrefs.getString(key, default) ?: default
    }

    fun putInt(key: String, value: Int) {
        sharedPrefs.edit { putInt(key, value) }
    }

    fun getInt(key: String, def: Int = 0): Int {
        return sharedPrefs.getInt(key, def)
    }

    fun putBoolean(key: String, value: Boolean) {
        sharedPrefs.edit { putBoolean(key, value) }
    }

    fun getBoolean(key: String, def: Boolean = false): Boolean {
        return sharedPrefs.getBoolean(key, def)
    }

    fun clear() {
        sharedPrefs.edit { clear() }
    }

    fun remove(key: String) {
        sharedPrefs.edit { remove(key) }
    }
}
