/*
 * Applies a new playback speed: stores it on the activity, sets it on the player and shows it on
 * the speed label, so 1.5 becomes "1.5X".
 */
package com.solveza.meeting.ui.detail

internal class SpeedChangeAction(
    private val activity: AudioDetailActivity
) : (Float) -> Unit {
    override fun invoke(speed: Float) {
        activity.currentSpeed = speed
        activity.audioPlayer.setPlaybackSpeed(activity.currentSpeed)
        activity.viewBinding.controlBar.tvSpeed.text = "${activity.currentSpeed}X"
    }
}
