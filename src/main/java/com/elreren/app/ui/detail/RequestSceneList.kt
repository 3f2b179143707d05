/*
 * Suspends while kAudioDetailApi.scenceList runs with the given parameter map, returning its scene
 * list result unchanged.
 */
package com.elreren.app.ui.detail

import com.elreren.app.http.BaseResult
import com.elreren.app.http.entity.AudioZxSceneEntity
import com.elreren.app.http.kAudioDetailApi

suspend fun requestSceneList(
    params: HashMap<String, Any>
): BaseResult<List<AudioZxSceneEntity>> {
    return kAudioDetailApi.scenceList(params)
}
