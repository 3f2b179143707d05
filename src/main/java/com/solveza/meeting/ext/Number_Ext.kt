/*
 * Converts dp to pixels using the system display density; at density 2.75, 3.dp truncates 8.25 to
 * 8.
 */
package com.solveza.meeting.ext

import android.content.res.Resources

val Float.dp: Float
    get() {
        val density = Resources.getSystem().displayMetrics.density
        return density * this
    }

val Int.dp: Int
    get() {
        val density = Resources.getSystem().displayMetrics.density
        return (this * density).toInt()
    }
