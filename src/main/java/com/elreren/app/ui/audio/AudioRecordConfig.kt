/*
 * Holds recording time limits and speech-recognition settings in one singleton. The recognition
 * version string and the vendor config are stored in preferences. tenConfigCache parses the stored
 * JSON again on every read and returns null if parsing fails. tenConfigEntity keeps a copy in
 * memory and writes each assignment through saveTenConfig.
 */
package com.elreren.app.ui.audio

import com.elreren.app.http.entity.TenConfigEntity
import com.elreren.app.utils.PreferenceUtils
import com.google.gson.Gson

object AudioRecordConfig {

    // 普通账号, 最大录音时长(毫秒, 两个小时)
    const val AUDIO_RECORD_MAX_MILL_SECOND_NORMAL = 2 * 1000 * 60 * 60L

    // VIP账号, 最大录音时长(毫秒, 4个小时)
    const val AUDIO_RECORD_MAX_MILL_SECOND_VIP = 4 * 1000 * 60 * 60L

    // 录音提醒时长(毫秒, 半个小时)
    const val AUDIO_RECORD_REMIND_MILL_SECOND = 1000 * 60 * 30

    // VIP提示时长(毫秒, 5分钟)
    const val ASR_VIP_TIP_MILL_SECOND = 1000 * 60 * 5

    /**
     * Kept only in memory, so it resets to false in each new process.
     */
    var asrV2DisabledByFallback: Boolean = false

    private const val SP_TEN_ASR_VERSION = "sp_ten_asr_version"

    // 获取腾讯云语音转写技术版本, 默认V1
    var tenASRVersionJDL: String
        get() = PreferenceUtils.getString(SP_TEN_ASR_VERSION, "V1")
        // 设置腾讯云语音转写技术版本
        set(value) = PreferenceUtils.putString(SP_TEN_ASR_VERSION, value)

    private const val SP_TENCENT_CONFIG = "sp_tencent_config"

    val tenConfigCache: TenConfigEntity?
        get() {
        val strEntity = PreferenceUtils.getString(SP_TENCENT_CONFIG)
        return try {
            Gson().fromJson(strEntity, TenConfigEntity::class.java)
        } catch (e: Exception) {
            null
        }
        }

    /**
     * Null is ignored, so the stored JSON is left unchanged.
     */
    fun saveTenConfig(value: TenConfigEntity?) {
        value?.let {
            val strEntity = Gson().toJson(it)
            PreferenceUtils.putString(SP_TENCENT_CONFIG, strEntity)
        }
    }

    /**
     * Assigning null clears only this field, so tenConfigCache still returns the last saved
     * config.
     */
    var tenConfigEntity: TenConfigEntity? = null
        set(value) {
            field = value
            saveTenConfig(value)
        }
}
