/*
 * Closing translation goes through kAudioDetailApi.recordingUpdate with the caller's parameters,
 * and its result is returned unchanged.
 */
package com.elreren.app.ui.detail

import com.elreren.app.http.BaseResult
import com.elreren.app.http.kAudioDetailApi

internal suspend fun closeTranslate(
    params: HashMap<String, Any?>,
): BaseResult<Any> {
    return kAudioDetailApi.recordingUpdate(params)
}
