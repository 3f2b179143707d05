/*
 * Applies a chosen playback speed by storing it on the activity, setting it on the player and
 * showing it in the bottom bar, so 1.5 is shown as "1.5X".
 */
package com.elreren.app.ui.detail


/** 倍速选择监听 */
class PlaybackSpeedListener(private val activity: AudioDetailV2Activity) : Function1<Float, Unit> {
    override fun invoke(speed: Float) {
        activity.currentSpeed = speed
        activity.audioPlayer.setPlaybackSpeed(activity.currentSpeed)
        activity.viewBinding.bottomBar.tvSpeed.text = "${activity.currentSpeed}X"
    }
}
