package com.elreren.app.http.entity

/**
 * 微信支付查询返回实体
 */
data class WxPayQryEntity(
    /** 系统内部订单号 */
    var orderNo: String = "",
    /** 支付状态 */
    var payStatus: String = "",
)
