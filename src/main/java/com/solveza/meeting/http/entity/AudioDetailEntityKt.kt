/*
 * Defines a fixed, ordered list of language choices, each built from a Chinese label and a short
 * code. JvmName sets the Java facade class to AudioDetailEntityKt.
 */
@file:JvmName("AudioDetailEntityKt")

package com.solveza.meeting.http.entity

/**
 * The codes mix two- and three-letter forms, such as "zh" and "kor", so match them exactly as
 * written. List order is the order of the entries below.
 */
val kAudioZxLanguageList = listOf(
    AudioZxLanguageEntity("中文", "zh"),
    AudioZxLanguageEntity("英文", "en"),
    AudioZxLanguageEntity("日语", "jp"),
    AudioZxLanguageEntity("法语", "fra"),
    AudioZxLanguageEntity("俄语", "ru"),
    AudioZxLanguageEntity("德语", "de"),
    AudioZxLanguageEntity("韩语", "kor"),
    AudioZxLanguageEntity("西班牙语", "spa"),
    AudioZxLanguageEntity("意大利语", "it"),
    AudioZxLanguageEntity("阿拉伯语", "ara"),
    AudioZxLanguageEntity("菲律宾语", "fil"),
    AudioZxLanguageEntity("印地语", "hi"),
    AudioZxLanguageEntity("印尼语", "id"),
    AudioZxLanguageEntity("马来语", "may"),
    AudioZxLanguageEntity("葡萄牙语", "pt"),
    AudioZxLanguageEntity("泰语", "th"),
    AudioZxLanguageEntity("土耳其语", "tr"),
    AudioZxLanguageEntity("越南语", "vie"),
)
