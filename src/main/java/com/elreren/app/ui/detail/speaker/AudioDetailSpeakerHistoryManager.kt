/*
 * Keeps a recency-ordered list of up to ten speaker names in private SharedPreferences, stored as
 * one comma-joined string. Reading splits that string and drops empty pieces. Adding reads the
 * list, moves or appends the name at the end, trims the oldest name, and writes the whole list
 * back. Every public method works on the single speaker-names key.
 */
package com.elreren.app.ui.detail.speaker

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

class AudioDetailSpeakerHistoryManager(private val context: Context) {
    companion object {
        private const val PREFS_NAME = "AudioDetailSpeakerHistoryManager"
        private const val KEY_SPEAKER_NAMES = "speaker_names"
        private const val MAX_SIZE = 10
        private const val DELIMITER = ","
    }

    private val sharedPrefs: SharedPreferences by lazy {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    /**
     * A name containing a comma comes back as two names, and empty pieces are dropped, so "A,,B"
     * reads as [A, B].
     */
    private fun getNameList(key: String): List<String> {
        return sharedPrefs.getString(key, null)
            ?.split(DELIMITER)
            ?.filter { it.isNotEmpty() }
            ?: emptyList()
    }

    private fun saveNames(key: String, names: List<String>) {
        sharedPrefs.edit {
            putString(key, names.joinToString(DELIMITER))
        }
    }

    private fun containsName(key: String, name: String): Boolean {
        return getNameList(key).contains(name)
    }

    private fun addNameToStorage(key: String, name: String) {
        // Each call reads fresh from preferences, so nothing is cached between calls.
        val list = getNameList(key).toMutableList()

        // 如果名称已存在，先移除
        list.remove(name)

        // 添加到末尾
        list.add(name)

        // 限制最多保存10个
        if (list.size > MAX_SIZE) {
            // Only one name is added per call, so one removal is enough to get back to ten: eleven
            // names lose index 0.
            list.removeFirst()  // 移除最旧的
        }

        saveNames(key, list)
    }

    private fun clearNamesFromStorage(key: String) {
        sharedPrefs.edit {
            remove(key)
        }
    }

    // 公共方法
    fun getNames(): List<String> = getNameList(KEY_SPEAKER_NAMES)

    fun addName(name: String) = addNameToStorage(KEY_SPEAKER_NAMES, name)

    fun contains(name: String): Boolean = containsName(KEY_SPEAKER_NAMES, name)

    fun clearNames() = clearNamesFromStorage(KEY_SPEAKER_NAMES)

    /**
     * Both clear methods remove the same single key.
     */
    fun clearAllNames() = clearNames()
}
