/*
 * Declares three Retrofit calls for quick notes (a paged query, an add and a delete), each posting
 * a Map body and returning BaseResult.
 */
package com.elreren.app.http

import com.elreren.app.http.entity.EasyNotePageEntity

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 随口记接口
 */
@JvmSuppressWildcards
interface EasyNoteApi {

    @POST("hj/simple/pageList")
    suspend fun qry(@Body body: Map<String, Any>): BaseResult<EasyNotePageEntity>

    @POST("hj/simple/add")
    suspend fun add(@Body body: Map<String, Any>): BaseResult<Any>


    @POST("hj/simple/del")
    suspend fun delete(@Body body: Map<String, Any>): BaseResult<Any>

}
