package com.solveza.meeting.ui.detail

/**
 * 分享链接的类型
 */
enum class AudioShareLinkTypeEnum {
    /**
     * Declaration order fixes each constant's ordinal; keep names and order stable.
     */
    transfer,

    // 纪要
    summary,

    // 文件
    file
}
