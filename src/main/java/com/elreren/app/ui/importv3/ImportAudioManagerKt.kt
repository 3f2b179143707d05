package com.elreren.app.ui.importv3

/**
 * 导入的最大音频文件大小
 */
const val IMPORT_AUDIO_MAX_LENGTH = 1024L * 1024L * 1024L

// 允许导入的文件格式列表
val ALLOWED_AUDIO_MIMETYPES = setOf(
    "audio/wav",
    "audio/x-wav",
    "audio/mpeg",
    "audio/mp4",
    "audio/m4a",
    "audio/x-m4a",
    "audio/mp4a-latm",
    "audio/aac",
    "audio/aac-adts",
    "audio/ogg",
    "application/ogg",
    "audio/opus",
    "audio/flac",
    "audio/amr"
)
