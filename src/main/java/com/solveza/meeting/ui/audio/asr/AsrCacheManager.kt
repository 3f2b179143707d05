/*
 * Persists AsrTempCacheData records as Gson JSON in a dedicated SharedPreferences file, keyed by
 * the audio file path. put stores a record only when its path names an existing regular file, and
 * get restores the path from the key after parsing. The update helpers follow a get, modify, put
 * cycle, so an update fails when no entry exists and also when the audio file has since been
 * deleted. Writes use apply, so they reach disk asynchronously.
 */
package com.solveza.meeting.ui.audio.asr

import android.content.Context.MODE_PRIVATE
import android.content.SharedPreferences
import com.elreren.app.App
import com.google.gson.Gson
import com.solveza.meeting.ui.audio.AsrExtendImgModel
import com.solveza.meeting.ui.audio.AsrExtendMarkerModel
import java.io.File

object AsrCacheManager {

    private const val PREFS_NAME = "asr_cache_sp_v3"

    private val gson = Gson()

    // 双重校验锁保证异步初始化函数安全性
    private val sharedPrefs: SharedPreferences by lazy {
        App.a.a().getSharedPreferences(PREFS_NAME, MODE_PRIVATE)
    }

    /**
     * 保存或更新一条ASR缓存数据
     */
    fun put(data: AsrTempCacheData): Boolean {
        val file = File(data.filePath)
        // Directories and missing paths return false without writing anything.
        if (!file.isFile || !file.exists()) {
            return false
        }
        // The path is the key, so a second put for the same file replaces the earlier JSON.
        sharedPrefs.edit().putString(data.filePath, gson.toJson(data)).apply()
        return true
    }

    /**
     * 根据文件路径（唯一键）获取缓存数据
     * @return AsrTempCacheData对象或null
     */
    fun get(filePath: String): AsrTempCacheData? {
        return sharedPrefs.getString(filePath, null)?.let {
            try {
                // Setting filePath from the key keeps the returned object's path equal to its key;
                // malformed JSON yields null instead of throwing.
                gson.fromJson(it, AsrTempCacheData::class.java).apply { this.filePath = filePath }
            } catch (e: Exception) {
                null
            }
        }
    }

    /**
     * 根据文件路径删除一条缓存数据
     */
    fun remove(filePath: String) {
        sharedPrefs.edit().remove(filePath).apply()
    }

    /**
     * 清空所有ASR缓存数据
     */
    fun clear() {
        sharedPrefs.edit().clear().apply()
    }

    /**
     * 获取所有缓存的记录
     */
    fun getAll(): List<AsrTempCacheData> {
        // Each key is reparsed through get, so unparsable entries are silently dropped, and the
        // list order follows the preferences map's iteration.
        return sharedPrefs.all.mapNotNull { (key, _) ->
            get(key)
        }
    }

    /**
     * 检查指定文件的缓存是否存在
     */
    fun contains(filePath: String): Boolean {
        // Checks the key only, so this is true even when the stored JSON cannot be parsed.
        return sharedPrefs.contains(filePath)
    }

    /**
     * 修改指定文件的识别后文本 (originalText)
     * @return Boolean 是否修改成功
     */
    fun updateOriginalText(filePath: String, newText: String): Boolean {
        // Every update helper returns false when there is no parsable entry, or when put rejects
        // the record because the file is gone.
        val cache = get(filePath) ?: return false
        cache.originalText = newText
        return put(cache)
    }

    /**
     * 修改指定文件的录音名称 (recordingName)
     * @return Boolean 是否修改成功
     */
    fun updateRecordingName(filePath: String, newName: String): Boolean {
        val cache = get(filePath) ?: return false
        cache.recordingName = newName
        return put(cache)
    }

    /**
     * 修改指定文件的图片列表
     * @return Boolean 是否修改成功
     */
    fun updateImageList(filePath: String, newImageList: List<AsrExtendImgModel>): Boolean {
        val cache = get(filePath) ?: return false
        cache.aiHjRecordImgReqList = newImageList
        return put(cache)
    }

    /**
     * 修改指定文件的标记列表
     * @return Boolean 是否修改成功
     */
    fun updateMarkerList(filePath: String, newMarkerList: List<AsrExtendMarkerModel>): Boolean {
        val cache = get(filePath) ?: return false
        cache.aiHjRecordMarkReqList = newMarkerList
        return put(cache)
    }
}
