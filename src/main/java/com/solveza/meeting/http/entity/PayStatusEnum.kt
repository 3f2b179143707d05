/*
 * Payment states, each with a desc text, looked up from a string by fromRawValue.
 */
package com.solveza.meeting.http.entity

enum class PayStatusEnum(val desc: String) {
    waitPay("待支付"),
    paySuccess("支付成功"),

    payFail("支付失败"),

    cancelPay("未支付取消");

    companion object {
        /**
         * Matches constant names exactly, not desc: "paySuccess" gives paySuccess, while
         * "PAYSUCCESS" or any desc text gives null.
         */
        fun fromRawValue(value: String): PayStatusEnum? {
            for (constant in values()) {
                if (constant.name == value) {
                    return constant
                }
            }
            return null
        }
    }
}
