/*
 * Callback through which an implementer receives a changed AudioSummaryEntity.
 */
package com.elreren.app.ui.detail

import com.elreren.app.http.entity.AudioSummaryEntity

interface OnAudioSummaryChangeListener {
    fun onAudioSummaryChanged(summaryEntity: AudioSummaryEntity)
}
