/*
 * Four expiry options, each pairing a day count with a label; forever uses -1 as its day count.
 */
package com.elreren.app.ui.detail

enum class AudioShareLinkExpiredType(private val days: Int, private val description: String) {
    sevenDay(7, "有效期7天"),
    thirtyDays(30, "有效期30天"),
    ninetyDays(90, "有效期90天"),
    forever(-1, "永久有效");

    fun getDays(): Int {
        return days
    }

    fun getDescription(): String {
        return description
    }
}
