package com.elreren.app.http

import com.elreren.app.http.entity.HotWordEntity

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 热点词汇，api列表
 */
@JvmSuppressWildcards
interface HotWordApi {


     /**
     * 临时热点词管理
     */
    @POST("hj/temp/hotword/opt")
    suspend fun tempHotWordOpt(@Body body: Map<String, Any> = hashMapOf()): BaseResult<List<HotWordEntity>>

    /**
     * 热点视角列表
     */
    @POST("hj/hotWords/list")
    suspend fun hotWordList(@Body body: Map<String, Any> = hashMapOf()): BaseResult<List<HotWordEntity>>


    /***
     * 热点视角增加
     */
    @POST("hj/hotWords/add")
    suspend fun hotWordAdd(@Body body: Map<String, Any>): BaseResult<String>

    /***
     * 热点视角删除
     */
    @POST("hj/hotWords/del")
    suspend fun hotWordDelete(@Body body: Map<String, Any>): BaseResult<String>

    /***
     * 热点视角开关
     */
    @POST("hj/hotWords/openOrClose")
    suspend fun hotWordSwitch(@Body body: Map<String, Any>): BaseResult<String>



}
