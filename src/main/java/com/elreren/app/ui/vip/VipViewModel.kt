/*
 * Wraps the VIP and payment endpoints of kPayApi so that screens can call them with a callback
 * instead of handling coroutines themselves. Each public method builds a parameter map and
 * launches the request with loadHttp on viewModelScope. It then reports back through a callback
 * whose Boolean tells success from failure; on failure the callback gets an empty default payload.
 * The order-page methods also share two fields, pageNum and isRequesting, which keep only one page
 * request in flight and remember the last page the server confirmed.
 */
package com.elreren.app.ui.vip

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elreren.app.http.kPayApi
import com.elreren.app.http.loadHttp
import com.elreren.app.http.entity.AliSubscribeRecordEntity
import com.elreren.app.http.entity.AlipaySignEntity
import com.elreren.app.http.entity.AlipaySignQryEntity
import com.elreren.app.http.entity.SubscribeEnum
import com.elreren.app.http.entity.UserEntity
import com.elreren.app.http.entity.UserVipAiHjInterestsResp
import com.elreren.app.http.entity.VipOrderEntity
import com.elreren.app.http.entity.VipPriceEntity
import com.elreren.app.http.entity.WxPayOrderEntity
import com.elreren.app.http.entity.WxPayQryEntity
import com.elreren.app.ui.vip.vipmananger.VipManagerType
import com.elreren.app.utils.LogUtils

class VipViewModel : ViewModel() {

    /**
     * 功能描述:微信支付
     */
    fun payOrder(
        productId: String,
        payType: PayTypeEnum,
        source: PaySource,
        back: (Boolean, WxPayOrderEntity) -> Unit
    ) {
        // payType and source go into the map as enum objects, not strings, so how they reach the
        // server depends on kPayApi.
        val map = HashMap<String, Any?>()
        map["productId"] = productId
        map["payType"] = payType
        map["source"] = source

        // If the response body is null, onResult does nothing and back is never called. Only an
        // error gives the caller false, and that comes with an empty WxPayOrderEntity.
        viewModelScope.loadHttp(
            reqBlock = {
                kPayApi.payOrder(map)
            }, onResult = {
                it?.let { item ->
                    back(true, item)
                }
            }, onError = { _, msg ->
                LogUtils.e("payOrder", msg)
                back(false, WxPayOrderEntity())
            }
        )
    }

    /**
     * 功能描述: 支付宝签约地址
     */
    fun getAliSignUrl(productId: String, source: PaySource, back: (Boolean, AlipaySignEntity) -> Unit) {
        // This follows the same pattern as payOrder, including that a null body means no callback,
        // but the error message is not logged here.
        val map = HashMap<String, Any?>()
        map["productId"] = productId
        map["source"] = source

        viewModelScope.loadHttp(
            reqBlock = {
                kPayApi.alipaySign(map)
            }, onResult = {
                it?.let { item ->
                    back(true, item)
                }
            }, onError = { _, _ ->
                back(false, AlipaySignEntity())
            }
        )
    }

    /**
     * 功能描述:取消支付宝自动续费
     */
    fun cancelAliSubscribe(
        id: Long,
        externalAgreementNo: String,
        back: (Boolean) -> Unit,
    ) {
        // Exactly one key is sent. For example, id 5 sends only id=5 and ignores the agreement
        // number, while id 0 with agreement number "A1" sends only externalAgreementNo=A1.
        val map = HashMap<String, Any?>()
        if (id > 0) {
            map["id"] = id
        } else {
            map["externalAgreementNo"] = externalAgreementNo
        }

        // back(true) is called for any successful response, whatever its body. This call and
        // memberRedeem are the only ones here that pass loadingIsShow = true.
        viewModelScope.loadHttp(
            reqBlock = {
                kPayApi.aliSubscribeCancel(map)
            }, onResult = {
                back(true)
            }, onError = { _, _ ->
                back(false)
            }, loadingIsShow = true
        )
    }

