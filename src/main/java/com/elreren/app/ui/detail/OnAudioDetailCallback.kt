/*
 * The contract through which the audio detail UI reports summary changes, sentence edits, playback
 * position in milliseconds, upload retries, translation progress, image actions and transfer
 * clicks to its host.
 */
package com.elreren.app.ui.detail

import com.elreren.app.http.entity.AudioDetailSentenceEntity
import com.elreren.app.http.entity.AudioSummaryEntity

interface OnAudioDetailCallback {
    fun onAudioSummaryChanged(summaryEntity: AudioSummaryEntity?)
    fun onAudioEdit(sentenceEntity: AudioDetailSentenceEntity)
    fun onAudioPlayChange(millis: Int)
    fun onAudioRetryUploadClick()
    fun onAudioTranslateStart()
    fun onAudioTranslateFinish()
    fun onAudioImageDelete()
    fun onAudioImageDownload(imgUrl: String)
    fun onAudioTransferClick()
}
