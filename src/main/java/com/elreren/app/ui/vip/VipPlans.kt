/*
 * Holds a fixed set of VipPlan values, each built from a byte quota, a millisecond quota and
 * description strings. Every plan goes through plan(), which turns the quantity substrings into
 * gold highlight styles.
 */
package com.elreren.app.ui.vip

import androidx.core.graphics.toColorInt
import com.elreren.app.http.entity.SubscribeEnum
import com.elreren.app.utils.TextStyler

object VipPlans {
    /** 描述中的数量部分（如 "50G"、"360小时"）高亮：金色、粗体、放大 */
    private fun highlight(text: String, part: String) =
        listOf(TextStyler.TextRangeStyle(text.indexOf(part), part.length, "#FFEEB8".toColorInt(), true, 1.25f))

    /**
     * Each part must appear in its description, because highlight finds it with indexOf. Only a
     * non-empty expiredTime sets the expiry-row flag to true.
     */
    private fun plan(type: String, space: Long, spaceDesc: String, spacePart: String,
                     timeMs: Long, timeMsDesc: String, timePart: String, expiredTime: String = "", discount: String = "") =
        VipPlan(type, space, timeMs, spaceDesc, timeMsDesc, highlight(spaceDesc, spacePart), highlight(timeMsDesc, timePart),
            expiredTime.isNotEmpty(), expiredTime, discount)

    /**
     * The L on the last factor makes the product Long, since 50 GiB is larger than Int.MAX_VALUE.
     */
    val annual = plan(
        "年费会员", 50 * 1024 * 1024 * 1024L, "每年 50G空间 （可存储1820小时录音）", "50G",
        360 * 3_600_000L, "每年 360小时 音频精准转写时长", "360小时"
    )

    /**
     * 10 GiB is 10,737,418,240 bytes, and 30 hours is 108,000,000 ms, so timeHours reads 30.
     */
    val monthly = plan(
        "月费会员", 10 * 1024 * 1024 * 1024L, "每月 10G空间 （可存储364小时录音）", "10G",
        30 * 3_600_000L, "每月 30小时 音频精准转写时长", "30小时"
    )

    /**
     * 2 GiB is 2,147,483,648 bytes, one more than Int.MAX_VALUE.
     */
    val weekly = plan(
        "周费会员", 2 * 1024 * 1024 * 1024L, "每周 2G空间 （可存储72小时录音）", "2G",
        6 * 3_600_000L, "每周 6小时 音频精准转写时长", "6小时"
    )

    /** 周会员无限畅用：转写时长不限 */
    val infinite_week = plan(
        "周会员无限畅用", 2 * 1024 * 1024 * 1024L, "每周 2G空间 （可存储72小时录音）", "2G",
        Long.MAX_VALUE, "每周 不限时长 音频精准转写", "不限时长"
    )

    /** 终身会员：每年享年费会员的空间与时长，显示有效期与限时折扣 */
    val forever = plan(
        "终身会员", 50 * 1024 * 1024 * 1024L, "每年 50G空间 （可存储1820小时录音）", "50G",
        360 * 3_600_000L, "每年 360小时 音频精准转写时长", "360小时",
        expiredTime = "有效期至：永久有效（终身免续费）", discount = SubscribeEnum.FOREVER.discount
    )

    /**
     * Only forever passes an expiry text, so it alone shows the expiry row.
     */
    val allPlans = listOf(annual, monthly, weekly, infinite_week, forever)
}
