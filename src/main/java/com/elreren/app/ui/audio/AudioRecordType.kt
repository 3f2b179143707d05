/*
 * Lists the recording modes. Each mode bundles display texts, format labels, icon resources, an
 * autoAsr flag, a translate flag and a summaryTemplateId. summaryTemplateId is -1 for most modes,
 * 6 for classroomV2 and machineRecorder, and 1 for meetingRecorderV2. value() returns the type
 * string. That string is not unique: realtime and machineRecorder both use "machineRecorder", so a
 * type string alone cannot tell those two modes apart.
 */
package com.elreren.app.ui.audio

import com.elreren.app.R

enum class AudioRecordType(val displayName: String,
                           val type: String,
                           val modeName:String, //通用模式
                           val modeDesc:String,
                           val modeParams:List<String>,
                           val modeIconRes:Int,
                           val modeSmallIconRes:Int,
                           val autoAsr:Boolean,
                           val translate:Boolean,
                           val summaryTemplateId:Int) {

    /**
     * Shares its type, texts and icons with machineRecorder but differs in autoAsr (true against
     * false) and summaryTemplateId (-1 against 6).
     */
    realtime("实时录音转文字", "machineRecorder", "通用模式",
        "AI降噪，兼容性好，声音还原度高",
        listOf("双声道", "44100HZ", "96KB/S"),
        R.drawable.asr_mode_common,
        R.drawable.asr_mode_common_gray,
        true, false, -1),


    /**
     * Uses the same texts and icons as meetingRecorderV2 but differs in type, autoAsr and
     * summaryTemplateId.
     */
    multi( "多人会议", "multi", "会议模式",
        "开会、课堂专用，声音采集范围更广",
        listOf("单声道", "44100HZ", "768KB/S"),
        R.drawable.asr_mode_meeting,
        R.drawable.asr_mode_meeting_gray,
        false, false, -1),

    classroomV2("课堂录音", "classroomV2", "课堂模式",
        "学校上课专用，捕获声音范围更广",
        listOf("单声道", "44100HZ", "768KB/S"),
        R.drawable.asr_mode_classroom,
        R.drawable.asr_mode_classroom_gray,
        true, false, 6),


    machineRecorder("录音机", "machineRecorder", "通用模式",
        "AI降噪，兼容性好，声音还原度高",
        listOf("双声道", "44100HZ", "96KB/S"),
        R.drawable.asr_mode_common,
        R.drawable.asr_mode_common_gray,
        false, false, 6),

    meetingRecorderV2("会议录音", "meetingRecorderV2", "会议模式",
        "开会、课堂专用，声音采集范围更广",
        listOf("单声道", "44100HZ", "768KB/S"),
        R.drawable.asr_mode_meeting,
        R.drawable.asr_mode_meeting_gray,
        true, false, 1),

    mobileRecorder("手机内录", "mobileRecorder", "内录模式",
        "录制手机内部声音，无损音质",
        listOf("44100HZ", "192KB/S"),
        R.drawable.asr_mode_neilu,
        R.drawable.asr_mode_neilu_gray,
        true, false, -1),

    /**
     * The only mode with translate set to true.
     */
    simultaneous("同声传译", "simultaneous","通用模式",
        "AI降噪，兼容性好，声音还原度高",
        listOf("双声道", "44100HZ", "96KB/S"),
        R.drawable.asr_mode_common,
        R.drawable.asr_mode_common_gray,
        true, true, -1),

    /**
     * Reuses the meeting-mode icons with its own texts.
     */
    evidenceRecorder("取证录音", "evidenceRecorder","采证模式",
        "法律取证录音必备，声音采集更清晰",
        listOf("双声道", "44100HZ", "320KB/S"),
        R.drawable.asr_mode_meeting,
        R.drawable.asr_mode_meeting_gray,
        false, false, -1),

    interviewRecorder( "采访访谈", "interviewRecorder","降噪模式",
        "智能消除环境噪音，保证声音质量",
        listOf("单声道", "44100HZ", "192KB/S"),
        R.drawable.asr_mode_jiangzao,
        R.drawable.asr_mode_jiangzao_gray,
        false, false, -1),

    /**
     * Its type string is "privacy", unlike its constant name.
     */
    quickRecorder("快速模式", "privacy", "快速模式",
        "一键启动录音，快速又隐私",
        listOf("双声道", "44100HZ", "320KB/S"),
        R.drawable.asr_mode_quick,
        R.drawable.asr_mode_quick_gray,
        false, false, -1);

    /**
     * Returns type, not the enum name; for quickRecorder this is "privacy".
     */
    fun value(): String {
        return type
    }
}
