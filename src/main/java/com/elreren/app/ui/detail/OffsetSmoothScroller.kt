/*
 * A LinearSmoothScroller with a custom speed and a capped duration, and a vertical snap preference
 * that callers can change and that defaults to SNAP_TO_START.
 */
package com.elreren.app.ui.detail

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearSmoothScroller
import kotlin.math.sqrt

class OffsetSmoothScroller(context: Context) : LinearSmoothScroller(context) {
    var mVerticalSnapPreference = SNAP_TO_START

    /**
     * Milliseconds per pixel: at 480 dpi this is about 0.0021.
     */
    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
        //返回的是速度，速度越小 匀速 时间越长
        return 1F / displayMetrics.densityDpi
    }

    /**
     * For example, dx = 10000 gives 50 + 0.3 × 100 = 80 ms; the 200 ms cap applies only above
     * 250000 pixels.
     */
    override fun calculateTimeForScrolling(dx: Int): Int {
        //限制移动时间控制在200ms内
        val time = 50 + 0.3 * sqrt(dx.toDouble())
        return if(time > 200) 200 else time.toInt()
    }

    override fun getVerticalSnapPreference(): Int {
        return mVerticalSnapPreference
    }
}
