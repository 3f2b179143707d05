package com.elreren.app.ui.detail

import com.elreren.app.http.BaseResult
import com.elreren.app.http.entity.AudioDetailEntity
import com.elreren.app.http.kAudioDetailApi

/**
 * 请求「录音识别结果文本」的协程实现。
 */
suspend fun requestRespText(params: HashMap<String, Any>): BaseResult<AudioDetailEntity?> = kAudioDetailApi.qryRespText(params)
