package com.elreren.app.http.entity

/**
 * 支付宝周期扣款查询
 *
 */
data class AliSubscribeQryEntity(
    var productId: String = "",
    var isSign: Boolean //true:已经签约 false:已解约
)
