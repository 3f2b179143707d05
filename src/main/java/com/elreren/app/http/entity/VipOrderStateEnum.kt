/*
 * Three order states with display labels, looked up by exact constant name.
 */
package com.elreren.app.http.entity

enum class VipOrderStateEnum(val desc: String) {
    //有效
    NORMAL("生效中"),

    //未生效
    WAITINGEFFECT("待生效"),

    //过期
    EXPIRED("已过期");

    companion object {
        fun fromRawValue(value: String?): VipOrderStateEnum? {
            // Null or unknown text yields null.
            return entries.find { it.name == value }
        }
    }
}
