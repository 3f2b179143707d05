/*
 * Passes the parameters to kAudioDetailApi.audioDetail and returns its BaseResult, whose payload
 * type allows a null detail entity.
 */
package com.elreren.app.ui.detail

import com.elreren.app.http.BaseResult
import com.elreren.app.http.entity.AudioDetailEntity
import com.elreren.app.http.kAudioDetailApi

internal suspend fun getAudioDetail(
    params: HashMap<String, Any?>,
): BaseResult<AudioDetailEntity?> {
    return kAudioDetailApi.audioDetail(params)
}
