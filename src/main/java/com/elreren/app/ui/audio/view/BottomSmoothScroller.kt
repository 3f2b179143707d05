/*
 * Smooth scroller that brings its target view to the end (bottom) edge of the list, using a short,
 * capped scroll duration.
 */
package com.elreren.app.ui.audio.view

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearSmoothScroller

class BottomSmoothScroller(context: Context) : LinearSmoothScroller(context) {
    override fun getVerticalSnapPreference() = LinearSmoothScroller.SNAP_TO_END

    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
        return 1f / displayMetrics.densityDpi
    }

    override fun calculateTimeForScrolling(dx: Int): Int {
        // 自定义计算滚动时间（更平滑）
        val time = (50 + Math.sqrt(dx.toDouble()) * 0.3).toInt()
        return if (time > 100) 100.toInt() else time // 最大延迟毫秒
    }
}
