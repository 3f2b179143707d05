/*
 * Applies a chosen playback speed: it stores the speed on the activity, passes it to the player
 * and shows it in the form "1.5X".
 */
package com.elreren.app.ui.detail


/**
 * 速度选择回调 — 更新播放速度
 */
internal class SpeedChangeListener(
    private val activity: AudioDetailActivity,
) : (Float) -> Unit {
    override fun invoke(speed: Float) {
        activity.currentSpeed = speed
        activity.audioPlayer.setPlaybackSpeed(activity.currentSpeed)
        activity.viewBinding.bottomBar.tvSpeed.text = "${activity.currentSpeed}X"
    }
}
