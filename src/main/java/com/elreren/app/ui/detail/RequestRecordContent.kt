/*
 * Suspends while the parameter map goes unchanged to kAudioApi.recordQryContent, returning its
 * wrapped record content.
 */
package com.elreren.app.ui.detail

import com.elreren.app.http.BaseResult
import com.elreren.app.http.entity.AudioRecordContentQryEntity
import com.elreren.app.http.kAudioApi

suspend fun requestRecordContent(params: HashMap<String, Any>): BaseResult<AudioRecordContentQryEntity> = kAudioApi.recordQryContent(params)
