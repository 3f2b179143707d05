/*
 * A ScrollView that never intercepts its children's touches and never consumes any touch itself,
 * so touch input cannot scroll it.
 */
package com.solveza.meeting.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ScrollView

/**
 * 不会拦截触摸事件的scrollview
 */
class NonInterceptScrollView(context: Context, attrs: AttributeSet) :
    ScrollView(context, attrs) {

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return false
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // 直接返回 false，表示不处理任何触摸事件
        return false
    }
}
