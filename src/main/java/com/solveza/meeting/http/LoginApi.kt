package com.solveza.meeting.http

import com.solveza.meeting.http.entity.UserEntity
import com.solveza.meeting.http.entity.UserVipAiHjInterestsResp

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Paths are relative to the client's base URL. The BaseResult returns are meant to be passed to
 * loadHttp.
 */
interface LoginApi {
    /**
     * 获取验证码
     */
    @POST("common/verifyCode/send")
    suspend fun sendVerifyCode(@Body map: Map<String, Any>): BaseResult<Any>

    /**
     * 验证码登录
     */
    @POST("login/verifyCode")
    suspend fun loginVerifyCode(@Body map: Map<String, Any>): BaseResult<String>

    /**
     * 一键登录
     */
    @POST("login/oneClickLogin")
    suspend fun oneClickLogin(@Body map: Map<String, Any>): BaseResult<String>

    /**
     * 傻瓜注册登录
     */
    @POST("register/easiest")
    suspend fun easiest(@Body map: Map<String, Any>): BaseResult<String>

    /**
     * 获取用户信息
     */
    @GET("user/getLoginUser")
    suspend fun getLoginUser(): BaseResult<UserEntity>

    /**
     * 修改用户信息
     */
    @POST("user/updateUserInfo")
    suspend fun updateUserInfo(@Body map: Map<String, Any>): BaseResult<Any>

    /**
     * 获取用户VIP/AI/合集/兴趣
     */
    @POST("hj/user/detail")
    suspend fun userSubscribeDetail(@Body map: Map<String, Any>): BaseResult<UserVipAiHjInterestsResp>

    /**
     * 会员兑换码
     */
    @POST("hj/member/redeem")
    suspend fun memberRedeem(@Body map: Map<String, Any>): BaseResult<Any>

    /**
     * 注销当前登录账号
     * 入参： 无
     */
    @DELETE("user/delete/self")
    suspend fun deleteAccount(): BaseResult<Any>

    /**
     * 用授权码换取用户 token
     */
    @GET("oauth/auth/gjAiTrans/gen_user_token")
    suspend fun gjAuth(@Query("code") code: String): BaseResult<String>
}
