package com.elreren.app.http

import com.elreren.app.http.entity.CheckInEntity
import com.elreren.app.http.entity.CheckInPageEntity
import com.elreren.app.http.entity.CheckInRemindQryEntity
import com.elreren.app.http.entity.CheckInTaskEntity

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 打卡接口
 */
@JvmSuppressWildcards
interface CheckInApi {

    /**
     * 打卡
     */
    @POST("hj/check/in/add")
    suspend fun checkIn(@Body params: Map<String, Any> = mapOf()): BaseResult<CheckInEntity>

    /**
     * 打卡任务列表
     */
    @POST("hj/check/in/qry")
    suspend fun checkInTask(@Body params: Map<String, Any> = mapOf()): BaseResult<List<CheckInTaskEntity>>

    /**
     * 打卡列表
     */
    @POST("hj/check/in/pageList")
    suspend fun checkInList(@Body params: Map<String, Any> = mapOf()): BaseResult<CheckInPageEntity>

    /**
     * 打卡提醒
     */
    @POST("hj/check/in/reminder")
    suspend fun checkInReminder(@Body params: Map<String, Any>): BaseResult<Any>

    /**
     * 打卡提醒查询
     */
    @POST("hj/check/in/reminderQry")
    suspend fun checkInReminderQry(@Body params: Map<String, Any> = mapOf()): BaseResult<CheckInRemindQryEntity>

}
