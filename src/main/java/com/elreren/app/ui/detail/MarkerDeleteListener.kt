package com.elreren.app.ui.detail

import com.elreren.app.ui.audio.AsrExtendMarkerModel

/**
 * Marker 删除回调
 */
internal class MarkerDeleteListener(
    private val activity: AudioDetailActivity,
) : (AsrExtendMarkerModel) -> Unit {
    /**
     * Keeps a strong reference to the activity while this callback is held.
     */
    override fun invoke(entity: AsrExtendMarkerModel) {
        activity.deleteMarker(entity)
    }
}
