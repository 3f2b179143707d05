/*
 * Catalogue of purchasable memberships, each tying a store product id to a display name, a price
 * and a discount note.
 */
package com.elreren.app.http.entity

/**
 * price is a Float, so values such as 8.8f are held in binary floating point and may not be exact.
 */
enum class SubscribeEnum(val productId: String, val productName: String, val price: Float, val discount: String) {
    YEAR("airecorder.vip.year", "年会员", 198f, ""),
    YEAR_SUBSCRIBE("airecorder.vip.newyearly", "连续订阅年会员", 88f, ""),
    MONTH("airecorder.vip.month", "月会员", 38f, ""),
    MONTH_SUBSCRIBE("airecorder.vip.newmonthly", "连续订阅月会员", 18f, ""),
    WEEK("airecorder.vip.week", "周会员", 18f, ""),
    WEEK_SUBSCRIBE("airecorder.vip.newweekly", "连续订阅周会员", 8.8f, ""),
    WEEK_SUBSCRIBE_3DAY("airecorder.vip.3weekly", "3天免费连续订阅周会员", 8.8f, ""),
    WEEK_SUBSCRIBE_INFINITE("vip.skucenter.weekly", "连续订阅周会员无线畅用", 28f, ""),
    WEEK_INFINITE("nolimit.vip.week", "周会员无线畅用", 58f, ""),
    /**
     * Only this entry carries a discount note; every other entry leaves it empty.
     */
    FOREVER("airecorder.vip.forever", "终身会员", 168f, "限时福利，平均 0.2 元/月，仅限 100 单，售完即止！")
}
