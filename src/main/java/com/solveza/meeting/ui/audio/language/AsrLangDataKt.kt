/*
 * Defines the fixed language choices as three top-level lists, reachable from Java through the
 * AsrLangDataKt class name. USUAL_LANGUAGE_LIST doubles as the default recent list that
 * AsrLangDataManager returns and stores when nothing is saved yet. Each entry pairs a label with
 * one of two model type strings.
 */
@file:JvmName("AsrLangDataKt")

package com.solveza.meeting.ui.audio.language

/**
 * Mutable and shared: loadRecentList can hand this same instance to callers, so changing it in
 * place changes the default everywhere. Its 粤语 entry equals the one in DIALECT_LANGUAGE_LIST
 * because both fields match.
 */
val USUAL_LANGUAGE_LIST = arrayListOf(
    AsrLangData("中文普通话", "16k_zh_large"),
    AsrLangData("英文", "16k_zh_large"),
    AsrLangData("中英混合", "16k_zh_large"),
    AsrLangData("粤语", "16k_zh_large"),
)
/**
 * The first three entries equal the first three of USUAL_LANGUAGE_LIST; entries from 日语 onward use
 * the other model type.
 */
val COMMON_LANGUAGE_LIST = arrayListOf(
    AsrLangData("中文普通话", "16k_zh_large"),
    AsrLangData("英文", "16k_zh_large"),
    AsrLangData("中英混合", "16k_zh_large"),
    AsrLangData("日语", "16k_multi_lang"),
    AsrLangData("韩语", "16k_multi_lang"),
    AsrLangData("阿拉伯语", "16k_multi_lang"),
    AsrLangData("菲律宾语", "16k_multi_lang"),
    AsrLangData("法语", "16k_multi_lang"),
    AsrLangData("印地语", "16k_multi_lang"),
    AsrLangData("印尼语", "16k_multi_lang"),
    AsrLangData("马来语", "16k_multi_lang"),
    AsrLangData("葡萄牙语", "16k_multi_lang"),
    AsrLangData("西班牙语", "16k_multi_lang"),
    AsrLangData("泰语", "16k_multi_lang"),
    AsrLangData("土耳其语", "16k_multi_lang"),
    AsrLangData("越南语", "16k_multi_lang"),
    AsrLangData("德语", "16k_multi_lang"),
)
/**
 * Every entry uses the same model type, so only the label tells them apart.
 */
val DIALECT_LANGUAGE_LIST = arrayListOf(
    AsrLangData("粤语", "16k_zh_large"),
    AsrLangData("上海话", "16k_zh_large"),
    AsrLangData("四川话", "16k_zh_large"),
    AsrLangData("武汉话", "16k_zh_large"),
    AsrLangData("贵阳话", "16k_zh_large"),
    AsrLangData("昆明话", "16k_zh_large"),
    AsrLangData("西安话", "16k_zh_large"),
    AsrLangData("郑州话", "16k_zh_large"),
    AsrLangData("太原话", "16k_zh_large"),
    AsrLangData("兰州话", "16k_zh_large"),
    AsrLangData("银川话", "16k_zh_large"),
    AsrLangData("西宁话", "16k_zh_large"),
    AsrLangData("南京话", "16k_zh_large"),
    AsrLangData("合肥话", "16k_zh_large"),
    AsrLangData("南昌话", "16k_zh_large"),
    AsrLangData("长沙话", "16k_zh_large"),
    AsrLangData("苏州话", "16k_zh_large"),
    AsrLangData("杭州话", "16k_zh_large"),
    AsrLangData("济南话", "16k_zh_large"),
    AsrLangData("天津话", "16k_zh_large"),
    AsrLangData("石家庄话", "16k_zh_large"),
    AsrLangData("黑龙江话", "16k_zh_large"),
    AsrLangData("吉林话", "16k_zh_large"),
    AsrLangData("辽宁话", "16k_zh_large"),
    AsrLangData("闽南语", "16k_zh_large"),
    AsrLangData("客家话", "16k_zh_large"),
    AsrLangData("南宁话", "16k_zh_large"),
)
