/*
 * Passes the caller's parameters straight to kAudioDetailApi.delExtend and returns its untyped
 * BaseResult.
 */
package com.elreren.app.ui.detail

import com.elreren.app.http.BaseResult
import com.elreren.app.http.kAudioDetailApi

internal suspend fun deleteExtend(
    params: HashMap<String, Any?>,
): BaseResult<Any> {
    return kAudioDetailApi.delExtend(params)
}
