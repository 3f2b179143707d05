package com.elreren.app.ui.permission

/**
 * 提示弹窗数据
 */
data class PermissionTipData(
    val title: String,
    val desc: String,
    val denyMsg: String
)
