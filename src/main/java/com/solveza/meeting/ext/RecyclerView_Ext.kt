/*
 * Calls a load-more callback when a list is scrolled down to its end.
 */
package com.solveza.meeting.ext

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/*** 监听加载更多的进度 */
fun RecyclerView.setOnLoadMoreListener(onLoadMore: () -> Unit) {
    addOnScrollListener(object : RecyclerView.t_2() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // With any other layout manager the listener does nothing.
            val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
            val lastVisiblePosition = layoutManager.N0()
            val totalItemCount = layoutManager.z()

            // 向下滑动且最后一个 item 可见时加载更多
            if (dy > 0 && lastVisiblePosition == totalItemCount - 1) {
                onLoadMore()
            }
        }
    })
}
