/*
 * Carries an order number and its pay status as mutable strings.
 */
package com.solveza.meeting.http.entity

data class WxPayQryEntity(
    var orderNo: String = "",
    var payStatus: String = ""
)
