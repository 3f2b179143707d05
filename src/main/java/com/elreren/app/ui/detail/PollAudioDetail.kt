package com.elreren.app.ui.detail

import com.elreren.app.http.BaseResult
import com.elreren.app.http.entity.AudioDetailStateEntity
import com.elreren.app.http.kAudioDetailApi

/** 轮询录音详情状态：
 * 调用后端轮询接口 [kAudioDetailApi.audioDetailPolling] 并返回其结果。
 */
suspend fun pollAudioDetail(params: HashMap<String, Any>): BaseResult<AudioDetailStateEntity> = kAudioDetailApi.audioDetailPolling(params)
