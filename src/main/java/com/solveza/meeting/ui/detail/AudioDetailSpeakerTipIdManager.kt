/*
 * Keeps an ordered, deduplicated list of int IDs in SharedPreferences as one comma-joined string,
 * with the newest ID last and at most 300 entries. The public methods all work on the single
 * success_ids key through the private key-taking helpers. Each add reads the whole list and
 * rewrites it.
 */
package com.solveza.meeting.ui.detail

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

class AudioDetailSpeakerTipIdManager(private val context: Context) {

    companion object {
        private const val PREFS_NAME = "AudioDetailSpeakerTipIdManager"
        private const val KEY_SUCCESS_IDS = "success_ids"
        private const val DELIMITER = ","
        private const val MAX_SIZE = 300
    }

    private val sharedPrefs: SharedPreferences by lazy {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    /**
     * 通用添加ID方法
     */
    private fun addId(key: String, id: Int) {
        // Removing before appending moves a repeated ID to the end: adding 5 to [3,5,7] gives
        // [3,7,5]. Only one ID is appended per call, so dropping a single oldest entry keeps the
        // size at or below MAX_SIZE.
        val idList = getIdList(key).toMutableList()
        // 先移除，确保不会重复
        idList.remove(id)
        // 添加到最后（最新的）
        idList.add(id)

        // 超出上限时移除最早的ID
        if (idList.size > MAX_SIZE) {
            idList.removeFirst()
        }
        saveIds(key, idList)
    }

    private fun clearIds(key: String) {
        sharedPrefs.edit().remove(key).apply()
    }

    private fun containsId(key: String, id: Int): Boolean {
        val idList = getIdList(key)
        return idList.contains(id)
    }

    /**
     * A missing key gives an empty list. Empty pieces are filtered out, so a saved empty string
     * also reads as empty. A non-numeric piece would make toInt throw NumberFormatException.
     */
    private fun getIdList(key: String): List<Int> {
        val json = sharedPrefs.getString(key, null) ?: return emptyList()
        return json.split(DELIMITER)
            .filter { it.isNotEmpty() }
            .map { it.toInt() }
    }

    private fun saveIds(key: String, ids: List<Int>) {
        val json = ids.joinToString(separator = ",")
        sharedPrefs.edit { putString(key, json) }
    }

    // --- 功能性方法：“成功”ID ---

    fun addId(id: Int) {
        addId(KEY_SUCCESS_IDS, id)
    }

    fun clearAllIds() {
        clearIds()
    }

    fun clearIds() {
        clearIds(KEY_SUCCESS_IDS)
    }

    fun containsId(id: Int): Boolean {
        return containsId(KEY_SUCCESS_IDS, id)
    }

    fun getIds(): List<Int> {
        return getIdList(KEY_SUCCESS_IDS)
    }
}
