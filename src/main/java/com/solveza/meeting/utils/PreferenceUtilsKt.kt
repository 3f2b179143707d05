package com.solveza.meeting.utils

/**
 * 已经显示Transcription引导页了
 */
val SP_GUIDE_SHOW = "guide_show"

/**
 * 启动页是否显示过隐私合规协议弹窗了
 */
val SP_SPLASH_SHOW_PRIVACY_DIALOG = "splash_show_privacy_dialog"

/**
 * 存储的deviceId
 */
val SP_KEY_DEVICE_ID = "device_id"

/**
 * 已经显示该Tip弹窗(仅显示一次)
 */
val SP_SPEAKER_REG_TIP_SHOW = "speaker_reg_tip_show"

/**
 * 是否已经同意隐私政策
 */
val SP_AGREE_PRIVACY = "agree_privacy"

/**
 * 录制完成后自动展开悬浮窗
 */
val SP_AUTO_FLOATING = "auto_floating"

/**
 * 是否显示过一次开启录制完成后自动展开悬浮窗的提示
 */
val SP_AUTO_FLOATING_TIP = "auto_floating_tip"

/**
 * 播放扬声器录音时提醒
 */
val SP_AUDIO_PLAY_REMIND = "audio_play_remind"
