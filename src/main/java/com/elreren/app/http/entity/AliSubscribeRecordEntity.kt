/*
 * Holds one Alipay recurring-deduction agreement record, and isActive reads its state from status
 * alone.
 */
package com.elreren.app.http.entity

/**
 * 支付宝周期扣款记录
 *
 */
data class AliSubscribeRecordEntity(
    var id: Long = 0,
    var productId: String = "",
    var productName: String = "",
    var externalAgreementNo: String = "",
    var status: String = "", //签约状态(NORMAL: 正常)
    var statusName: String = "",
    var openTime: String = "",
    var nextPayTime: String = "",
    var cancelSubscribeTime: String? = null,
    var payChannel: String = ""
) {
    /**
     * The match is exact and case-sensitive, so an empty or lowercase status gives false.
     */
    val isActive: Boolean
        get() = status == "NORMAL"
}
