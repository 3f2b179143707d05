package com.elreren.app.http

import com.elreren.app.http.entity.AudioDetailStateEntity
import com.elreren.app.http.entity.AudioSummaryEntity
import com.elreren.app.http.entity.AudioSummaryTemplateEntity
import com.elreren.app.http.entity.BasePageEntity
import com.elreren.app.http.entity.DocEntity
import com.elreren.app.http.entity.DocUploadEntity
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 文档：上传、列表、总结
 */
@JvmSuppressWildcards
interface DocApi {
    /** 上传文档：文件 + fileParam {fileName, originalCreatedOn} */
    @POST("hj/doc/upload")
    suspend fun docUpload(@Body body: RequestBody): BaseResult<DocUploadEntity>

    /** {pageNum, pageSize} */
    @POST("hj/doc/list")
    suspend fun docList(@Body map: Map<String, Any?>): BaseResult<BasePageEntity<DocEntity>>

    /** {title, content} */
    @POST("hj/doc/create")
    suspend fun createDoc(@Body map: Map<String, Any?>): BaseResult<Any>

    /** {fileId} */
    @POST("hj/doc/delete")
    suspend fun docDelete(@Body map: Map<String, Any?>): BaseResult<Any>

    /** {fileId, fileName} */
    @POST("hj/doc/update")
    suspend fun docUpdate(@Body map: Map<String, Any?>): BaseResult<Any>

    /** {fileId, templateId} */
    @POST("hj/doc/summaryByTemplate")
    suspend fun docSummaryByTemplate(@Body map: Map<String, Any?>): BaseResult<Any>

    /** {fileId, templateId} */
    @POST("hj/doc/summary/qry")
    suspend fun docSummaryQry(@Body map: Map<String, Any?>): BaseResult<AudioSummaryEntity>

    /** {fileId} */
    @POST("hj/doc/summary/list")
    suspend fun docSummaryTemplateList(@Body map: Map<String, Any?>): BaseResult<List<AudioSummaryTemplateEntity>>

    /** {id, templateId} */
    @POST("hj/doc/polling")
    suspend fun docDetailPolling(@Body map: Map<String, Any?>): BaseResult<AudioDetailStateEntity>

    /** {id, templateId, aiHjExportTypeEnum} → 文件地址 */
    @POST("hj/export/fileSummary")
    suspend fun exportFileSummary(@Body map: Map<String, Any?>): BaseResult<String>
}
