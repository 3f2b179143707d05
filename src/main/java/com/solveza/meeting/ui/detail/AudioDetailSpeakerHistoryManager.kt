package com.solveza.meeting.ui.detail

import android.content.Context

/**
 * Keeps up to 10 recent speaker names in shared preferences as one comma-joined string, oldest
 * first.
 */
class AudioDetailSpeakerHistoryManager(private val context: Context) {
    companion object {
        private const val PREFS_NAME = "AudioDetailSpeakerHistoryManager"
        private const val KEY_SPEAKER_NAMES = "speaker_names"
        private const val MAX_SIZE = 10
        private const val DELIMITER = ","
    }

    /**
     * Add a speaker name to the history, keeping at most [MAX_SIZE] names.
     */
    fun addName(name: String) {
        addNameToStorage(KEY_SPEAKER_NAMES, name)
    }

    /**
     * Check if a speaker name exists in history.
     */
    fun contains(name: String): Boolean = containsName(KEY_SPEAKER_NAMES, name)

    /**
     * Clear all names from history.
     */
    fun clearNames() {
        clearNamesFromStorage(KEY_SPEAKER_NAMES)
    }

    fun clearAllNames() {
        clearNames()
    }

    /**
     * Get all names from history.
     */
    fun getNames(): List<String> = getNameList(KEY_SPEAKER_NAMES)

    private fun addNameToStorage(key: String, name: String) {
        val list = getNameList(key).toMutableList()
        // Remove if exists (move to end as most recent)
        list.remove(name)
        // Add to end (most recent last)
        list.add(name)
        // Drop the oldest name when over the limit
        if (list.size > MAX_SIZE) {
            list.removeFirst()
        }
        saveNames(key, list)
    }

    private fun containsName(key: String, name: String): Boolean {
        return getNameList(key).contains(name)
    }

    private fun clearNamesFromStorage(key: String) {
        // Removing the key makes later reads return an empty list.
        sharedPrefs.edit().remove(key).apply()
    }

    private fun getNameList(key: String): List<String> {
        val json = sharedPrefs.getString(key, null) ?: return emptyList()
        // Empty pieces are dropped, so empty names never survive a round trip. A name containing a
        // comma reads back as several names.
        return json.split(DELIMITER).filter { it.isNotEmpty() }
    }

    private fun saveNames(key: String, names: List<String>) {
        sharedPrefs.edit().putString(key, names.joinToString(DELIMITER)).apply()
    }

    private val sharedPrefs by lazy {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }
}
