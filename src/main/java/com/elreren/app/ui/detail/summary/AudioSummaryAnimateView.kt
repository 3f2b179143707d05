package com.elreren.app.ui.detail.summary

const val AUDIO_SUMMARY_PROCESS_TITLE = "🫡 已收到你的任务，\n我正在为你进行AI总结..."

const val AUDIO_SUMMARY_PROCESS_TITLE_1 = "进行AI原文理解"

const val AUDIO_SUMMARY_PROCESS_TITLE_2 = "进行笔记信息查看"

const val AUDIO_SUMMARY_PROCESS_TITLE_3 = "进行模板智能匹配"

const val AUDIO_SUMMARY_PROCESS_TITLE_4 = "进行AI智能总结"

/**
 * Stage arrays share suffixes 1–4 with the TITLE_n and END_n constants.
 */
val AUDIO_SUMMARY_PROCESS_ARRAY_1 = arrayOf(
    "正在上传原文内容...",
    "AI开始分析材料..."
)

/**
 * Both entries are identical, so this stage's message never changes.
 */
val AUDIO_SUMMARY_PROCESS_ARRAY_2 = arrayOf(
    "正在查看笔记等信息...",
    "正在查看笔记等信息..."
)

val AUDIO_SUMMARY_PROCESS_ARRAY_3 = arrayOf(
    "正在进行模板匹配...",
    "正在进行模板匹配..."
)

val AUDIO_SUMMARY_PROCESS_ARRAY_4 = arrayOf(
    "多模型正在同时总结...",
    "正在汇总最终结果..."
)

const val AUDIO_SUMMARY_PROCESS_END_1 = "原文理解已完成"

const val AUDIO_SUMMARY_PROCESS_END_2 = "笔记等信息已查看"

const val AUDIO_SUMMARY_PROCESS_END_3 = "已选择总结模板"

const val AUDIO_SUMMARY_PROCESS_END_4 = "AI智能总结已完成"
