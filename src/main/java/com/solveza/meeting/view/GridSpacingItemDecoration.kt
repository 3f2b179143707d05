/*
 * Computes item offsets for a grid with spanCount columns so that gaps between items equal
 * spacing, and the outer edges get spacing too when includeEdge is set.
 */
package com.solveza.meeting.view

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

@Suppress("all")
/**
 * 网格布局间距装饰类
 */
class GridSpacingItemDecoration(
    private val spanCount: Int, // 网格列数
    private val spacing: Int,   // 间距大小（单位：像素）
    private val includeEdge: Boolean // 是否包含边缘间距
) : RecyclerView.n_2() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.b0_2) {
        val position = parent.getChildAdapterPosition(view)
        val column = position % spanCount // 当前item的列位置
        if (includeEdge) {
            // 包含边缘间距的处理
            outRect.left = spacing - column * spacing / spanCount
            outRect.right = (column + 1) * spacing / spanCount
            if (position < spanCount) { // 第一行
                outRect.top = spacing
            }
            outRect.bottom = spacing // item之间的垂直间距
        } else {
            // 不包含边缘间距的处理
            outRect.left = column * spacing / spanCount
            outRect.right = spacing - (column + 1) * spacing / spanCount
            if (position >= spanCount) { // 非第一行
                outRect.top = spacing
            }
        }
    }
}
