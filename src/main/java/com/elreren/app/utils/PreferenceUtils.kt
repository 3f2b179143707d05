/*
 * Keeps one private SharedPreferences file, opened on first use through the application instance.
 * Typed getters fall back to caller defaults, and every write goes through a private helper that
 * saves with apply().
 */
package com.elreren.app.utils

import android.content.Context
import android.content.SharedPreferences

import com.elreren.app.App

object PreferenceUtils {
    private const val PREFERENCE_NAME = "tc_meeting_preferences"
    /**
     * App.instance is read only on the first access to sharedPrefs, not when the object is first
     * loaded.
     */
    private val sharedPrefs: SharedPreferences by lazy {
        App.instance.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)
    }
    /**
     * Opens an editor, runs block on it, then calls apply(), so each public setter saves one
     * change and returns without waiting for disk.
     */
    private fun SharedPreferences.edit(block: SharedPreferences.Editor.() -> Unit) {
        edit().apply(block).apply()
    }

    // 清空所有偏好设置
    fun clear() {
        sharedPrefs.edit { clear() }
    }

    fun getBoolean(key: String, default: Boolean = false): Boolean {
        return sharedPrefs.getBoolean(key, default)
    }

    fun getInt(key: String, default: Int = 0): Int {
        return sharedPrefs.getInt(key, default)
    }

    fun getString(key: String, default: String = ""): String {
        // The platform getString is nullable, so the elvis returns default if it yields null.
        return sharedPrefs.getString(key, default) ?: default
    }

    fun putBoolean(key: String, value: Boolean) {
        sharedPrefs.edit { putBoolean(key, value) }
    }

    // 存储数据方法
    fun putInt(key: String, value: Int) {
        sharedPrefs.edit { putInt(key, value) }
    }

    fun putString(key: String, value: String) {
        sharedPrefs.edit { putString(key, value) }
    }

    // 移除单个键
    fun remove(key: String) {
        sharedPrefs.edit { remove(key) }
    }
}
