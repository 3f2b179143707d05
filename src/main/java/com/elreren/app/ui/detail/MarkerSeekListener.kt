/*
 * Seeks to a tapped marker by moving the seekbar, the player position and the shown time together.
 */
package com.elreren.app.ui.detail

import com.elreren.app.ui.audio.AudioRecordExtendMarkerModel

import kotlin.math.roundToInt

/**
 * Marker 点击回调 — 定位到 Marker 时间
 */
internal class MarkerSeekListener(
    private val activity: AudioDetailActivity,
) : (AudioRecordExtendMarkerModel) -> Unit {
    override fun invoke(entity: AudioRecordExtendMarkerModel) {
        // The seekbar takes a 0–100 percentage. For example, a marker at 30000 ms in a 120000 ms
        // recording gives 25.
        val time = (entity.time.toFloat() * 100f) / activity.totalTimeMillis.toFloat()
        activity.viewBinding.seekbar.progress = time.roundToInt()
        activity.audioPlayer.seekTo(entity.time)
        // The shown time is rebuilt from the unrounded percentage, so it matches the marker time
        // up to float rounding.
        val currentTime = (time * activity.totalTimeMillis.toFloat()) / 100F
        activity.makeSeekbarTime(currentTime)
    }
}
