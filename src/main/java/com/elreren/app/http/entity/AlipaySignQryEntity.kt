package com.elreren.app.http.entity

/**
 * 支付宝签约查询
 *
 */
data class AlipaySignQryEntity(
    var externalAgreementNo: String = "",
    var payStatus: String = "",
    var signStatus: String = ""
)
