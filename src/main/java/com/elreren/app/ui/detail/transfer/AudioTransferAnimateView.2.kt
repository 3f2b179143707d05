package com.elreren.app.ui.detail.transfer

/**
 * The embedded \n breaks this title onto two lines.
 */
const val AUDIO_TRANSFER_PROCESS_TITLE = "🫡 已收到你的任务，\n我将立即开始为你进行精准转写..."
const val AUDIO_TRANSFER_PROCESS_TITLE_1 = "进行精准转写"
const val AUDIO_TRANSFER_PROCESS_TITLE_2 = "进行说话人识别"
const val AUDIO_TRANSFER_PROCESS_TITLE_3 = "进行AI智能分析"
const val AUDIO_TRANSFER_PROCESS_TITLE_4 = "进行AI智能校对"
/**
 * Arrays are plain vals because Kotlin const allows only primitives and String. Each stage has two
 * progress messages.
 */
val AUDIO_TRANSFER_PROCESS_ARRAY_1 = arrayOf("正在上传音频文件...", "正在初步转文字...")
val AUDIO_TRANSFER_PROCESS_ARRAY_2 = arrayOf("正在识别说话人...", "正在匹配常用说话人...")
val AUDIO_TRANSFER_PROCESS_ARRAY_3 = arrayOf("正在提取摘要和关键词", "正在对文件进行重命名")
val AUDIO_TRANSFER_PROCESS_ARRAY_4 = arrayOf("正在检测可能的错别字...", "正在对错别字进行替换...")
const val AUDIO_TRANSFER_PROCESS_END_1 = "精准转写已完成"
const val AUDIO_TRANSFER_PROCESS_END_2 = "说话人识别已完成"
const val AUDIO_TRANSFER_PROCESS_END_3 = "智能分析已完成"
const val AUDIO_TRANSFER_PROCESS_END_4 = "智能校对已完成"
