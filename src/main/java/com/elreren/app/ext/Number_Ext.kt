/*
 * Converts dp to pixels with the system display density, so no Context is needed, and prints
 * floats without trailing zeros.
 */
package com.elreren.app.ext

import android.content.res.Resources

val Float.dp: Float
    get() = (Resources.getSystem().displayMetrics.density * this)

val Int.dp: Int
    get() = (this * Resources.getSystem().displayMetrics.density).toInt()


fun Float.removeTrailingZero(): String = this.toString().let {
    if (this % 1f == 0f) {
        this.toInt().toString() // 如果小数部分为0，直接去掉小数部分
    } else {
        it.trimEnd('0').trimEnd('.') // 否则去除末尾的零和多余的小数点
    }
}
