/*
 * Wraps marker deletion as a function value: each call passes the tapped marker to the activity's
 * deleteMarker.
 */
package com.elreren.app.ui.detail

import com.elreren.app.ui.audio.AudioRecordExtendMarkerModel

/**
 * Marker 删除回调
 */
internal class MarkerDeleteListener(
    private val activity: AudioDetailActivity,
) : (AudioRecordExtendMarkerModel) -> Unit {
    override fun invoke(entity: AudioRecordExtendMarkerModel) {
        activity.deleteMarker(entity)
    }
}
