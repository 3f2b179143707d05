/*
 * Caches recognition data per audio file in a private SharedPreferences file, with the file path
 * as key and the Gson JSON of AsrTempCacheData as value. put() is the only method that adds or
 * replaces entries, and it refuses paths that are not existing regular files. get() parses one
 * entry back, and getAll() and every update method go through get(), so an entry that fails to
 * parse counts as absent. Each update is read-modify-write: load, change one field, put back.
 */
package com.elreren.app.ui.audio.asr

import android.content.Context
import android.content.SharedPreferences

import com.elreren.app.App
import com.elreren.app.ui.audio.AsrExtendImgModel
import com.elreren.app.ui.audio.AsrExtendMarkerModel
import com.google.gson.Gson

import java.io.File

/**
 * 以文件路径为键缓存识别数据
 */
object AsrCacheManager {

    private const val PREFS_NAME = "asr_cache_sp_v3"
    //可以确保在 使用 的时候，才触发初始化
    private val sharedPrefs : SharedPreferences by lazy {
        App.Companion.instance.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }
    private val gson = Gson()


    /**
     * 保存数据，文件不存在时不保存
     */
    fun put(data: AsrTempCacheData): Boolean {
        // isFile is already false for a missing path, so this rejects both missing files and
        // directories.
        if (File(data.filePath).run { isFile && exists() }.not()) return false
        // apply() writes to disk asynchronously, but the in-memory preferences see the new value
        // at once.
        sharedPrefs.edit().putString(data.filePath, gson.toJson(data)).apply()
        return true
    }

    /**
     * 根据文件路径获取缓存，解析失败时返回 null
     */
    fun get(filePath: String): AsrTempCacheData? {
        return with(sharedPrefs) {
            getString(filePath, null)?.let {
                try {
                    gson.fromJson(it, AsrTempCacheData::class.java).apply {
                        // The key overrides whatever filePath the JSON held, so the result always
                        // matches the key it was read under.
                        this.filePath = filePath
                    }
                } catch (e: Exception) {
                    null
                }
            }
        }
    }

    fun remove(filePath: String){
        sharedPrefs.edit().remove(filePath).apply()
    }

    fun contains(filePath: String): Boolean {
        return sharedPrefs.contains(filePath)
    }


    fun getAll(): List<AsrTempCacheData> {

        val textMap = sharedPrefs.all
        val listOf = mutableListOf<AsrTempCacheData>().apply {
            textMap.forEach { (filePath, _)->
                get(filePath)?.let { add(it) }
            }
        }
        return listOf
    }

    /**更新原文*/
    fun updateOriginalText(filePath: String, newText: String): Boolean {
        val data = get(filePath) ?: return false
        data.originalText = newText
        // Returns false and leaves the stored entry unchanged if the audio file has since been
        // deleted.
        return put(data)
    }

    /**更新录音文件名*/
    fun updateRecordingName(filePath: String, newName: String): Boolean {
        val data = get(filePath) ?: return false
        data.recordingName = newName
        return put(data)
    }

    /**更新 图片列表*/
    fun updateImageList(
        filePath: String,
        newImageList: List<AsrExtendImgModel>
    ): Boolean {
        val data = get(filePath) ?: return false
        data.aiHjRecordImgReqList = newImageList
        return put(data)
    }

    /**更新 标记点列表*/
    fun updateMarkerList(
        filePath: String,
        newMarkerList: List<AsrExtendMarkerModel>
    ): Boolean {
        val data = get(filePath) ?: return false
        data.aiHjRecordMarkReqList = newMarkerList
        return put(data)
    }

    fun clear() {
        sharedPrefs.edit().clear().apply()
    }
}
