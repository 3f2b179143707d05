/*
 * Raises the ViewPager2 drag threshold by reaching its private inner RecyclerView through
 * reflection and multiplying that view's touch slop by four.
 */
package com.elreren.app.ext

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

fun ViewPager2.reduceDragSensitivity() {
    val recyclerViewField = ViewPager2::class.java.getDeclaredField("mRecyclerView")
    recyclerViewField.isAccessible = true
    val recyclerView = recyclerViewField.get(this) as RecyclerView

    // 使用反射获取 RecyclerView 的 mTouchSlop 字段，并且增大它
    val touchSlopField = RecyclerView::class.java.getDeclaredField("mTouchSlop")
    touchSlopField.isAccessible = true
    val touchSlop = touchSlopField.get(recyclerView) as Int
    // Each call multiplies the current value, so calling twice gives sixteen times the original
    // slop.
    touchSlopField.set(recyclerView, touchSlop * 4) // 调整拖动的敏感度
}
