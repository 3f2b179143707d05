/*
 * Masks the middle four characters of an 11-character string, so "12345678901" becomes
 * "123****8901"; other lengths are returned unchanged.
 */
package com.solveza.meeting.ext

fun String.maskPhone(): String {
    if (this.length != 11) return this
    val start = this.substring(0, 3)
    val end = this.substring(7)
    return "$start****$end"
}
