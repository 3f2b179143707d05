/*
 * Retrofit calls for recordings and speakers: listing, updating, deleting, submitting and
 * uploading recordings, plus paging, adding and deleting speakers. Methods that take a map pass
 * their parameters as the request body. Methods that take a RequestBody send a caller-built body
 * unchanged, so the caller chooses its content and type.
 */
package com.solveza.meeting.http

import com.solveza.meeting.http.entity.AudioPageEntity
import com.solveza.meeting.http.entity.AudioSpeakerEntity
import com.solveza.meeting.http.entity.BasePageEntity
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

interface AudioApi {

    @POST("hj/recording/del")
    suspend fun audioDelete(@Body params: MutableMap<String, Any>): BaseResult<String>

    @POST("hj/recording/zxnew")
    suspend fun audioSubmit(@Body body: RequestBody): BaseResult<String>

    @POST("hj/recording/pageList")
    suspend fun audioList(@Body params: MutableMap<String, Any>): BaseResult<AudioPageEntity>

    @POST("hj/recording/update")
    suspend fun audioUpdate(@Body params: MutableMap<String, Any>): BaseResult<String>

    @POST("hj/recording/uploadFileFull")
    suspend fun uploadFileFull(@Body body: RequestBody): BaseResult<String>

    @POST("hj/recording/zxFileNew")
    suspend fun audioZxFile(@Body body: RequestBody): BaseResult<String>

    /**
     * Unlike the other submit calls, this one takes a map instead of a RequestBody, and it returns
     * an Int rather than a String in data.
     */
    @POST("hj/recording/zxAsynNew")
    suspend fun audioZxAsyn(@Body params: MutableMap<String, Any>): BaseResult<Int>

    /**
     * Speaker pages come wrapped in BasePageEntity, while addSpeaker returns its result as a plain
     * list of AudioSpeakerEntity.
     */
    @POST("hj/spokes/page")
    suspend fun speakerList(@Body params: MutableMap<String, Any>): BaseResult<BasePageEntity<AudioSpeakerEntity>>

    @POST("hj/spokes/del")
    suspend fun deleteSpeaker(@Body params: MutableMap<String, Any>): BaseResult<String>

    @POST("hj/spokes/add")
    suspend fun addSpeaker(@Body params: MutableMap<String, Any>): BaseResult<List<AudioSpeakerEntity>>
}
