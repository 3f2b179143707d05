/*
 * Formats a Date as text; each helper fixes one pattern and calls formatDate, which builds a new
 * SimpleDateFormat in the default locale on every call.
 */
package com.solveza.meeting.ext

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun Date.formatDate(pattern: String): String {
    val format = SimpleDateFormat(pattern, Locale.getDefault())
    return format.format(this)
}

fun Date.getCurrentDate1(): String {
    return formatDate("MM月dd日")
}

fun Date.getCurrentDate2(): String {
    return formatDate("MM-dd HH:mm")
}

fun Date.getCurrentDate3(): String {
    // Fourteen digits with no separators and a 24-hour clock, so the results sort in time order as
    // plain strings.
    return formatDate("yyyyMMddHHmmss")
}

fun Date.getCurrentDate4(): String {
    return formatDate("HH:mm")
}

fun Date.getDefaultCurrentDate(): String {
    return formatDate("yyyy.MM.dd HH:mm:ss")
}

fun Date.getDefaultCurrentDate1(): String {
    return formatDate("yyyy-MM-dd HH:mm:ss")
}
