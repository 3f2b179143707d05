/*
 * Wraps membership requests for the price list, order creation, order query, code redemption and
 * rights detail. Each builds a parameter map and passes a request lambda, a result lambda and an
 * error lambda to loadHttp on y0.G(this). Results reach the caller only through the callback: true
 * with data, or false with an empty default object or list. The methods share no state and need no
 * call order.
 */
package com.solveza.meeting.ui.vip

import a5.y0
import androidx.lifecycle.f0_2
import com.solveza.meeting.http.entity.UserVipAiHjInterestsResp
import com.solveza.meeting.http.entity.VipPriceEntity
import com.solveza.meeting.http.entity.WxPayOrderEntity
import com.solveza.meeting.http.entity.WxPayQryEntity
import com.solveza.meeting.http.kLoginApi
import com.solveza.meeting.http.kPayApi
import com.solveza.meeting.http.loadHttp

class VipViewModel : f0_2(){

    /**
     * 会员订阅信息
     */
    fun priceConfig(callback: (Boolean, List<VipPriceEntity>) -> Unit) {
        // The map stays empty, so the price request carries no parameters; on error the caller
        // gets an empty list.
        val map = hashMapOf<String, Any>()
        y0.G(this).loadHttp(
            { kPayApi.priceConfig(map) },
            {
                // A null result matches neither branch, so the caller then receives no callback at
                // all.
                if (null != it) callback(true, it)
            },
            { _: String, _: String -> callback(false, mutableListOf()) }
        )
    }

    /**
     * 创建订单
     */
    fun payOrder(productId:String, callback: (Boolean, WxPayOrderEntity) -> Unit) {
        val map = hashMapOf<String, Any>()
        map["productId"] = productId
        // The pay type is a fixed value, so every order is created as a Wechat payment whatever
        // the product.
        map["payType"] = "Wechat"
        y0.G(this).loadHttp(
            { kPayApi.payOrder(map) },
            {
                if (null != it) callback(true, it)
            },
            { _: String, _: String -> callback(false, WxPayOrderEntity()) }
        )
    }

    /**
     * 查询订单
     */
    fun qryOrder(orderNo: String, callback: (Boolean, WxPayQryEntity) -> Unit) {
        val map = hashMapOf<String, Any>()
        map["orderNo"] = orderNo
        y0.G(this).loadHttp(
            { kPayApi.qryOrder(map) },
            {
                if (null != it) callback(true, it)
            },
            { _: String, _: String -> callback(false, WxPayQryEntity()) }
        )
    }

    /**
     * Unlike the other methods, the result lambda ignores the response body and reports only true.
     */
    fun memberRedeem(redemptionCode:String, callback: (Boolean) -> Unit) {
        val map = hashMapOf<String, Any>()
        map["redemptionCode"] = redemptionCode
        y0.G(this).loadHttp(
            { kLoginApi.memberRedeem(map) },
            { callback(true) },
            { _: String, _: String -> callback(false) },
            false, true
        )
    }

    /**
     * The error path hands back a newly built UserVipAiHjInterestsResp, so callers must check the
     * flag rather than the object.
     */
    fun getUserVipRightsDetail(callback: (Boolean, UserVipAiHjInterestsResp) -> Unit) {
        val map = hashMapOf<String, Any>()
        y0.G(this).loadHttp(
            { kLoginApi.userSubscribeDetail(map) },
            {
                if (null != it) callback(true, it)
            },
            { _: String, _: String -> callback(false, UserVipAiHjInterestsResp()) }
        )
    }

}
