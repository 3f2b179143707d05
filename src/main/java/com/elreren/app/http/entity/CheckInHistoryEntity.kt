package com.elreren.app.http.entity

/**
 * Every field is a non-null String, including the date and both times.
 */
data class CheckInHistoryEntity (
    // 签到日期
    var checkInDate:String,
    // 签到类型
    var type:String,
    // 签到开始时间
    var startTime:String,
    // 签到结束时间
    var endTime:String,
    // 签到状态
    var state:String
)
