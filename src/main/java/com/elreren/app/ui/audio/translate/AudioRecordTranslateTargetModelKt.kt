/*
 * Defines the fixed, ordered list of translation targets that the language dialog shows, plus a
 * default picked from it by position. The file-level JvmName annotation fixes the class name that
 * Java callers see.
 */
@file:JvmName("AudioRecordTranslateTargetModelKt")

package com.elreren.app.ui.audio.translate

/**
 * The order here is the order of the grid cells. This is a mutable ArrayList, so inserting before
 * index 1 would change which entry the default points to.
 */
val AudioRecordTranslateTargetModelLists = arrayListOf(
    AudioRecordTranslateTargetModel(name = "中文", language = "zh"),
    AudioRecordTranslateTargetModel(name = "英文", language = "en"),
    AudioRecordTranslateTargetModel(name = "日语", language = "jp"),
    AudioRecordTranslateTargetModel(name = "法语", language = "fra"),
    AudioRecordTranslateTargetModel(name = "俄语", language = "ru"),
    AudioRecordTranslateTargetModel(name = "德语", language = "de"),
    AudioRecordTranslateTargetModel(name = "韩语", language = "kor"),
    AudioRecordTranslateTargetModel(name = "西班牙语", language = "spa"),
    AudioRecordTranslateTargetModel(name = "意大利语", language = "it"),
    AudioRecordTranslateTargetModel(name = "阿拉伯语", language = "ara"),
    AudioRecordTranslateTargetModel(name = "菲律宾语", language = "fil"),
    AudioRecordTranslateTargetModel(name = "印地语", language = "hi"),
    AudioRecordTranslateTargetModel(name = "印尼语", language = "id"),
    AudioRecordTranslateTargetModel(name = "马来语", language = "may"),
    AudioRecordTranslateTargetModel(name = "葡萄牙语", language = "pt"),
    AudioRecordTranslateTargetModel(name = "泰语", language = "th"),
    AudioRecordTranslateTargetModel(name = "土耳其语", language = "tr"),
    AudioRecordTranslateTargetModel(name = "越南语", language = "vie"),
)

/**
 * Index 1 is the entry whose language is "en".
 */
val DEFAULT_AUDIO_RECORD_TRANSLATE_TARGET = AudioRecordTranslateTargetModelLists[1]
