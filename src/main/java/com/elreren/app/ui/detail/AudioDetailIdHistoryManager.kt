/*
 * Keeps two capped, ordered lists of integer ids, one for successes and one for failures, in a
 * private SharedPreferences file as comma-joined strings. Each public method works on one of the
 * two keys through the shared private helpers, so every call parses the stored string again. Only
 * the preferences object itself is opened lazily and kept. Writes go through apply, so they are
 * not synchronous.
 */
package com.elreren.app.ui.detail

import android.content.Context
import android.content.SharedPreferences

class AudioDetailIdHistoryManager(private val context: Context) {

    companion object {
        private const val PREFS_NAME = "AudioDetailIdHistoryPrefs"

        private const val KEY_SUCCESS_IDS = "success_ids"
        private const val KEY_FAILED_IDS = "failed_ids"


        /**
         * Upper bound per list; when an add makes a list longer than this, the oldest id at the
         * front is dropped.
         */
        private const val MAX_SIZE = 300

        private const val DELIMITER = ","
    }

    private val sharedPrefs: SharedPreferences by lazy {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    // region ---------- 成功ID记录 ----------
    fun addSuccessId(id: Int) = addId(KEY_SUCCESS_IDS, id)

    fun containsSuccessId(id: Int): Boolean = containsId(KEY_SUCCESS_IDS, id)

    fun getSuccessIds(): List<Int> = getIdList(KEY_SUCCESS_IDS)

    fun clearSuccessIds() = clearIds(KEY_SUCCESS_IDS)
    // endregion

    // region ---------- 失败ID记录 ----------
    fun addFailedId(id: Int) = addId(KEY_FAILED_IDS, id)

    fun containsFailedId(id: Int): Boolean = containsId(KEY_FAILED_IDS, id)

    fun getFailedIds(): List<Int> = getIdList(KEY_FAILED_IDS)

    fun clearFailedIds() = clearIds(KEY_FAILED_IDS)
    // endregion

    // region ---------- 清空所有 ----------
    fun clearAllIds() {
        clearSuccessIds()
        clearFailedIds()
    }
    // endregion

    private fun addId(key: String, id: Int) {
        // Removing before adding moves a repeated id to the end instead of storing it twice, so
        // the list stays ordered by latest add; for example, [3,7,5] plus 7 gives [3,5,7].
        val ids = getIdList(key).toMutableList().apply {
            remove(id)
            add(id)
            if (size > MAX_SIZE) removeAt(0)
        }
        saveIds(key, ids)
    }

    private fun containsId(key: String, id: Int): Boolean =
        getIdList(key).contains(id)

    private fun getIdList(key: String): List<Int> {
        // A missing key yields an empty list, and empty pieces from the split are skipped, so an
        // empty stored string also gives no ids.
        val raw = sharedPrefs.getString(key, null) ?: return emptyList()
        return raw.split(DELIMITER).filter { it.isNotEmpty() }.map {
            it.toInt()
        }
    }

    private fun saveIds(key: String, ids: List<Int>) {
        val serialized = ids.joinToString(separator = DELIMITER)
        sharedPrefs.edit().putString(key, serialized).apply()
    }

    private fun clearIds(key: String) =
        sharedPrefs.edit().remove(key).apply()
}
