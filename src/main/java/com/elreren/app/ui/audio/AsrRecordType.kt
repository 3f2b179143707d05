/*
 * Enumerates the nine recording types. Each is a fixed bundle of a display name, a type string
 * returned by value(), mode labels and parameter strings for display, normal and grey icon
 * resources, and an autoAsr flag. Because the constants are lowercase, name gives the identifier,
 * such as "multi", while value() gives type. ASRStateManager holds one of them, multi by default.
 */
package com.elreren.app.ui.audio

import androidx.annotation.DrawableRes
import com.elreren.app.R

/**
 * Many constants share mode fields. multi, single and meetingRecorder carry the same mode name,
 * description, parameters and meeting icons. realtime, machineRecorder and simultaneous share the
 * common-mode values and icons. evidenceRecorder has its own mode name and description but reuses
 * the meeting icons. Only realtime, mobileRecorder and simultaneous set autoAsr to true.
 */
enum class AsrRecordType(
    val displayName: String,
    val type: String,
    val modeName: String,
    val modeDesc: String,
    val modeParams: List<String>,
    /** 模式图标 */
    @DrawableRes val modeIconRes: Int,
    /** 模式小图标（灰色） */
    @DrawableRes val modeSmallIconRes: Int,
    val autoAsr: Boolean
) {
    /**
     * 实时录音转文字
     */
    realtime(
        displayName = "实时录音转文字",
        type = "machineRecorder",
        modeName = "通用模式",
        modeDesc = "AI降噪，兼容性好，声音还原度高",
        modeParams = listOf("双声道", "44100HZ", "96KB/S"),
        modeIconRes = R.drawable.asr_mode_common,
        modeSmallIconRes = R.drawable.asr_mode_common_gray,
        autoAsr = true
    ),
    /**
     * 多人会议
     */
    multi(
        displayName = "多人会议",
        type = "multi",
        modeName = "会议模式",
        modeDesc = "开会、课堂专用，声音采集范围更广",
        modeParams = listOf("单声道", "44100HZ", "768KB/S"),
        modeIconRes = R.drawable.asr_mode_meeting,
        modeSmallIconRes = R.drawable.asr_mode_meeting_gray,
        autoAsr = false
    ),

    /**
     * 单人讲话
     */
    single(
        displayName = "单人讲话",
        type = "single",
        modeName = "会议模式",
        modeDesc = "开会、课堂专用，声音采集范围更广",
        modeParams = listOf("单声道", "44100HZ", "768KB/S"),
        modeIconRes = R.drawable.asr_mode_meeting,
        modeSmallIconRes = R.drawable.asr_mode_meeting_gray,
        autoAsr = false
    ),

    /**
     * 录音机
     */
    machineRecorder(
        displayName = "录音机",
        type = "machineRecorder",
        modeName = "通用模式",
        modeDesc = "AI降噪，兼容性好，声音还原度高",
        modeParams = listOf("双声道", "44100HZ", "96KB/S"),
        modeIconRes = R.drawable.asr_mode_common,
        modeSmallIconRes = R.drawable.asr_mode_common_gray,
        autoAsr = false
    ),

    /**
     * 会议录音
     */
    meetingRecorder(
        displayName = "会议录音",
        type = "meetingRecorder",
        modeName = "会议模式",
        modeDesc = "开会、课堂专用，声音采集范围更广",
        modeParams = listOf("单声道", "44100HZ", "768KB/S"),
        modeIconRes = R.drawable.asr_mode_meeting,
        modeSmallIconRes = R.drawable.asr_mode_meeting_gray,
        autoAsr = false
    ),

    /**
     * 手机内部录音
     */
    mobileRecorder(
        displayName = "手机内部录音",
        type = "mobileRecorder",
        modeName = "内录模式",
        modeDesc = "录制手机内部声音，无损音质",
        modeParams = listOf("44100HZ", "192KB/S"),
        modeIconRes = R.drawable.asr_mode_neilu,
        modeSmallIconRes = R.drawable.asr_mode_neilu_gray,
        autoAsr = true
    ),

    /**
     *同声传译
     */
    simultaneous(
        displayName = "同声传译",
        type = "simultaneous",
        modeName = "通用模式",
        modeDesc = "AI降噪，兼容性好，声音还原度高",
        modeParams = listOf("双声道", "44100HZ", "96KB/S"),
        modeIconRes = R.drawable.asr_mode_common,
        modeSmallIconRes = R.drawable.asr_mode_common_gray,
        autoAsr = true
    ),

    /**
     *取证录音
     */
    evidenceRecorder(
        displayName = "取证录音",
        type = "evidenceRecorder",
        modeName = "采证模式",
        modeDesc = "法律取证录音必备，声音采集更清晰",
        modeParams = listOf("双声道", "44100HZ", "320KB/S"),
        modeIconRes = R.drawable.asr_mode_meeting,
        modeSmallIconRes = R.drawable.asr_mode_meeting_gray,
        autoAsr = false
    ),

    /**
     *采访访谈
     */
    interviewRecorder(
        displayName = "采访访谈",
        type = "interviewRecorder",
        modeName = "降噪模式",
        modeDesc = "智能消除环境噪音，保证声音质量",
        modeParams = listOf("单声道", "44100HZ", "192KB/S"),
        modeIconRes = R.drawable.asr_mode_jiangzao,
        modeSmallIconRes = R.drawable.asr_mode_jiangzao_gray,
        autoAsr = false
    );

    /**
     * Returns type rather than the enum name, and type is not unique. realtime and machineRecorder
     * both return "machineRecorder", while every other constant returns its own name. So this
     * string alone cannot tell those two apart; for example, realtime.value() equals
     * machineRecorder.value().
     */
    fun value(): String = type
}
