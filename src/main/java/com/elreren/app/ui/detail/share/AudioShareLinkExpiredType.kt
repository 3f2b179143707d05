/*
 * Lists the expiry options for a shared audio link, each with its day count.
 */
package com.elreren.app.ui.detail.share

enum class AudioShareLinkExpiredType(val days: Int, val description: String) {
    sevenDay(7, "有效期7天"),
    thirtyDays(30, "有效期30天"),
    ninetyDays(90, "有效期90天"),
    forever(-1, "永久有效")
}
