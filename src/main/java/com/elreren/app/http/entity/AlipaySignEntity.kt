package com.elreren.app.http.entity

/**
 * 支付宝签约
 *
 */
data class AlipaySignEntity(
    var externalAgreementNo: String = "",
    var signUrl: String = ""
)
