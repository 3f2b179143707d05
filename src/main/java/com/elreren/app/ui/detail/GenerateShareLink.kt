/*
 * Passes the parameters to kAudioDetailApi.shareAdd and returns its untyped BaseResult.
 */
package com.elreren.app.ui.detail

import com.elreren.app.http.BaseResult
import com.elreren.app.http.kAudioDetailApi

internal suspend fun generateShareLink(
    params: HashMap<String, Any?>,
): BaseResult<Any> {
    return kAudioDetailApi.shareAdd(params)
}
