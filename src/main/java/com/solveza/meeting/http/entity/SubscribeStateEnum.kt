/*
 * Two subscription states, NORMAL and EXPIRED, each carrying a desc text.
 */
package com.solveza.meeting.http.entity

enum class SubscribeStateEnum(val desc: String) {
    NORMAL("正常"), EXPIRED("过期");
}
