/*
 * Callback that forwards a marker picked for deletion to the activity's deleteMarker.
 */
package com.solveza.meeting.ui.detail

import com.solveza.meeting.ui.audio.AsrExtendMarkerModel

internal class MarkerDeleteAction(
    private val activity: AudioDetailActivity
) : (AsrExtendMarkerModel) -> Unit {
    override fun invoke(entity: AsrExtendMarkerModel) {
        activity.deleteMarker(entity)
    }
}
