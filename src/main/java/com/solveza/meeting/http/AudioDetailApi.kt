/*
 * Retrofit calls for a single recording: detail and polling state, repeat and transfer requests,
 * summary query and template-based summaries, summary and record export, scene list, sharing and
 * extension deletion. Every method is a POST with a map body, and its reply is parsed into
 * BaseResult.
 */
package com.solveza.meeting.http

import com.solveza.meeting.http.entity.AudioDetailEntity
import com.solveza.meeting.http.entity.AudioDetailStateEntity
import com.solveza.meeting.http.entity.AudioSummaryEntity
import com.solveza.meeting.http.entity.AudioSummaryTemplateEntity
import com.solveza.meeting.http.entity.AudioZxSceneEntity
import retrofit2.http.Body
import retrofit2.http.POST

interface AudioDetailApi {

    @POST("hj/recording/detail")
    suspend fun audioDetail(@Body params: MutableMap<String, Any>): BaseResult<AudioDetailEntity>

    /**
     * Polling returns AudioDetailStateEntity, a different type from the full AudioDetailEntity
     * returned by audioDetail.
     */
    @POST("hj/recording/polling")
    suspend fun audioDetailPolling(@Body params: MutableMap<String, Any>): BaseResult<AudioDetailStateEntity>

    /**
     * Here data is typed Any, so no typed payload is produced, and callers can rely only on code
     * and msg.
     */
    @POST("hj/recording/repeatZx")
    suspend fun audioRepeatZx(@Body params: MutableMap<String, Any>): BaseResult<Any>

    @POST("hj/recording/zxTransfer")
    suspend fun zxTransfer(@Body params: MutableMap<String, Any>): BaseResult<Any>

    @POST("hj/recording/summary/qry")
    suspend fun audioSummaryQry(@Body params: MutableMap<String, Any>): BaseResult<AudioSummaryEntity>

    /**
     * The template list is typed MutableList, and audioSummaryByTemplate returns the same
     * AudioSummaryEntity as audioSummaryQry, so both summary results can be handled the same way.
     */
    @POST("hj/recording/summary/list")
    suspend fun audioSummaryTemplateList(@Body params: MutableMap<String, Any>): BaseResult<MutableList<AudioSummaryTemplateEntity>>

    @POST("hj/recording/summaryByTemplate")
    suspend fun audioSummaryByTemplate(@Body params: MutableMap<String, Any>): BaseResult<AudioSummaryEntity>

    /**
     * Both export calls return a String in data, and the server decides its content.
     */
    @POST("hj/export/summary")
    suspend fun exportSummary(@Body params: MutableMap<String, Any>): BaseResult<String>

    @POST("hj/export/record")
    suspend fun exportRecord(@Body params: MutableMap<String, Any>): BaseResult<String>

    @POST("hj/recording/scenceList")
    suspend fun scenceList(@Body params: MutableMap<String, Any>): BaseResult<List<AudioZxSceneEntity>>

    @POST("hj/recording/share/add")
    suspend fun shareAdd(@Body params: MutableMap<String, Any>): BaseResult<Any>

    @POST("hj/recording/delExtend")
    suspend fun delExtend(@Body params: MutableMap<String, Any>): BaseResult<Any>
}
