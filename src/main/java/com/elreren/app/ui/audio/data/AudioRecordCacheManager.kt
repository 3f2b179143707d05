package com.elreren.app.ui.audio.data

import android.content.Context
import android.content.SharedPreferences

import androidx.core.content.edit

import com.elreren.app.App
import com.elreren.app.ui.audio.AudioRecordExtendImgModel
import com.elreren.app.ui.audio.AudioRecordExtendMarkerModel
import com.google.gson.Gson

import java.io.File

/**
 * 录音数据本地缓存管理类
 * 使用 SharedPreferences 存储和读取录音相关数据
 */
object AudioRecordCacheManager {
    /**
     * Changing this name starts from an empty file; entries saved under the old name are no longer
     * read.
     */
    private const val PREFS_NAME = "asr_cache_sp_v4"
    private val gson = Gson()
    /**
     * Created on first access, so App.instance must already be set by then.
     */
    private val sharedPrefs: SharedPreferences by lazy {
        App.instance.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    /**
     * 清空所有缓存数据
     */
    fun clear() {
        // commit = true writes synchronously before returning. Every key in this file is removed,
        // not only the records of one user.
        sharedPrefs.edit(commit = true) { clear() }
    }

    /**
     * 根据ID获取对应的缓存数据
     * @param id 记录ID
     * @return 缓存数据对象，如果不存在或解析失败返回null
     */
    operator fun get(id: Int): AudioRecordTempCacheData? {
        // 获取存储的 JSON 字符串
        val cacheJsonString = sharedPrefs.getString(id.toString(), "")
        
        // 解析 JSON 并设置 ID 字段
        return try {
            // A missing key reads as "", which yields no object; that failure and malformed JSON
            // both end in the catch and return null.
            gson.fromJson(cacheJsonString, AudioRecordTempCacheData::class.java).apply {
                // The stored key is the source of the id; any id inside the JSON is overwritten.
                this.id = id  // 设置对象的 ID 属性
            }
        } catch (_: Exception) {
            null  // 解析失败返回 null
        }
    }

    /**
     * 根据用户ID获取该用户的所有缓存记录（排除当前正在编辑的记录）
     * @param userId 用户ID
     * @return 缓存记录列表
     */
    fun getAllByUserId(userId: Int): List<AudioRecordTempCacheData> {
        // 获取当前录音ID，排除正在编辑的记录
        val recordingId = AudioRecordDataManager.recordingId
        // 获取所有存储的数据
        val all = sharedPrefs.all
        return ArrayList<AudioRecordTempCacheData>().apply {
            // Entry order follows the map returned by SharedPreferences, so the result has no
            // guaranteed sort.
            for ((key, value) in all.entries) {
                // 尝试解析每条记录
                val cacheData = try {
                    // Non-string values are skipped without error.
                    if (value is String) {
                        gson.fromJson(value, AudioRecordTempCacheData::class.java)
                            .run {
                                // A key that is not an integer throws here, and the catch below
                                // drops the entry.
                                val id = key.toInt()
                                // 筛选条件：用户ID匹配 且 不是当前正在编辑的记录
                                if (this.userId == userId && id != recordingId) {
                                    this.id = id
                                    this
                                } else {
                                    null
                                }
                            }
                    } else {
                        null
                    }
                } catch (_: Exception) {
                    null
                }

                // 添加到结果列表
                if (cacheData != null) {
                    add(cacheData)
                }
            }
        }
    }

    /**
     * 将录音缓存数据存储到SharedPreferences
     * @param data 要存储的缓存数据
     * @return 存储是否成功
     */
    fun put(data: AudioRecordTempCacheData): Boolean {
        // 存储到 SharedPreferences
        sharedPrefs.edit(commit = true) {
            // The key is data.id, so putting a record whose id already exists replaces it.
            putString(
                data.id.toString(),
                gson.toJson(data)
            )
        }

        // 总是返回 true
        return true
    }

    /**
     * 从缓存中移除指定ID的录音数据
     * @param id 录音ID
     */
    fun remove(id: Int) {
        sharedPrefs.edit(commit = true) { remove(id.toString()) }
    }

    /**
     * 更新指定录音的内容
     * @param id 录音ID
     * @param newContent 新内容
     * @return 更新是否成功
     */
    fun updateContent(id: Int, newContent: String): Boolean {
        // Read, change, write back. Returns false and writes nothing when no record exists for id,
        // so these update methods never create an entry.
        return get(id)?.run {
            content = newContent
            put(this)
        } ?: false
    }

    /**
     * 更新指定录音的引擎模型类型
     * @param id 录音ID
     * @param engineModelType 新引擎模型类型
     * @return 更新是否成功
     */
    fun updateEngineModelType(id: Int, engineModelType: String): Boolean {
        return get(id)?.run {
            this.engineModelType = engineModelType
            put(this)
        } ?: false
    }

    /**
     * 更新指定录音的图片列表
     * @param id 录音ID
     * @param newImageList 新图片列表
     * @return 更新是否成功
     */
    fun updateImageList(
        id: Int,
        newImageList: List<AudioRecordExtendImgModel>?,
    ): Boolean {
        return get(id)?.run {
            // A null list keeps the stored one, yet the record is still rewritten and true is
            // returned.
            if (newImageList != null) {
                aiHjRecordImgReqList = newImageList.toMutableList()
            }
            put(this)
        } ?: false
    }

    /**
     * 更新指定录音的是否翻译状态
     * @param id 录音ID
     * @param isTranslate 新状态
     * @return 更新是否成功
     */
    fun updateIsTranslate(id: Int, isTranslate: Boolean): Boolean {
        return get(id)?.run {
            this.isTranslate = isTranslate
            put(this)
        } ?: false
    }

    /**
     * 更新指定录音的是否更新名称状态
     * @param id 录音ID
     * @param isUpdateName 新状态
     * @return 更新是否成功
     */
    fun updateIsUpdateName(id: Int, isUpdateName: Boolean): Boolean {
        return get(id)?.run {
            this.isUpdateName = isUpdateName
            put(this)
        } ?: false
    }

    /**
     * 更新指定录音的标记列表
     * @param id 录音ID
     * @param newMarkerList 新标记列表
     * @return 更新是否成功
     */
    fun updateMarkerList(
        id: Int,
        newMarkerList: List<AudioRecordExtendMarkerModel>?,
    ): Boolean {
        return get(id)?.run {
            if (newMarkerList != null) {
                aiHjRecordMarkReqList = newMarkerList.toMutableList()
            }
            put(this)
        } ?: false
    }

    /**
     * 更新指定录音的笔记内容
     * @param id 录音ID
     * @param noteContent 新笔记内容
     * @return 更新是否成功
     */
    fun updateNoteContent(id: Int, noteContent: String): Boolean {
        return get(id)?.run {
            this.noteContent = noteContent
            put(this)
        } ?: false
    }

    /**
     * 更新指定录音的原始文本
     * @param id 录音ID
     * @param newText 新原始文本
     * @return 更新是否成功
     */
    fun updateOriginalText(id: Int, newText: String): Boolean {
        return get(id)?.run {
            originalText = newText
            put(this)
        } ?: false
    }

    /**
     * 更新指定录音的录音时长
     * @param id 录音ID
     * @param duration 新时长
     * @return 更新是否成功
     */
    fun updateRecordingDuration(id: Int, duration: Long): Boolean {
        return get(id)?.run {
            audioDuration = duration
            put(this)
        } ?: false
    }

    /**
     * 更新指定录音的录音文件路径
     * @param id 录音ID
     * @param file 新文件路径
     * @return 更新是否成功
     */
    fun updateRecordingFile(id: Int, file: File): Boolean {
        return get(id)?.run {
            // Stored as an absolute path.
            filePath = file.absolutePath
            put(this)
        } ?: false
    }

    /**
     * 更新指定录音的录音名称
     * @param id 录音ID
     * @param newName 新名称
     * @return 更新是否成功
     */
    fun updateRecordingName(id: Int, newName: String): Boolean {
        return get(id)?.run {
            recordingName = newName
            put(this)
        } ?: false
    }

    /**
     * 更新指定录音的翻译源语言
     * @param id 录音ID
     * @param translateFrom 新翻译源语言
     * @return 更新是否成功
     */
    fun updateTranslateFrom(id: Int, translateFrom: String): Boolean {
        return get(id)?.run {
            this.translateFrom = translateFrom
            put(this)
        } ?: false
    }

    /**
     * 更新指定录音的翻译目标语言
     * @param id 录音ID
     * @param translateTo 新翻译目标语言
     * @return 更新是否成功
     */
    fun updateTranslateTo(id: Int, translateTo: String): Boolean {
        return get(id)?.run {
            this.translateTo = translateTo
            put(this)
        } ?: false
    }
}
