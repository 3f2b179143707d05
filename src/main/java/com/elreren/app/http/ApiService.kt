/*
 * Declares general-purpose Retrofit endpoints: file and image uploads, record add and query calls,
 * logging, session token renewal and query, issue reports, version and QR code lookups, push
 * binding, and config reads. Each suspend method becomes an HTTP call through the proxy built in
 * ApiServiceKt. Map bodies are serialized by Retrofit's converter, and the reply is parsed into
 * BaseResult, whose code and msg carry the server's own status. @JvmSuppressWildcards keeps types
 * such as Map<String, Any> free of wildcards in the JVM signatures that Retrofit reads.
 */
package com.elreren.app.http

import com.elreren.app.settingUrl
import com.elreren.app.http.entity.AppQrcodeEntity
import com.elreren.app.http.entity.AppVersionEntity
import com.elreren.app.http.entity.DisabilityQryEntity

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * 此接口为与服务器交互的API
 */
@JvmSuppressWildcards
interface ApiService {

    /**
     * The path has no leading slash, so it is appended to the base URL's path. The fixed header is
     * sent with every upload.
     */
    @POST("common/file/uploadLimitSizeVideoLikeWind")
    @Headers("uploadLimitSizeImgLikeWindToken: YOUR_UPLOAD_TOKEN")
    suspend fun upload(@Body body: RequestBody): BaseResult<String>

    @POST
    @Headers(
        "token: YOUR_TOKEN",
        "referer: https://ai-customer.example"
    )
    /**
     * Kotlin fills in the default url before the proxy runs, so Retrofit always receives a
     * concrete address. Passing url replaces it, and an absolute address ignores the base URL
     * entirely.
     */
    suspend fun uploadImage(
        @Url url: String = settingUrl("http://upload.example/i/upload"),
        @Body body: RequestBody
    ): BaseResult<String>

    @POST("hj/roast/qryPass")
    suspend fun roastQryPass(@Body params: Map<String, Any>): BaseResult<String>

    @POST("hj/disability/add")
    suspend fun disabilityAdd(@Body params: Map<String, Any?>): BaseResult<Any>

    @POST("hj/disability/qry")
    suspend fun disabilityQry(@Body params: Map<String, Any?>): BaseResult<DisabilityQryEntity>

    @POST("hj/student/add")
    suspend fun studentAdd(@Body params: Map<String, Any?>): BaseResult<Any>

    @POST("hj/student/qry")
    suspend fun studentQry(@Body params: Map<String, Any?>): BaseResult<DisabilityQryEntity>

    @POST("hj/roast/add")
    suspend fun roastAdd(@Body params: Map<String, Any?>): BaseResult<String>

    @POST("log/add")
    suspend fun log(@Body params: Map<String, Any>): BaseResult<String>

    @POST("hj/sessionToken/renewal")
    suspend fun sessionTokenRenewal(@Body params: Map<String, Any>): BaseResult<Any>

    /**
     * Unlike the renewal call above, the reply's data here is parsed as a Long.
     */
    @POST("hj/sessionToken/qry")
    suspend fun sessionTokenQry(@Body params: Map<String, Any>): BaseResult<Long>

    @POST("issue/add")
    suspend fun issueAdd(@Body params: Map<String, Any?>): BaseResult<String>

    /**
     * The config reads are bodiless GETs, and each returns its value as a String in data.
     */
    @GET("config/qry/pcFileShare")
    suspend fun configPcFileShare(): BaseResult<String>

    @GET("config/qry/shareLinkSwitch")
    suspend fun shareLinkSwitch(): BaseResult<String>

    /**
     * 获取最新版本
     */
    @POST("hj/version/getVersionV2")
    suspend fun getVersion(@Body body: Map<String, Any>): BaseResult<AppVersionEntity>

    /**
     * 获取客服二维码
     */
    @POST("hj/qRCode/get")
    suspend fun getQRCode(@Body body: Map<String, Any?>): BaseResult<AppQrcodeEntity>


    @POST("hj/msg/push/bind")
    suspend fun pushBind(@Body body: Map<String, Any>): BaseResult<Any>

    @GET("config/qry/hjShowForeverSubscribe")
    suspend fun qryShowForeverSubscribe(): BaseResult<String>

    @GET("config/qry/tenASRVersionJDL")
    suspend fun tenASRVersionJDL(): BaseResult<String>

    @GET("config/qry/tenConfig")
    suspend fun tenConfig(): BaseResult<String>

}