    /**
     * 功能描述: 获取用户签约数据
     */
    fun getAliSignList(
        back: (Boolean, List<String>) -> Unit,
    ) {
        // One request covers all five subscription products, because productId holds a list here
        // rather than a single id.
        val map = HashMap<String, Any>()
        map["productId"] = listOf(
            SubscribeEnum.YEAR_SUBSCRIBE.productId,
            SubscribeEnum.MONTH_SUBSCRIBE.productId,
            SubscribeEnum.WEEK_SUBSCRIBE.productId,
            SubscribeEnum.WEEK_SUBSCRIBE_3DAY.productId,
            SubscribeEnum.WEEK_SUBSCRIBE_INFINITE.productId,
        )

        // The callback gets the product ids of subscriptions that are signed (isSign), not the
        // records themselves. A null body skips the callback.
        viewModelScope.loadHttp(
            reqBlock = {
                kPayApi.getAliSignList(map)
            }, onResult = {
                it?.let { items ->
                    back(true, items.filter { item ->
                        item.isSign
                    }.map { item ->
                        item.productId
                    })

                }
            }, onError = { _, _ ->
                back(false, arrayListOf())
            }
        )
    }

    /**
     * Unlike payOrder, a null body still counts as success and is replaced by an empty
     * AlipaySignQryEntity, so the caller always gets a callback.
     */
    fun qryAliSign(externalAgreementNo: String, productId: String, back: (Boolean, AlipaySignQryEntity) -> Unit) {
        val map = HashMap<String, Any?>()
        map["externalAgreementNo"] = externalAgreementNo
        map["productId"] = productId

        viewModelScope.loadHttp(reqBlock = {
            kPayApi.alipaySignQry(map)
        }, onResult = {
            back(true, it ?: AlipaySignQryEntity())
        }, onError = { _, _ ->
            back(false, AlipaySignQryEntity())
        })
    }

    /**
     * 功能描述:获取支付宝自动续费详情
     */
    fun getAliSubscribeList(
        back: (Boolean, List<AliSubscribeRecordEntity>) -> Unit,
    ) {
        // No parameters are sent, so the server decides whose subscriptions to return.
        val map = HashMap<String, Any?>()

        // Only active records (status NORMAL) are passed on. A null body skips the callback.
        viewModelScope.loadHttp(
            reqBlock = {
                kPayApi.getAliSubscribeList(map)
            }, onResult = {
                it?.let { items ->
                    back(true, items.filter { item ->
                        item.isActive
                    })

                }
            }, onError = { _, msg ->
                LogUtils.e("payOrder", msg)
                back(false, arrayListOf())
            }
        )
    }

    /**
     * 功能描述:查询订单状态
     */
    fun qryOrder(orderNo: String, back: (Boolean, WxPayQryEntity) -> Unit) {
        // A null body is turned into an empty WxPayQryEntity with success true, so polling callers
        // should read the entity's fields, not only the flag.
        val map = HashMap<String, Any?>()
        map["orderNo"] = orderNo

        viewModelScope.loadHttp(
            reqBlock = {
                kPayApi.qryOrder(map)
            }, onResult = {
                back(true, it ?: WxPayQryEntity())
            }, onError = { _, _ ->
                back(false, WxPayQryEntity())
            }
        )
    }

    /**
     * Both a null body and a failure give an empty string, so only the Boolean tells them apart.
     */
    fun getInvitationCode(back: (Boolean, String) -> Unit) {
        val map = HashMap<String, Any?>()
        viewModelScope.loadHttp(
            reqBlock = {
                kPayApi.getInvitationCode(map)
            }, onResult = {
                back(true, it ?: "")
            }, onError = { _, _ ->
                back(false, "")
            }
        )
    }

    /**
     * A null body gives success true with an empty list, the same list a failure gives.
     */
    fun getInvitationDepend(back: (Boolean, List<UserEntity>) -> Unit) {
        val map = HashMap<String, Any?>()
        viewModelScope.loadHttp(
            reqBlock = {
                kPayApi.getInvitationDepend(map)
            }, onResult = {
                back(true, it ?: arrayListOf())
            }, onError = { _, _ ->
                back(false, arrayListOf())
            }
        )
    }

    /**
     * As in the other queries, a null body becomes a default UserVipAiHjInterestsResp and still
     * counts as success.
     */
    fun getUserVipRightsDetail(back: (Boolean, UserVipAiHjInterestsResp) -> Unit) {
        val map = HashMap<String, Any?>()
        viewModelScope.loadHttp(
            reqBlock = {
                kPayApi.getUserVipRightsDetail(map)
            }, onResult = {
                back(true, it ?: UserVipAiHjInterestsResp())
            }, onError = { _, _ ->
                back(false, UserVipAiHjInterestsResp())
            }
        )
    }

