/*
 * Declares the Retrofit endpoints for login, registration, user profile, membership, user settings
 * and invitations. Every method suspends and returns BaseResult, so a call such as {
 * api.getLoginUser() } fits the request parameter of loadHttp, which then checks the code. Request
 * bodies are untyped Map<String, Any?> values, so the compiler does not check their keys. The
 * login and registration calls deliver their result as a String in data. userConfigOpt and
 * hjIsBuyer report yes with the string "on".
 */
package com.elreren.app.http

import com.elreren.app.http.entity.ModifyPhoneResultEntity
import com.elreren.app.http.entity.UserConfigQryEntity
import com.elreren.app.http.entity.UserEntity
import com.elreren.app.http.entity.UserInvitationDependEntity
import com.elreren.app.http.entity.UserVipAiHjInterestsResp
import com.elreren.app.http.entity.VipOrderEntity

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Keeps Kotlin from writing the map value type as a wildcard in the Java signatures that Retrofit
 * reads by reflection, so the Map bodies keep their declared types.
 */
@JvmSuppressWildcards
interface LoginApi {
    /**
     * 获取验证码
     */
    @POST("common/verifyCode/send")
    suspend fun sendVerifyCode(@Body map: Map<String, Any?>): BaseResult<Any>

    /**
     * 验证码登录
     */
    @POST("login/verifyCode")
    suspend fun loginVerifyCode(@Body map: Map<String, Any?>): BaseResult<String>

    /**
     * 一键登录
     */
    @POST("login/oneClickLogin")
    suspend fun oneClickLogin(@Body map: Map<String, Any?>): BaseResult<String>

    /**
     * 傻瓜注册登录
     */
    @POST("register/easiest")
    suspend fun easiest(@Body map: Map<String, Any?>): BaseResult<String>

    /**
     * 获取用户信息
     */
    @GET("user/getLoginUser")
    suspend fun getLoginUser(): BaseResult<UserEntity>

    /**
     * 修改用户信息
     */
    @POST("user/updateUserInfo")
    suspend fun updateUserInfo(@Body map: Map<String, Any?>): BaseResult<Any>

    /**
     * 获取用户VIP/AI/合集/兴趣
     */
    @POST("hj/user/detail")
    suspend fun userSubscribeDetail(@Body map: Map<String, Any?>): BaseResult<UserVipAiHjInterestsResp>

    /**
     * 会员兑换码
     */
    @POST("hj/member/redeem")
    suspend fun memberRedeem(@Body map: Map<String, Any?>): BaseResult<Any>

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

    /**
     * 换绑手机号
     */
    @POST("hj/user/modifyPhone")
    suspend fun modifyPhone(@Body map: Map<String, Any?>): BaseResult<ModifyPhoneResultEntity>

    /**
     * 保存用户配置，返回 "on" 表示已开启
     */
    @POST("hj/user/config/opt")
    suspend fun userConfigOpt(@Body map: Map<String, Any?>): BaseResult<String>

    /**
     * 查询用户配置
     */
    @GET("hj/user/config/qry")
    suspend fun userConfigQry(): BaseResult<List<UserConfigQryEntity>>

    /**
     * 是否购买过，返回 "on" 表示是
     */
    @GET("hj/user/isBuyer")
    suspend fun hjIsBuyer(): BaseResult<String>

    /**
     * 我的邀请码
     */
    @POST("hj/invitation/code")
    suspend fun getInvitationCode(@Body map: Map<String, Any?>): BaseResult<String>

    /**
     * 我邀请的用户
     */
    @POST("hj/invitation/depend")
    suspend fun getInvitationDepend(@Body map: Map<String, Any?>): BaseResult<UserInvitationDependEntity>

    /**
     * 会员订单列表
     */
    @POST("hj/order/list")
    suspend fun getVipList(@Body map: Map<String, Any?>): BaseResult<List<VipOrderEntity>>
}
