package com.elreren.app.http

/**
 * 此类型为后台API基础接口返回值
 */


data class BaseResult<out T>(
    val code: String?,
    val msg: String?,
    val data: T? = null
)
