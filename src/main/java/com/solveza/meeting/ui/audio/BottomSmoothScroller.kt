/*
 * A smooth scroller whose only change is the vertical snap preference, fixed at 1.
 */
package com.solveza.meeting.ui.audio

import android.content.Context

import androidx.recyclerview.widget.p_2

class BottomSmoothScroller(context: Context) : p_2(context) {

    // 重写该方法，指定垂直方向的快速滚动使用底部对齐（SNAP_TO_END）
    override fun getVerticalSnapPreference(): Int {
        return 1
    }
}
