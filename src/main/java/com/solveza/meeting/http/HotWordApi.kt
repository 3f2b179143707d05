/*
 * Retrofit calls to list, toggle, add and delete hot words, each a POST with a map body whose
 * reply is parsed into BaseResult.
 */
package com.solveza.meeting.http

import com.solveza.meeting.http.entity.HotWordEntity
import retrofit2.http.Body
import retrofit2.http.POST

interface HotWordApi {

    /**
     * The default empty map lets callers omit parameters and still send a body.
     */
    @POST("hj/hotWords/list")
    suspend fun hotWordList(@Body params: MutableMap<String, Any> = hashMapOf()): BaseResult<MutableList<HotWordEntity>>

    @POST("hj/hotWords/openOrClose")
    suspend fun hotWordSwitch(@Body params: MutableMap<String, Any>): BaseResult<String>

    @POST("hj/hotWords/add")
    suspend fun hotWordAdd(@Body params: MutableMap<String, Any>): BaseResult<String>

    @POST("hj/hotWords/del")
    suspend fun hotWordDelete(@Body params: MutableMap<String, Any>): BaseResult<String>
}
