/*
 * Holds the state of the single recording session in memory and mirrors selected fields into
 * AudioRecordCacheManager under the key recordingId. The file, language, translate target,
 * duration, translate flag, name flag and note setters each write through right after storing the
 * value. The cache only updates a record that already exists for recordingId, and otherwise the
 * returned false is ignored and the change stays in memory. recordingId should therefore be set
 * before those properties, or their writes go to another record.
 */
package com.elreren.app.ui.audio.data

import com.elreren.app.ui.audio.AudioRecordExtendImgModel
import com.elreren.app.ui.audio.AudioRecordExtendMarkerModel
import com.elreren.app.ui.audio.AudioRecordType
import com.elreren.app.ui.audio.asr.AsrLanguageHelper
import com.elreren.app.ui.audio.asr.AsrTextData
import com.elreren.app.ui.audio.language.AsrLangData
import com.elreren.app.ui.audio.language.COMMON_LANGUAGE_LIST
import com.elreren.app.ui.audio.translate.AudioRecordTranslateTargetModel
import com.elreren.app.ui.audio.translate.DEFAULT_AUDIO_RECORD_TRANSLATE_TARGET
import com.elreren.app.utils.LogUtils
import com.google.gson.Gson

import java.io.File

// 最长录音时长：2小时
const val MAX_RECORD_MILLS = 2L * 60 * 60 * 1000

/**
 * 录音数据管理类（单例）
 * 负责管理当前录音会话的所有数据，包括录音信息、转写结果、笔记等
 */
object AudioRecordDataManager {
    private const val TAG = "AudioRecordDataManager"
    // Gson 实例，用于 JSON 序列化和反序列化
    private val gson = Gson()

    /**
     * 清空所有录音数据，重置为初始状态
     */
    fun clear() {
        LogUtils.i("asrTextDataMap", "clear 清除数据")
        // 重置录音基本信息
        recordingId = -1  // 录音ID重置为-1
        // recordingId is already -1 here, so this setter and the ones below try to update the
        // cache entry keyed "-1", not the session being cleared.
        file = File("")  // 录音文件清空
        recordName = ""  // 录音名称清空
        // recordName and originalCreatedOn have plain setters, so clearing them does not touch the
        // cache.
        originalCreatedOn = ""  // 原始创建时间清空

        // 清空转写相关数据
        originalText = ""
        // This empties the map in memory only; the cached content JSON changes only when
        // updateContent is called again.
        asrTextDataMap.clear()
        translateTarget = DEFAULT_AUDIO_RECORD_TRANSLATE_TARGET

        // 清空辅助数据
        imgList.clear()
        markerList.clear()
        meetingRecordNoteContent = ""
        // tempHotWordList is a val, so it can only be emptied in place, never replaced.
        tempHotWordList.clear()
    }

    /**
     * 录音ID
     * - 未初始化: -1
     */
    var recordingId: Int = -1

    /**
     * 判断是否为内录模式
     */
    val isInternalRecord: Boolean
        get() = recordType == AudioRecordType.mobileRecorder

    /**
     * 判断是否为会议录音模式
     */
    val isMeetingRecord: Boolean
        get() = recordType == AudioRecordType.meetingRecorderV2

    /**
     * 录音文件
     */
    var file: File = File("")
        set(value) {
            field = value
            // The cache stores file.absolutePath, and each cache update is a synchronous commit.
            AudioRecordCacheManager.updateRecordingFile(recordingId, value)
        }

    /**
     * 录音类型
     */
    var recordType: AudioRecordType = AudioRecordType.multi

    /**
     * 转写数据列表
     */
    var asrTextDataMap: LinkedHashMap<String, AsrTextData> = linkedMapOf()

    /**
     * 原始创建时间
     */
    var originalCreatedOn: String = ""

    /**
     * 原始转写文本
     * - 从 asrTextDataMap 的所有 text 中获取
     * - 每段文本之间加两个换行符 \r\n\r\n
     */
    var originalText: String = ""

    /**
     * 录音名称
     */
    var recordName: String = ""

