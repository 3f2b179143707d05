/*
 * Defines three fixed lists of recognition options: a short default set, a broad language set and
 * a set of Chinese dialects. Several entries share a model type, such as 16k_zh_en for both
 * English and mixed Chinese-English. Every dialect except Cantonese uses 16k_zh_large, so
 * modelType alone does not identify an entry. The lists are mutable ArrayLists, so any change made
 * through them is seen by every reader.
 */
@file:JvmName("AsrLangDataKt")

package com.elreren.app.ui.audio.language

/**
 * AsrLangDataManager returns and stores this list whenever no recent list is saved.
 */
val USUAL_LANGUAGE_LIST = arrayListOf(
    AsrLangData("中文普通话", "zh", "16k_zh_large"),
    AsrLangData("英文", "en", "16k_zh_en"),
    AsrLangData("中英混合", "zh", "16k_zh_en"),
    AsrLangData("粤语", "zh", "16k_yue"),
)

/**
 * Language codes mix two-letter forms such as "en" and "de" with three-letter ones such as "kor",
 * "spa" and "vie".
 */
val COMMON_LANGUAGE_LIST = arrayListOf(
    AsrLangData("中文普通话", "zh", "16k_zh_large"),
    AsrLangData("英文", "en", "16k_zh_en"),
    AsrLangData("中英混合", "zh", "16k_zh_en"),
    AsrLangData("日语", "jp", "16k_ja"),
    AsrLangData("韩语", "kor", "16k_ko"),
    AsrLangData("阿拉伯语", "ara", "16k_ar"),
    AsrLangData("菲律宾语", "fil", "16k_fil"),
    AsrLangData("法语", "fra", "16k_fr"),
    AsrLangData("印地语", "hi", "16k_hi"),
    AsrLangData("印尼语", "id", "16k_id"),
    AsrLangData("马来语", "may", "16k_ms"),
    AsrLangData("葡萄牙语", "pt", "16k_pt"),
    AsrLangData("西班牙语", "spa", "16k_es"),
    AsrLangData("泰语", "th", "16k_th"),
    AsrLangData("土耳其语", "tr", "16k_tr"),
    AsrLangData("越南语", "vie", "16k_vi"),
    AsrLangData("德语", "de", "16k_de"),
)

/**
 * The Cantonese entry equals the one in USUAL_LANGUAGE_LIST, so the two match by name in the
 * recent list.
 */
val DIALECT_LANGUAGE_LIST = arrayListOf(
    AsrLangData("粤语", "zh", "16k_yue"),
    AsrLangData("上海话", "zh", "16k_zh_large"),
    AsrLangData("四川话", "zh", "16k_zh_large"),
    AsrLangData("武汉话", "zh", "16k_zh_large"),
    AsrLangData("贵阳话", "zh", "16k_zh_large"),
    AsrLangData("昆明话", "zh", "16k_zh_large"),
    AsrLangData("西安话", "zh", "16k_zh_large"),
    AsrLangData("郑州话", "zh", "16k_zh_large"),
    AsrLangData("太原话", "zh", "16k_zh_large"),
    AsrLangData("兰州话", "zh", "16k_zh_large"),
    AsrLangData("银川话", "zh", "16k_zh_large"),
    AsrLangData("西宁话", "zh", "16k_zh_large"),
    AsrLangData("南京话", "zh", "16k_zh_large"),
    AsrLangData("合肥话", "zh", "16k_zh_large"),
    AsrLangData("南昌话", "zh", "16k_zh_large"),
    AsrLangData("长沙话", "zh", "16k_zh_large"),
    AsrLangData("苏州话", "zh", "16k_zh_large"),
    AsrLangData("杭州话", "zh", "16k_zh_large"),
    AsrLangData("济南话", "zh", "16k_zh_large"),
    AsrLangData("天津话", "zh", "16k_zh_large"),
    AsrLangData("石家庄话", "zh", "16k_zh_large"),
    AsrLangData("黑龙江话", "zh", "16k_zh_large"),
    AsrLangData("吉林话", "zh", "16k_zh_large"),
    AsrLangData("辽宁话", "zh", "16k_zh_large"),
    AsrLangData("闽南语", "zh", "16k_zh_large"),
    AsrLangData("客家话", "zh", "16k_zh_large"),
    AsrLangData("南宁话", "zh", "16k_zh_large"),
)
