/*
 * Retrofit service for payments, memberships, orders, invitations and prices. Each method is a
 * suspend call that POSTs its map argument as the request body to a path relative to the client's
 * base URL, and returns the decoded BaseResult. A purchase is placed with payOrder and its state
 * read back with qryOrder by orderNo; an Alipay agreement is signed with alipaySign and checked
 * with alipaySignQry by externalAgreementNo. @JvmSuppressWildcards keeps Map<String, Any?> free of
 * Java wildcards in the generated signatures, which Retrofit would otherwise reject as parameter
 * types.
 */
package com.elreren.app.http

import com.elreren.app.http.entity.AliSubscribeQryEntity
import com.elreren.app.http.entity.AliSubscribeRecordEntity
import com.elreren.app.http.entity.AlipaySignEntity
import com.elreren.app.http.entity.AlipaySignQryEntity
import com.elreren.app.http.entity.TimeSpaceOrderPageEntity
import com.elreren.app.http.entity.TimeSpacePriceEntity
import com.elreren.app.http.entity.UserEntity
import com.elreren.app.http.entity.UserVipAiHjInterestsResp
import com.elreren.app.http.entity.VipOrderEntity
import com.elreren.app.http.entity.VipOrderPageEntity
import com.elreren.app.http.entity.VipPriceEntity
import com.elreren.app.http.entity.WxPayOrderEntity
import com.elreren.app.http.entity.WxPayQryEntity
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 支付、会员、订单
 */
@JvmSuppressWildcards
interface PayApi {
    /** 下单 {productId, payType, source} */
    @POST("hj/pay/order")
    suspend fun payOrder(@Body map: Map<String, Any?>): BaseResult<WxPayOrderEntity>

    /** 查询订单支付状态 {orderNo} */
    @POST("hj/pay/qryOrder")
    suspend fun qryOrder(@Body map: Map<String, Any?>): BaseResult<WxPayQryEntity>

    /** 支付宝签约 {productId, source} */
    @POST("hj/alipay/sign")
    suspend fun alipaySign(@Body map: Map<String, Any?>): BaseResult<AlipaySignEntity>

    /** 支付宝签约状态 {externalAgreementNo, productId} */
    @POST("hj/alipay/signQry")
    suspend fun alipaySignQry(@Body map: Map<String, Any?>): BaseResult<AlipaySignQryEntity>

    /** 各订阅商品的签约情况 {productId: [..]} */
    @POST("hj/alipay/signList")
    suspend fun getAliSignList(@Body map: Map<String, Any?>): BaseResult<List<AliSubscribeQryEntity>>

    /** 支付宝订阅记录 */
    @POST("hj/alipay/subscribeList")
    suspend fun getAliSubscribeList(@Body map: Map<String, Any?>): BaseResult<List<AliSubscribeRecordEntity>>

    /**
     * Posts to the same subscribeList path with the same result type as getAliSubscribeList, so
     * both calls send identical requests for identical maps.
     */
    @POST("hj/alipay/subscribeList")
    suspend fun aliSubscribeList(@Body map: Map<String, Any?>): BaseResult<List<AliSubscribeRecordEntity>>

    /** 取消支付宝订阅 {id, externalAgreementNo} */
    @POST("hj/alipay/subscribeCancel")
    suspend fun aliSubscribeCancel(@Body map: Map<String, Any?>): BaseResult<Any>

    /**
     * Answers the invitation code as a String.
     */
    @POST("hj/invitation/code")
    suspend fun getInvitationCode(@Body map: Map<String, Any?>): BaseResult<String>

    /** 我邀请的用户（列表） */
    @POST("hj/invitation/dependList")
    suspend fun getInvitationDepend(@Body map: Map<String, Any?>): BaseResult<List<UserEntity>>

    /** 会员权益：时长、空间 */
    @POST("hj/user/detail")
    suspend fun getUserVipRightsDetail(@Body map: Map<String, Any?>): BaseResult<UserVipAiHjInterestsResp>

    /** 兑换码 {redemptionCode} */
    @POST("hj/member/redeem")
    suspend fun memberRedeem(@Body map: Map<String, Any?>): BaseResult<Any>

    /** 会员价格 */
    @POST("hj/price/config")
    suspend fun priceConfig(@Body map: Map<String, Any?>): BaseResult<MutableList<VipPriceEntity>>

    /**
     * Takes the same kind of body and decodes the same VipPriceEntity list as priceConfig, but
     * posts to the configV1 path instead.
     */
    @POST("hj/price/configV1")
    suspend fun priceConfigV1(@Body map: Map<String, Any?>): BaseResult<MutableList<VipPriceEntity>>

    /** 会员订单列表 */
    @POST("hj/order/list")
    suspend fun orderList(@Body map: Map<String, Any?>): BaseResult<List<VipOrderEntity>>

    /** 会员订单分页 {pageNum, pageSize, aiHjOrderQryStateEnum} */
    @POST("hj/order/page")
    suspend fun orderPage(@Body map: Map<String, Any?>): BaseResult<VipOrderPageEntity>

    /**
     * Shares orderPage's path and result type, so choosing one over the other changes nothing in
     * the request.
     */
    @POST("hj/order/page")
    suspend fun vipOrderQry(@Body map: Map<String, Any?>): BaseResult<VipOrderPageEntity>

    /** 时长/空间订单分页 {pageNum, pageSize, hjType} */
    @POST("hj/order/singleQry")
    suspend fun singleOrderQry(@Body map: Map<String, Any?>): BaseResult<TimeSpaceOrderPageEntity>

    /** 时长/空间价格 */
    @POST("hj/price/timeSpaceConfig")
    suspend fun timeSpacePriceConfig(@Body map: Map<String, Any?>): BaseResult<List<TimeSpacePriceEntity>>
}
