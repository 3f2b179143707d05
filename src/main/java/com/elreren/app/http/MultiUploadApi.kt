package com.elreren.app.http

import com.elreren.app.http.entity.MultiPollEntity
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 大文件分片上传：init → upload（每片）→ finish → check → poll
 */
@JvmSuppressWildcards
interface MultiUploadApi {
    /** 开始分片上传，返回任务 id */
    @POST("hj/multi/init")
    suspend fun multiInit(@Body map: Map<String, Any?>): BaseResult<Int>

    /** 上传一片：文件分片 + zxParam {id, serialNo} */
    @POST("hj/multi/upload")
    suspend fun upload(@Body multipart: MultipartBody): BaseResult<String>

    /** 全部分片已上传 {id, totleBlock} */
    @POST("hj/multi/finish")
    suspend fun multiFinish(@Body map: Map<String, Any?>): BaseResult<Any>

    /** 缺失的分片序号 {id} */
    @POST("hj/multi/check")
    suspend fun multiCheck(@Body map: Map<String, Any?>): BaseResult<List<Int>>

    /** 合并结果 {id} */
    @POST("hj/multi/poll")
    suspend fun multiPoll(@Body map: Map<String, Any?>): BaseResult<MultiPollEntity>
}
