/*
 * Data class of price fields: every field is a String defaulting to empty except showOrder, an Int
 * defaulting to zero.
 */
package com.solveza.meeting.http.entity

data class VipPriceEntity(
    var productId: String = "",
    var dayModey: String = "",
    var showBadge: String = "",
    var originPrice: String = "",
    var title: String = "",
    var price: String = "",
    var saveMoney: String = "",
    var showOrder: Int = 0
)
