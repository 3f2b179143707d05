/*
 * Lists the recording types. Each entry bundles a type key returned by value(), a display name,
 * texts for its recording mode, parameter labels, full and small drawable icons, and an autoAsr
 * flag. AsrRecordTypeHintPop reads modeIconRes, modeName, modeDesc and modeParams to build the
 * hint for one entry. Several entries share a mode: realtime, machineRecorder and simultaneous
 * carry the same mode texts, parameters and icons, as do multi, single and meetingRecorder.
 */
package com.solveza.meeting.ui.audio

import androidx.annotation.DrawableRes

import com.elreren.app.R

enum class AsrRecordType(
    val displayName: String,
    val type: String,
    val modeName: String,
    val modeDesc: String,
    val modeParams: List<String>,
    @DrawableRes val modeIconRes: Int,
    @DrawableRes val modeSmallIconRes: Int,
    val autoAsr: Boolean
) {
    /**
     * Shares its type key with machineRecorder. Apart from displayName, it differs from that entry
     * only by having autoAsr set to true.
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
     * Matches multi in every field except displayName and type.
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
     * Has only two parameter labels and no channel label, so its hint shows two chips.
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
     * Reuses the meeting-mode icons but has its own mode texts and parameters.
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
    interviewRecorder(
        displayName = "采访访谈",
        type = "interviewRecorder",
        modeName = "降噪模式",
        modeDesc = "智能消除环境噪音，保证声音质量",
        modeParams = listOf("单声道", "44100HZ", "192KB/S"),
        modeIconRes = R.drawable.asr_mode_jiangzao,
        modeSmallIconRes = R.drawable.asr_mode_jiangzao_gray,
        autoAsr = false,
    );

    /**
     * Returns type, not the enum name, so realtime yields "machineRecorder" here, the same as
     * machineRecorder itself.
     */
    fun value(): String = type
}
