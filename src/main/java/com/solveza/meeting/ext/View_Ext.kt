/*
 * Visibility shortcuts plus a click listener that drops repeated taps.
 */
package com.solveza.meeting.ext

import android.view.View

fun View.GONE() {
    visibility = View.GONE
}

fun View.INVISIBLE() {
    visibility = View.INVISIBLE
}

fun View.VISIBLE() {
    visibility = View.VISIBLE
}

private const val LAST_CLICK_TIME_KEY = 0x7F7F7F7F

// 点击事件
fun View.setOnSingleClickListener(onClick: (View) -> Unit) {
    setOnClickListener { view ->
        // 获取之前存储在 View 标签中的最后点击时间
        val lastClickTime = view.getTag(LAST_CLICK_TIME_KEY) as? Long ?: 0L
        val currentTime = System.currentTimeMillis()

        // 如果点击时间间隔小于 500 毫秒，则忽略此次点击
        if (currentTime - lastClickTime < 500) return@setOnClickListener

        // 更新最后点击时间
        view.setTag(LAST_CLICK_TIME_KEY,currentTime)

        // 执行实际的点击逻辑
        onClick(view)
    }
}
