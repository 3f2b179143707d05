/*
 * Retrofit interface for general calls: version check, log and issue submission, file upload and a
 * config query. Each is a suspend function whose reply is parsed into BaseResult, with the typed
 * payload in data.
 */
package com.solveza.meeting.http

import com.solveza.meeting.http.entity.AppVersionEntity
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST

interface ApiService {

    @POST("hj/version/getVersion")
    suspend fun getVersion(@Body params: MutableMap<String, Any>): BaseResult<AppVersionEntity>

    @POST("log/add")
    suspend fun log(@Body params: MutableMap<String, Any>): BaseResult<String>

    @POST("issue/add")
    suspend fun issueAdd(@Body params: MutableMap<String, Any>): BaseResult<String>

    /**
     * This fixed header goes only on the upload request, and the caller-built RequestBody is sent
     * unchanged.
     */
    @Headers("uploadLimitSizeImgLikeWindToken: YOUR_UPLOAD_TOKEN")
    @POST("common/file/uploadLimitSizeVideoLikeWind")
    suspend fun upload(@Body body: RequestBody): BaseResult<String>

    @GET("config/qry/tenConfig")
    suspend fun tenConfig(): BaseResult<String>
}