    /**
     * 功能描述:会员价格配置
     */
    fun priceConfig(back: (Boolean, List<VipPriceEntity>) -> Unit) {
        // The success path is handled by VipPriceConfigSuccess, which is built around back; only
        // the failure path, false with an empty list, is defined here.
        val map = HashMap<String, Any?>()
        viewModelScope.loadHttp(
            reqBlock = {
                kPayApi.priceConfig(map)
            }, onResult = VipPriceConfigSuccess(back), onError = { _, _ ->
                back(false, arrayListOf())
            }
        )
    }

    /**
     * 功能描述:会员价格配置
     */
    fun priceConfigV1(back: (Boolean, List<VipPriceEntity>) -> Unit) {
        // This matches priceConfig but calls the priceConfigV1 endpoint and hands success to
        // VipPriceConfigV1Success.
        val map = HashMap<String, Any?>()
        viewModelScope.loadHttp(
            reqBlock = {
                kPayApi.priceConfigV1(map)
            }, onResult = VipPriceConfigV1Success(back), onError = { _, _ ->
                back(false, arrayListOf())
            }
        )
    }

    /**
     * This returns the full order list in one call, with no paging and no isRequesting guard,
     * unlike refreshOrderList.
     */
    fun getVipList(back: (Boolean, List<VipOrderEntity>) -> Unit) {
        val map = HashMap<String, Any?>()
        viewModelScope.loadHttp(
            reqBlock = {
                kPayApi.orderList(map)
            }, onResult = {
                back(true, it ?: arrayListOf())
            }, onError = { _, _ ->
                back(false, arrayListOf())
            }
        )
    }

    /**
     * back(true) is called for any successful response, whatever its body.
     */
    fun memberRedeem(
        redemptionCode: String,
        back: (Boolean) -> Unit,
    ) {
        val map = HashMap<String, Any?>()
        map["redemptionCode"] = redemptionCode
        viewModelScope.loadHttp(
            reqBlock = {
                kPayApi.memberRedeem(map)
            }, onResult = {
                back(true)
            }, onError = { _, _ ->
                back(false)
            }, loadingIsShow = true
        )
    }

    // 当前页码
    private var pageNum: Int = 1

    // 是否正在请求分页
    private var isRequesting: Boolean = false

    /**
     * 刷新订单列表
     */
    fun refreshOrderList(aiHjOrderQryStateEnum: VipManagerType, back: (Boolean, List<VipOrderEntity>) -> Unit) {
        // This always asks for page 1. pageNum changes only when the response arrives, and if
        // another page request is still in flight, the call is dropped and back is never called.
        getOrderList(1, aiHjOrderQryStateEnum, back)
    }

    /**
     * 加载更多订单列表
     */
    fun loadMoreOrderList(
        aiHjOrderQryStateEnum: VipManagerType,
        back: (Boolean, List<VipOrderEntity>) -> Unit
    ) {
        // The next page comes from the last page the server confirmed. For example, after page 2
        // has loaded, pageNum is 2 and this asks for page 3. pageNum is a single counter shared by
        // all VipManagerType values.
        getOrderList(pageNum + 1, aiHjOrderQryStateEnum, back)
    }

    /**
     * 功能描述: 获取订单分页
     */
    private fun getOrderList(
        page: Int,
        aiHjOrderQryStateEnum: VipManagerType,
        back: (Boolean, List<VipOrderEntity>) -> Unit
    ) {
        //防止重复请求
        if (isRequesting) return

        //请求开始
        isRequesting = true

        // isRequesting is cleared in both onResult and onError. Without that, every later refresh
        // or load-more would return at the guard above.
        val params = HashMap<String, Any>()

        params["pageNum"] = page
        // Every request asks for a fixed page size of 20.
        params["pageSize"] = 20
        params["aiHjOrderQryStateEnum"] = aiHjOrderQryStateEnum

        // On success, pageNum takes the page number echoed by the server, or 1 if the body or its
        // pageNum is null. For example, a reply with pageNum 3 makes the next load-more ask for
        // page 4, while a null body resets the counter and gives true with an empty list.
        viewModelScope.loadHttp(
            reqBlock = {
                kPayApi.orderPage(params)
            }, onResult = {
                isRequesting = false
                pageNum = it?.pageNum ?: 1
                back(true, it?.list ?: arrayListOf())
            }, onError = { _, _ ->
                isRequesting = false
                back(false, arrayListOf())
            }
        )
    }
}
