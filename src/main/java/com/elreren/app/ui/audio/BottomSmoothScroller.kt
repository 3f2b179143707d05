/*
 * A smooth scroller that, for vertical lists, scrolls the target item so it lines up with the
 * bottom edge.
 */
package com.elreren.app.ui.audio

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

/**
 * 平滑滚动时将目标项对齐到可视区底部。
 */
internal class BottomSmoothScroller(context: Context) : LinearSmoothScroller(context) {
    override fun getVerticalSnapPreference(): Int = SNAP_TO_END
}
