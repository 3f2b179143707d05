package com.elreren.app.ui.audio.guide

// 分页数据模型
data class MeetingModeGuidePage(
    val imageRes: Int,
    val text: String
)
