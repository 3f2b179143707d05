package com.elreren.app

import com.elreren.app.http.entity.AudioDetailEntity
import java.io.File

// 导入的文件
var IMPORT_CONTENT_FILE: File? = null

// 小组件录音处理
var WIDGET_RECORD_HANDLE = false

// 推送参数
var PUSH_EXTRAS: Map<String, String>? = null

// 当前录音列表
var CURRENT_AUDIO_RECORD_LIST: List<AudioDetailEntity> = mutableListOf()

// 终身会员开关
var VIP_FOREVER_IS_ON = true

// 是否显示注销账号按钮
var SHOW_DELETE_ACCOUNT_BUTTON = false
