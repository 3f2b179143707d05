/*
 * Declares the Retrofit endpoints for recordings: starting and finishing one, paging and editing
 * recordings and speakers, storing and reading real-time content, uploading files, submitting for
 * transcription, share links, text translation and notes. Map bodies go through Retrofit's
 * converter. The RequestBody methods send whatever bytes and content type the caller built, such
 * as a multipart file. Every call returns BaseResult and must run inside a coroutine.
 */
package com.elreren.app.http

import com.elreren.app.http.entity.AudioNoteEntity
import com.elreren.app.http.entity.AudioPageEntity
import com.elreren.app.http.entity.AudioRecordContentQryEntity
import com.elreren.app.http.entity.AudioSpeakerEntity
import com.elreren.app.http.entity.BasePageEntity
import com.elreren.app.http.entity.ShareLinkQryEntity

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * hj接口
 */
@JvmSuppressWildcards
interface AudioApi {

    @POST("hj/recording/init")
    suspend fun recordingInit(@Body params: Map<String, Any>): BaseResult<Int>

    @POST("hj/recording/finish")
    suspend fun recordingFinish(@Body params: Map<String, Any>): BaseResult<Any>

    @POST("hj/recording/pageList")
    suspend fun audioList(@Body params: Map<String, Any>): BaseResult<AudioPageEntity>

    /**
     * Speaker pages come wrapped in the generic BasePageEntity, while recording pages use their
     * own AudioPageEntity.
     */
    @POST("hj/spokes/page")
    suspend fun speakerList(@Body params: Map<String, Any>): BaseResult<BasePageEntity<AudioSpeakerEntity>>

    @POST("hj/recording/update")
    suspend fun audioUpdate(@Body params: Map<String, Any>): BaseResult<String>

    @POST("hj/recording/del")
    suspend fun audioDelete(@Body params: Map<String, Any>): BaseResult<String>

    @POST("hj/spokes/del")
    suspend fun deleteSpeaker(@Body params: Map<String, Any>): BaseResult<String>

    /**
     * Adding speakers returns a list of AudioSpeakerEntity in data rather than a status string.
     */
    @POST("hj/spokes/add")
    suspend fun addSpeaker(@Body params: Map<String, Any>): BaseResult<List<AudioSpeakerEntity>>

    @POST("hj/realTime/qry")
    suspend fun recordQryContent(@Body params: Map<String, Any>): BaseResult<AudioRecordContentQryEntity>

    @POST("hj/realTime/add")
    suspend fun recordAddContent(@Body params: Map<String, Any>): BaseResult<Any>

    /**
     * uploadFile and uploadFileFull both take a raw RequestBody that Retrofit sends unchanged, so
     * the caller must set the content type and any multipart boundaries.
     */
    @POST("hj/recording/uploadFile")
    suspend fun uploadFile(@Body body: RequestBody): BaseResult<String>

    @POST("hj/recording/uploadFileFull")
    suspend fun uploadFileFull(@Body body: RequestBody): BaseResult<String>

    @POST("hj/recording/zxnew")
    suspend fun audioSubmit(@Body body: RequestBody): BaseResult<String>

    @POST("hj/recording/zxFileNew")
    suspend fun audioZxFile(@Body body: RequestBody): BaseResult<String>

    /**
     * Unlike the RequestBody submits above, this one takes a Map that may hold null values, and it
     * yields an Int in data instead of a String.
     */
    @POST("hj/recording/zxAsynNew")
    suspend fun audioZxAsyn(@Body params: Map<String, Any?>): BaseResult<Int>

    @POST("hj/recording/importBigSound")
    suspend fun importBigSound(@Body params: Map<String, Any>): BaseResult<Int>

    @POST("hj/note/app/uploadNote")
    suspend fun uploadNote(@Body params: Map<String, Any>): BaseResult<Any>


    /**
     * 创建分享纪要链接
     */
    @POST("hj/sharelink/add")
    suspend fun sharelinkAdd(@Body map: Map<String, Any>): BaseResult<String>

    /**
     * 查询分享纪要链接
     */
    @POST("hj/sharelink/qry")
    suspend fun sharelinkQry(@Body map: Map<String, Any>): BaseResult<ShareLinkQryEntity>

    /***
     * 文本翻译
     */
    @POST("trans/transTextNoChannel")
    suspend fun transText(@Body body: Map<String, Any>): BaseResult<String>


    /**
     * 查询笔记
     */
    @POST("hj/note/app/qryNote")
    suspend fun qryNote(@Body body: Map<String, Any>): BaseResult<AudioNoteEntity>
}
