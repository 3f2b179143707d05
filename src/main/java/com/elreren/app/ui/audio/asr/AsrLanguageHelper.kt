/*
 * Picks the speech recognition engine model for a language name and handles switching from the V2
 * model to V1 models. isV2Enabled decides the V2 choices in getEngineModelForLanguage,
 * resolveEngineModel and getDefaultZhEnModel. fallbackToV1IfNeeded turns V2 off through
 * AudioRecordConfig when one of the listed error codes arrives, so later lookups return V1 models.
 * parseAsrErrorCode reads a numeric code from a response body or an exception. trackV2FallbackToV1
 * reports a switch to TalkingData analytics.
 */
package com.elreren.app.ui.audio.asr

import android.content.Context
import com.elreren.app.ui.audio.AudioRecordConfig
import com.elreren.app.ui.audio.language.AsrLangData
import com.elreren.app.ui.audio.language.DIALECT_LANGUAGE_LIST
import com.elreren.app.utils.LogUtils
import com.elreren.app.utils.TalkingDataAnalytics
import org.json.JSONObject

object AsrLanguageHelper {

    /**
     * Only these codes switch a V2 session to V1; any other code leaves the model unchanged.
     */
    private val V2_FALLBACK_ERROR_CODES = setOf(4001, 4006, 6001)

    private val LANGUAGE_MODEL_MAP: Map<String, String> = mapOf(
        "中文普通话" to "16k_zh_en",
        "英文" to "16k_zh_en",
        "中英混合" to "16k_zh_en",
        "日语" to "16k_ja",
        "粤语" to "16k_yue",
        "德语" to "16k_de",
        "韩语" to "16k_ko",
        "西班牙语" to "16k_es",
        "阿拉伯语" to "16k_ar",
        "菲律宾语" to "16k_fil",
        "印地语" to "16k_hi",
        "印尼语" to "16k_id",
        "马来语" to "16k_ms",
        "葡萄牙语" to "16k_pt",
        "泰语" to "16k_th",
        "土耳其语" to "16k_tr",
        "越南语" to "16k_vi",
        "法语" to "16k_fr"
    )

    private val USUALLY_LANGUAGES = setOf("中文普通话", "英文", "中英混合", "粤语")
    private val MULTI_LANGUAGES = setOf(
        "日语", "法语", "德语", "韩语", "西班牙语", "阿拉伯语", "菲律宾语",
        "印地语", "印尼语", "马来语", "葡萄牙语", "泰语", "土耳其语", "越南语"
    )

    private val DIALECT_LANGUAGE_NAMES = DIALECT_LANGUAGE_LIST.map { it.name }.toSet()

    const val MODEL_16K_ZH_EN = "16k_zh_en"
    const val MODEL_16K_ZH_EN_2 = "16k_zh_en_2.0"

    /**
     * Both conditions must hold. Once fallbackToV1IfNeeded sets asrV2DisabledByFallback, this
     * returns false until that flag is cleared.
     */
    fun isV2Enabled(): Boolean {
        return AudioRecordConfig.tenASRVersionJDL == "V2" &&
            !AudioRecordConfig.asrV2DisabledByFallback
    }

    @JvmStatic
    fun isV2EngineModel(model: String): Boolean {
        return model == MODEL_16K_ZH_EN_2
    }

    @JvmStatic
    fun getEngineModelForLanguage(lang: AsrLangData): String {
        return getEngineModelForLanguage(lang.name)
    }

    @JvmStatic
    fun getEngineModelForLanguage(languageName: String): String {
        if (languageName.isEmpty()) {
            return if (!isV2Enabled()) "16k_zh_large" else MODEL_16K_ZH_EN_2
        }
        // Dialect names map to the V2 model only while V2 is enabled; otherwise they go on to the
        // table lookup below.
        if (isV2Enabled() && languageName in DIALECT_LANGUAGE_NAMES) {
            return MODEL_16K_ZH_EN_2
        }
        // A table hit returns at once, after resolveEngineModel has had the chance to upgrade
        // 16k_zh_en to V2.
        LANGUAGE_MODEL_MAP[languageName]?.let { return resolveEngineModel(it) }
        if (languageName == "英文") return "16k_en"
        // A name found in none of the tables ends here with 16k_zh_large.
        return when {
            languageName in USUALLY_LANGUAGES -> "16k_zh_large"
            languageName in MULTI_LANGUAGES -> "16k_multi_lang"
            else -> "16k_zh_large"
        }
    }

    @JvmStatic
    fun resolveEngineModel(model: String): String {
        // Only the base 16k_zh_en model is upgraded; every other model passes through unchanged.
        return if (model == MODEL_16K_ZH_EN && isV2Enabled()) {
            MODEL_16K_ZH_EN_2
        } else {
            model
        }
    }

    fun getDefaultZhEnModel(): String {
        return if (isV2Enabled()) MODEL_16K_ZH_EN_2 else MODEL_16K_ZH_EN
    }

    @JvmStatic
    fun fallbackToV1IfNeeded(
        errorCode: Int,
        source: String,
        languageName: String,
        engineModel: String
    ): String? {
        // Returns null, and changes nothing, unless V2 is on, the current model is the V2 one and
        // the code is in V2_FALLBACK_ERROR_CODES.
        if (!isV2Enabled() || !isV2EngineModel(engineModel)) return null
        if (errorCode !in V2_FALLBACK_ERROR_CODES) return null
        // The flag must be set before the lookup below, so that isV2Enabled is already false. Then
        // "中文普通话" resolves to 16k_zh_en instead of back to 16k_zh_en_2.0.
        AudioRecordConfig.asrV2DisabledByFallback = true
        val v1Model = getEngineModelForLanguage(languageName)
        LogUtils.e(
            "AsrLanguageHelper",
            "ASR V2 自动降级 V1: code=$errorCode source=$source language=$languageName v2Model=$engineModel v1Model=$v1Model"
        )
        return v1Model
    }

    @JvmStatic
    fun trackV2FallbackToV1(
        context: Context?,
        errorCode: Int,
        source: String,
        languageName: String,
        v2Model: String,
        v1Model: String
    ) {
        // Without a context nothing is reported.
        if (context == null) return
        TalkingDataAnalytics.onEvent(
            context,
            "asr_v2_fallback_v1",
            mapOf(
                "error_code" to errorCode,
                "source" to source,
                "language_name" to languageName,
                "v2_engine_model" to v2Model,
                "v1_engine_model" to v1Model
            )
        )
    }

    @JvmStatic
    fun parseAsrErrorCode(response: String?, exception: Throwable?): Int {
        // The JSON "code" field wins. A missing field and an explicit -1 both count as absent, and
        // unparsable JSON is ignored so the exception text is tried next.
        if (!response.isNullOrBlank()) {
            try {
                val json = JSONObject(response)
                val code = json.optInt("code", -1)
                if (code != -1) return code
            } catch (e: Exception) {
            }
        }
        // For example, an exception string containing "code=4006" yields 4006. With no match, or
        // no exception, the result is -1.
        val raw = exception?.toString().orEmpty()
        val match = Regex("""code=(\d+)""").find(raw)
        return match?.groupValues?.getOrNull(1)?.toIntOrNull() ?: -1
    }

    @JvmStatic
    fun supportsHotwordList(model: String): Boolean {
        // Hot word lists are sent only for the two zh_en models, V1 or V2.
        return model == "16k_zh_en" || model == MODEL_16K_ZH_EN_2
    }
}
