/*
 * Holds one VIP plan's storage quota in bytes and duration in milliseconds, with its display text
 * and styling, and derives whole gigabytes and hours from them.
 */
package com.elreren.app.ui.vip

import com.elreren.app.utils.TextStyler

data class VipPlan(
    val type: String, val space: Long, //字节数
    val timeMs: Long, //毫秒数
    val spaceDesc: String, val timeMsDesc: String,
    val spaceDescStyle: List<TextStyler.TextRangeStyle> = emptyList(),
    val timeMsDescStyle: List<TextStyler.TextRangeStyle> = emptyList(),
    // 是否显示会员有效期一栏，expiredTime 第 5..16 个字符会被高亮
    val expiredTimeShow: Boolean = false,
    val expiredTime: String = "",
    val discount: String = ""
) {
    /**
     * Integer division truncates, so 1.5 GiB of space reports 1.
     */
    val spaceGB: Int
        get() = (space / (1024 * 1024 * 1024)).toInt()

    val timeHours: Int
        get() = (timeMs / 3_600_000).toInt()
}
