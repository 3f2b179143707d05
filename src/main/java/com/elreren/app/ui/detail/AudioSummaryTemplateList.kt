/*
 * Forwards the caller's parameters unchanged to kAudioDetailApi.audioSummaryTemplateList and
 * returns its BaseResult holding a mutable list of template entities.
 */
package com.elreren.app.ui.detail

import com.elreren.app.http.BaseResult
import com.elreren.app.http.entity.AudioSummaryTemplateEntity
import com.elreren.app.http.kAudioDetailApi

internal suspend fun audioSummaryTemplateList(
    params: HashMap<String, Any?>,
): BaseResult<MutableList<AudioSummaryTemplateEntity>> {
    return kAudioDetailApi.audioSummaryTemplateList(params)
}
