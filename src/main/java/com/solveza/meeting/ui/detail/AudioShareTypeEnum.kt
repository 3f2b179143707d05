package com.solveza.meeting.ui.detail

/**
 * 音频详情分享类型
 */
enum class AudioShareTypeEnum {
    // 分享链接
    link,

    // 分享word文档
    word,

    // 分享txt文档
    txt,

    // 分享录音
    audio
}
