/*
 * Lists signing states, each paired with a display text in desc.
 */
package com.elreren.app.http.entity

enum class SignStatusEnum (val desc:String) {
    WAITSIGN("等待签约"),
    NORMAL("正常"),
    UNSIGN("解约");

    companion object {
        fun fromRawValue(value: String): PayStatusEnum? {
            return PayStatusEnum.entries.find { it.name == value }
        }
    }
}
