/*
 * Passes the parameters to kAudioDetailApi.exportRecord and returns its BaseResult, which carries
 * a string payload.
 */
package com.elreren.app.ui.detail

import com.elreren.app.http.BaseResult
import com.elreren.app.http.kAudioDetailApi

internal suspend fun export(
    params: HashMap<String, Any?>,
): BaseResult<String> {
    return kAudioDetailApi.exportRecord(params)
}
