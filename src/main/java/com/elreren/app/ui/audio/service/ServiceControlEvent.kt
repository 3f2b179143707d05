package com.elreren.app.ui.audio.service

// 定义事件
data class ServiceControlEvent(val action: String)
