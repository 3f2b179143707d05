/*
 * Reply envelope shared by the shown API interfaces, in which all three fields may be null.
 */
package com.solveza.meeting.http

data class BaseResult<T>(
    val code: String?,
    val msg: String?,
    val data: T? = null
)
