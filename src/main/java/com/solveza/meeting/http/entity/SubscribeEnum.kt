/*
 * Subscription plans, each with a distinct value string; desc repeats across plans (YEAR and YEAR1
 * share one), so only value identifies a plan.
 */
package com.solveza.meeting.http.entity

//订阅方案
enum class SubscribeEnum(
    val value: String, val desc: String
) {
    //年
    YEAR("airecorder.vip.year", "年会员"),

    YEAR1("airecorder.vip.yearly", "年会员"),

    //月
    MONTH("airecorder.vip.month", "月会员"),

    MONTH1("airecorder.vip.monthly", "月会员"),

    //周
    WEEK("airecorder.vip.week", "周会员"),

    WEEK1("airecorder.vip.weekly", "周会员"),

    WEEK2("airecorder.vip.3weekly", "周会员");
}
