/*
 * ViewPager whose page-change scrolls always take a fixed duration, achieved by swapping the
 * pager's internal scroller through reflection during construction.
 */
package com.elreren.app.view

import android.content.Context
import android.util.AttributeSet
import android.view.animation.DecelerateInterpolator
import android.widget.Scroller
import androidx.viewpager.widget.ViewPager

class SlowViewPager(context: Context, attrs: AttributeSet) : ViewPager(context, attrs) {
    // 滚动时间，值越大，滚动就越慢
    private val DEFAULT_SCROLL_DURATION = 500
    
    init {
        setScrollDuration()
    }

    // 反射设置Scroller
    private fun setScrollDuration() {
        try {
            val scrollerField = ViewPager::class.java.getDeclaredField("mScroller")
            scrollerField.isAccessible = true
            // If the private field cannot be found or set, the exception is only printed and the
            // pager keeps its normal scroller.
            scrollerField.set(this, SlowScroller(context))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    inner class SlowScroller(context: Context) : Scroller(context, DecelerateInterpolator()) {
        override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
            // The requested duration is ignored, so every scroll lasts 500 ms.
            super.startScroll(startX, startY, dx, dy, DEFAULT_SCROLL_DURATION)
        }
    }
}
