/*
 * Fixed set of share-link lifetimes in days, with -1 meaning no expiry.
 */
package com.solveza.meeting.ui.detail

/**
 * 详情分享有效期
 */
enum class AudioShareLinkExpiredType(val days: Int, val description: String) {
    sevenDay(7, "有效期7天"),
    thirtyDays(30, "有效期30天"),
    ninetyDays(90, "有效期90天"),
    forever(-1, "永久有效")

}
