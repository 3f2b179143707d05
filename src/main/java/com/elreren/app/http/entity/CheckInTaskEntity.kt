package com.elreren.app.http.entity

data class CheckInTaskEntity(
    // 周几
    var day:String,
    // 这一周第几天
    var whichDay:Int,
    // false 未签到；true 已签到
    var isCheckIn:Boolean,
    // 每日可获得时长
    var reward:String?,
    // 是否为今天
    var isToday:Boolean,
    // 本次签到增加时长
    var checkInAddDuration:Int
) {
    // reward 非空且不为 "0" 时为连续签到
    fun isContinuous(): Boolean {
        reward?.let {
            // Compared as text, so "00" or "" still count as continuous.
            return it != "0"
        }
        // A null reward returns false.
        return false
    }
}