    /**
     * 语音识别语种
     */
    var asrLanguage: AsrLangData = COMMON_LANGUAGE_LIST[0]
        set(value) {
            // Two separate cache updates follow, each a read, parse and commit: one for the engine
            // model and one for the translate-from language.
            field = value
            // 语音识别引擎模型（根据用户选择的语音识别语言决定）
            AudioRecordCacheManager.updateEngineModelType(
                recordingId,
                AsrLanguageHelper.getEngineModelForLanguage(value)
            )
            // 翻译源语言
            AudioRecordCacheManager.updateTranslateFrom(recordingId, value.language)
        }

    /**
     * 语音识别引擎模型类型（根据当前语种）
     */
    fun resolvedEngineModel(): String {
        // This is computed from asrLanguage each time and does not read the engineModelType stored
        // in the cache.
        return AsrLanguageHelper.getEngineModelForLanguage(asrLanguage)
    }

    /**
     * 翻译目标语言
     */
    var translateTarget: AudioRecordTranslateTargetModel = DEFAULT_AUDIO_RECORD_TRANSLATE_TARGET
        set(value) {
            field = value

            // 翻译目标语言
            AudioRecordCacheManager.updateTranslateTo(recordingId, value.language)
        }

    /**
     * 是否显示转写文本
     */
    var isShowAsrText: Boolean = false

    /**
     * 当前录音时长
     */
    var audioDuration: Long = 0
        set(value) {
            field = value
            // Every assignment commits to SharedPreferences at once, so frequent duration ticks
            // mean one write per tick.
            AudioRecordCacheManager.updateRecordingDuration(recordingId, value)
        }

    /**
     * 最大录音时长
     * 表示当前录音的最大时长限制（单位：毫秒）
     */
    var maxMills: Long = MAX_RECORD_MILLS

    /**
     * 图片列表
     */
    var imgList: ArrayList<AudioRecordExtendImgModel> = arrayListOf()

    /**
     * 是否翻译
     */
    var isTranslate: Boolean = false
        set(value) {
            field = value
            AudioRecordCacheManager.updateIsTranslate(recordingId, value)
        }

    /**
     * 是否修改过录音名称
     */
    var isUpdateName: Boolean = false
        set(value) {
            field = value
            AudioRecordCacheManager.updateIsUpdateName(recordingId, value)
        }

    /**
     * 标记列表
     */
    var markerList: ArrayList<AudioRecordExtendMarkerModel> = arrayListOf()

    /**
     * 会议录音笔记内容
     */
    var meetingRecordNoteContent: String = ""
        set(value) {
            field = value
            AudioRecordCacheManager.updateNoteContent(recordingId, value)
        }

    /**
     * 临时热词列表
     */
    val tempHotWordList: ArrayList<String> = arrayListOf()

    /**
     * 根据当前列表数据实时构建原始文本
     */
    private fun buildOriginalText(): String = buildString {
        // LinkedHashMap keeps insertion order, so the text follows the order in which segments
        // were added, not the key order.
        for ((_, asrTextData) in asrTextDataMap) {
            append(asrTextData.text)
            // The separator follows every segment, including the last. For example, segments "A"
            // and "B" give "A\r\n\r\nB\r\n\r\n", and an empty map gives "".
            append("\r\n\r\n")
        }
    }

    /**
     * 更新原始文本（对列表数据编辑后调用）
     * - 同步更新缓存管理器中的原始文本
     */
    fun updateOriginalText() {
        // 使用统一方法构建文本
        val newOriginalText = buildOriginalText()
        
        // 更新内存中的 originalText 字段
        this.originalText = newOriginalText

        // 同步更新缓存管理器中的原始文本
        AudioRecordCacheManager.updateOriginalText(recordingId, newOriginalText)
    }

    /**
     * 更新内容（对列表数据编辑后调用）
     * - 同步更新缓存管理器中的内容
     */
    fun updateContent() {
        // 将转写数据序列化为 JSON
        val newContent = gson.toJson(asrTextDataMap.values.toList())

        // 同步更新缓存管理器中的内容（使用当前录音ID）
        AudioRecordCacheManager.updateContent(recordingId, newContent)
    }
}
