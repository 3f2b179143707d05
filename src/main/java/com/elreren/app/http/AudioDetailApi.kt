/*
 * Declares the Retrofit endpoints around a single recording's details: loading and updating it,
 * re-running or transferring transcription, summaries and templates, scenes, asynchronous
 * translation, short links, exports, state polling and template management. Every body is a Map
 * with nullable values, serialized by Retrofit's converter, and each reply is parsed into
 * BaseResult. Translation is split in two: transAsync starts the work, and transQry reads the
 * result. audioDetailPolling returns an AudioDetailStateEntity for repeated state checks.
 */
package com.elreren.app.http

import com.elreren.app.http.entity.AudioDetailEntity
import com.elreren.app.http.entity.AudioDetailStateEntity
import com.elreren.app.http.entity.AudioDetailTranslateQryEntity
import com.elreren.app.http.entity.AudioSummaryEntity
import com.elreren.app.http.entity.AudioSummaryRecTemplateQryEntity
import com.elreren.app.http.entity.AudioSummaryTemplateEntity
import com.elreren.app.http.entity.AudioZxSceneEntity

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 音频详情
 */
@JvmSuppressWildcards
interface AudioDetailApi {

    /**
     * data is declared nullable, so even a successful reply may carry no detail, and callers must
     * handle null.
     */
    @POST("hj/recording/detail")
    suspend fun audioDetail(@Body params: Map<String, Any?>): BaseResult<AudioDetailEntity?>

    @POST("hj/recording/update/detail")
    suspend fun updateDetail(@Body body: Map<String, Any?>): BaseResult<Any>

    /**
     * This uses the same hj/recording/update path as AudioApi.audioUpdate, but it accepts nullable
     * values and types data as Any instead of String.
     */
    @POST("hj/recording/update")
    suspend fun recordingUpdate(@Body body: Map<String, Any?>): BaseResult<Any>

    @POST("hj/recording/zxTransfer")
    suspend fun zxTransfer(@Body body: Map<String, Any?>): BaseResult<Any>

    @POST("hj/recording/repeatZx")
    suspend fun audioRepeatZx(@Body body: Map<String, Any?>): BaseResult<Any>

    @POST("hj/recording/share/add")
    suspend fun shareAdd(@Body body: Map<String, Any?>): BaseResult<Any>

    /**
     * This returns the same AudioSummaryEntity type as audioSummaryQry, so a summary made from a
     * template and a queried summary are parsed the same way.
     */
    @POST("hj/recording/summaryByTemplate")
    suspend fun audioSummaryByTemplate(@Body body: Map<String, Any?>): BaseResult<AudioSummaryEntity>

    /**
     * 模板列表
     */
    @POST("hj/recording/summary/list")
    suspend fun audioSummaryTemplateList(@Body body: Map<String, Any?>): BaseResult<MutableList<AudioSummaryTemplateEntity>>

    /**
     * 会议纪要
     */
    @POST("hj/recording/summary/qry")
    suspend fun audioSummaryQry(@Body body: Map<String, Any?>): BaseResult<AudioSummaryEntity>

    /**
     * 场景
     */
    @POST("hj/recording/scenceList")
    suspend fun scenceList(@Body body: Map<String, Any?>):BaseResult<List<AudioZxSceneEntity>>

    /**
     * The response text is parsed into the same nullable AudioDetailEntity that audioDetail uses.
     */
    @POST("hj/recording/qry/respText")
    suspend fun qryRespText(@Body body: Map<String, Any?>):BaseResult<AudioDetailEntity?>

    /**
     * 查询翻译
     */
    @POST("hj/asyn/qry")
    suspend fun transQry(@Body params: Map<String, Any?>): BaseResult<AudioDetailTranslateQryEntity>

    /**
     * 翻译
     */
    @POST("hj/asyn/add")
    suspend fun transAsync(@Body params: Map<String, Any?>): BaseResult<String>

    /**
     * 生成短链接
     */
    @POST("hj/shortLink/gen")
    suspend fun shortLinkGen(@Body params: Map<String, Any?>): BaseResult<String>

    /**
     * 导出记录
     */
    @POST("hj/export/record")
    suspend fun exportRecord(@Body params: Map<String, Any?>): BaseResult<String>

    /**
     * 导出总结
     */
    @POST("hj/export/summary")
    suspend fun exportSummary(@Body params: Map<String, Any?>): BaseResult<String>

    /**
     * 查询录音详情状态
     */
    @POST("hj/recording/polling")
    suspend fun audioDetailPolling(@Body params: Map<String, Any?>): BaseResult<AudioDetailStateEntity>

    /**
     * 模板上下线
     */
    @POST("hj/rec/template/opt")
    suspend fun recTemplateOpt(@Body params: Map<String, Any?>): BaseResult<Any>

    /**
     * 模板查询
     */
    @POST("hj/rec/template/qryV2")
    suspend fun recTemplateQry(@Body params: Map<String, Any?>): BaseResult<AudioSummaryRecTemplateQryEntity>


    /**
     * As with the other mutating calls here, data is typed Any, so only code and msg are
     * meaningful to check.
     */
    @POST("hj/recording/delExtend")
    suspend fun delExtend(@Body params: Map<String, Any?>): BaseResult<Any>
}
