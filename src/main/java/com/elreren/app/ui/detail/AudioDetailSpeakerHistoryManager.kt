/*
 * Keeps up to ten speaker names in private SharedPreferences as one comma-joined string under a
 * single key, with the newest name last. The public methods pass that key to private helpers. Each
 * write reads the whole list, changes it, and writes it back with apply.
 */
package com.elreren.app.ui.detail

import android.content.Context
import android.content.SharedPreferences

class AudioDetailSpeakerHistoryManager(
        private val context: Context,
) {

    /**
     * The preferences file is opened on first use, not when the manager is built.
     */
    private val sharedPrefs: SharedPreferences by lazy {
        context.getSharedPreferences(
                PREFS_NAME,
                Context.MODE_PRIVATE
        )
    }

    private fun addNameToStorage(key: String, name: String) {
        // Move the name to the end as the most recent one and drop the oldest beyond MAX_SIZE
        val names = getNameList(key).toMutableList()
        // A repeated name is removed before it is re-added, so it moves instead of appearing
        // twice: adding B to [A, B, C] gives [A, C, B].
        names.remove(name)
        names.add(name)
        // Each add grows the list by at most one, so with ten names stored, a new eleventh name
        // drops the first, which is the oldest.
        if (names.size > MAX_SIZE) {
            names.removeFirst()
        }
        saveNames(key, names)
    }

    private fun clearNamesFromStorage(key: String) {
        sharedPrefs.edit().remove(key).apply()
    }

    private fun containsName(key: String, name: String): Boolean {
        return getNameList(key).contains(name)
    }

    private fun getNameList(key: String): List<String> {
        // A missing key gives an empty list, and empty pieces from the split, such as those from
        // an empty stored string, are dropped.
        return sharedPrefs.getString(key, null)?.split(DELIMITER)?.filter { it.isNotEmpty() }
                ?: listOf()
    }

    private fun saveNames(key: String, names: List<String>) {
        val value = names.joinToString(DELIMITER)
        sharedPrefs.edit().putString(key, value).apply()
    }

    fun addName(name: String) {
        addNameToStorage(KEY_SPEAKER_NAMES, name)
    }

    fun clearAllNames() {
        clearNames()
    }

    fun clearNames() {
        clearNamesFromStorage(KEY_SPEAKER_NAMES)
    }

    fun contains(name: String): Boolean {
        return containsName(KEY_SPEAKER_NAMES, name)
    }

    fun getNames(): List<String> {
        return getNameList(KEY_SPEAKER_NAMES)
    }

    companion object {
        private const val PREFS_NAME = "AudioDetailSpeakerHistoryManager"
        private const val KEY_SPEAKER_NAMES = "speaker_names"
        private const val MAX_SIZE = 10
        private const val DELIMITER = ","
    }
}
