/*
 * Carries an order number and a pay URL as mutable strings.
 */
package com.solveza.meeting.http.entity

data class WxPayOrderEntity(
    var orderNo: String = "",
    var payUrl: String = ""
)
