/*
 * Sets grid cell offsets so every column loses the same width and neighbouring cells are exactly
 * spacing apart, with outer edges spaced too when includeEdge is true. The column comes from
 * position % spanCount, which matches the layout only when each item takes one span.
 */
package com.elreren.app.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView Grid模式下使用的边距
 */
class GridSpacingItemDecoration(
    private val spanCount: Int,
    private val spacing: Int,
    private val includeEdge: Boolean,
) : RecyclerView.ItemDecoration() {

    /**
     * includeEdge 为 true 时四周边缘和行列之间都留边距，
     * 为 false 时只在行列之间留边距
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view) // item position
        val column = position % spanCount // item column
        if (includeEdge) {
            // With spanCount 3 and spacing 30, left/right are 30/10, 20/20 and 10/30. Each cell
            // loses 40, and neighbouring gaps are 10 + 20 = 30.
            outRect.left = spacing - column * spacing / spanCount
            outRect.right = (column + 1) * spacing / spanCount
            if (position < spanCount) { // top edge
                outRect.top = spacing
            }
            outRect.bottom = spacing // item bottom
        } else {
            // Without edges the same numbers give 0/20, 10/10 and 20/0: each cell loses 20 and the
            // gaps stay 30.
            outRect.left = column * spacing / spanCount
            outRect.right = spacing - (column + 1) * spacing / spanCount
            if (position >= spanCount) {
                outRect.top = spacing // item top
            }
        }
    }
}
