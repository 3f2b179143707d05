package com.elreren.app.ui.detail

import com.elreren.app.http.BaseResult
import com.elreren.app.http.kAudioDetailApi

/** 录音重新转写（协程实现）
 * 调用后端接口 [kAudioDetailApi.audioRepeatZx] 并返回其结果。
 */
suspend  fun repeatZx(params: HashMap<String, Any>): BaseResult<Any> = kAudioDetailApi.audioRepeatZx(params)
