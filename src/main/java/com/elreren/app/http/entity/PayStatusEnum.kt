/*
 * Lists payment states, each with a display text, and maps a constant name back to its state.
 */
package com.elreren.app.http.entity

enum class PayStatusEnum (val desc:String) {
    waitPay("待支付"),
    paySuccess("支付成功"),
    payFail("支付失败"),
    cancelPay("未支付取消");

    companion object {
        fun fromRawValue(value: String): PayStatusEnum? {
            // Matching is exact and case-sensitive, so unknown or differently cased input gives
            // null.
            return entries.find { it.name == value }
        }
    }

}
