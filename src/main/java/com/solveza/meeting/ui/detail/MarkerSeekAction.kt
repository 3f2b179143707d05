/*
 * Jumps playback to a tapped marker, moving the seek bar, the player position and the time label
 * together.
 */
package com.solveza.meeting.ui.detail

import com.solveza.meeting.ui.audio.AsrExtendMarkerModel
import kotlin.math.roundToInt

internal class MarkerSeekAction(
    private val activity: AudioDetailActivity
) : (AsrExtendMarkerModel) -> Unit {
    override fun invoke(entity: AsrExtendMarkerModel) {
        // The seek bar counts in thousandths of the total duration.
        val progress = entity.time * 1000f / activity.totalTimeMillis
        activity.viewBinding.seekBar.progress = progress.roundToInt()
        // The player gets the marker's time in milliseconds, truncated to an Int.
        activity.audioPlayer.seekTo(entity.time.toInt())
        // Uses the unrounded progress, e.g. time 30000 of total 120000 gives progress 250 and back
        // to 30000 ms.
        val currentMillis = activity.totalTimeMillis * progress / 1000f
        activity.makeSeekbarTime(currentMillis)
    }
}
