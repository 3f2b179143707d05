/*
 * Formats a Date with fixed SimpleDateFormat patterns in the device's default locale and time
 * zone; every helper delegates to formatDate.
 */
package com.elreren.app.ext

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun Date.formatDate(pattern: String): String {
    // A new formatter is built on each call, so no SimpleDateFormat instance is shared between
    // threads.
    val sdf = SimpleDateFormat(pattern, Locale.getDefault())
    return sdf.format(this)
}

fun Date.getDefaultCurrentDate(): String = formatDate("yyyy.MM.dd HH:mm:ss")

fun Date.getDefaultCurrentDate1(): String = formatDate("yyyy-MM-dd HH:mm:ss")

val Date.defaultCurrentDate2: String get() = formatDate("yyyy-MM-dd")

fun Date.getCurrentDate1(): String = formatDate("MM月dd日")

fun Date.getCurrentDate2(): String = formatDate("MM-dd HH:mm")

/**
 * Produces 14 digits with no separators, so strings in the same time zone sort chronologically.
 */
fun Date.getCurrentDate3(): String = formatDate("yyyyMMddHHmmss")

fun Date.getCurrentDate4(): String = formatDate("HH:mm")
