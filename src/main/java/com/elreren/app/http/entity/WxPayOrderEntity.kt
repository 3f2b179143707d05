package com.elreren.app.http.entity

/**
 * 微信支付下单返回实体
 */
data class WxPayOrderEntity(
    /** 系统内部订单号 */
    var orderNo: String = "",
    /** 微信支付url */
    var payUrl: String = "",
)
