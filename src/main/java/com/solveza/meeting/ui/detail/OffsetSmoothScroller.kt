/*
 * LinearSmoothScroller that aligns the target view's start with the container's start plus offset,
 * ignoring the snap preference it is given.
 */
package com.solveza.meeting.ui.detail

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

class OffsetSmoothScroller(context: Context) : LinearSmoothScroller(context) {

    var offset = 0

    var mVerticalSnapPreference = SNAP_TO_START

    override fun calculateDtToFit(
        viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int,
        snapPreference: Int
    ): Int {
        // Example: offset 50, boxStart 0, viewStart 300 gives -250, so the view ends 50 px below
        // the top.
        return offset + boxStart - viewStart
    }

    override fun getVerticalSnapPreference(): Int {
        return mVerticalSnapPreference
    }
}
