@file:JvmName("TempKt")

package com.solveza.meeting

import com.solveza.meeting.http.entity.AudioDetailEntity

/** 是否显示注销账号按钮 */
var SHOW_DELETE_ACCOUNT_BUTTON = false

/** 当前查看的录音列表 */
var CURRENT_AUDIO_RECORD_LIST: List<AudioDetailEntity> = mutableListOf<AudioDetailEntity>()
