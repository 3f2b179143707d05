/*
 * Keeps a capped, recency-ordered list of integer tip ids in private SharedPreferences, stored as
 * one comma-joined string under a single key. The public methods pass that fixed key to private
 * helpers. Every read parses the stored string afresh, and every write serialises the whole list
 * again. The preferences object is created lazily on first access.
 */
package com.elreren.app.ui.detail

import android.content.Context
import android.content.SharedPreferences

/**
 * 音频详情页用户成功点击说话人变化tip的TipId管理类
 */
class AudioDetailSpeakerTipIdManager(private val context: Context) {

    // 创建SharedPreferences
    private val sharedPrefs: SharedPreferences by lazy {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    /**
     * 添加TipId
     */
    fun addId(id: Int) {
        addId(KEY_SUCCESS_IDS, id)
    }

    /**
     * 获取所有TipId
     */
    fun getIds(): List<Int> {
        return getIdList(KEY_SUCCESS_IDS)
    }

    /**
     * 清除所有TipId
     */
    fun clearIds() {
        clearIds(KEY_SUCCESS_IDS)
    }

    /**
     * 检查是否包含指定的TipId
     */
    fun containsId(id: Int): Boolean {
        return containsId(KEY_SUCCESS_IDS, id)
    }

    /**
     * 清除所有数据
     */
    fun clearAllIds() {
        clearIds()
    }


    // ==================== 私有核心方法 ====================

    /**
     * 添加ID的核心逻辑
     */
    private fun addId(key: String, id: Int) {
        // Removing before appending moves an existing id to the end, so the list holds no
        // duplicates and the newest id is last. For example, adding 7 to [5,7,9] gives [5,9,7].
        val idList = getIdList(key).toMutableList()
        idList.remove(id)
        idList.add(id)

        // At most one id is added per call, so one removal at index 0 is enough. A full list of
        // 300 plus a new id becomes 301, and the oldest entry is dropped.
        if (idList.size > MAX_SIZE) {
            idList.removeAt(0)
        }

        saveIds(key, idList)
    }

    /**
     * 从SharedPreferences获取ID列表
     */
    private fun getIdList(key: String): List<Int> {
        // A missing key yields an empty list. The filter skips the empty string that joinToString
        // writes for an empty list. A non-numeric piece would make toInt throw.
        val idString = sharedPrefs.getString(key, null) ?: return emptyList()
        return idString.split(DELIMITER)
            .filter { it.isNotEmpty() }
            .map { it.toInt() }
    }

    /**
     * 保存ID列表到SharedPreferences
     */
    private fun saveIds(key: String, idList: List<Int>) {
        val idString = idList.joinToString(DELIMITER)
        // apply updates the in-memory values at once and writes to disk asynchronously, so a
        // following getIdList already sees the new list.
        sharedPrefs.edit().putString(key, idString).apply()
    }

    /**
     * 清除指定键的ID列表
     */
    private fun clearIds(key: String) {
        sharedPrefs.edit().remove(key).apply()
    }

    /**
     * 检查是否包含指定的ID
     */
    private fun containsId(key: String, id: Int): Boolean {
        // Each check parses the full stored list, which holds up to 300 entries.
        return getIdList(key).contains(id)
    }

    companion object {
        private const val PREFS_NAME = "AudioDetailSpeakerTipIdManager"
        private const val KEY_SUCCESS_IDS = "success_ids"
        private const val MAX_SIZE = 300
        private const val DELIMITER = ","

    }

}
