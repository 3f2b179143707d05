/*
 * Replaces ViewPager's private scroller field through reflection with one that swaps the requested
 * duration for 500 ms and uses a decelerating curve. This happens in the constructor. If the
 * reflection fails, the stack trace is printed and the default scroller stays in place.
 */
package com.solveza.meeting.view

import android.content.Context
import android.util.AttributeSet
import android.view.animation.DecelerateInterpolator
import android.widget.Scroller
import androidx.viewpager.widget.ViewPager

class SlowViewPager(context: Context, attrs: AttributeSet) : ViewPager(context, attrs) {
    private val DEFAULT_SCROLL_DURATION = 500 //滑动时长(ms)

    init {
        setScrollDuration()
    }

    private fun setScrollDuration() {
        try {
            val field = ViewPager::class.java.getDeclaredField("mScroller")
            field.isAccessible = true
            field[this] = SlowScroller(context)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    inner class SlowScroller(context: Context) : Scroller(context, DecelerateInterpolator()) {

        override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
            super.startScroll(startX, startY, dx, dy, DEFAULT_SCROLL_DURATION)
        }
    }
}
