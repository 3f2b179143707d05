/*
 * Adds a scroll listener that calls onLoadMore on a downward scroll once the last adapter item is
 * visible; it does nothing unless the layout manager is a LinearLayoutManager.
 */
package com.elreren.app.ext

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.setOnLoadMoreListener(onLoadMore: () -> Unit) {
    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
            val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
            val totalItemCount = layoutManager.itemCount - 1

            // The callback runs on each downward scroll event while the last item stays visible,
            // so callers must ignore repeats while a load is pending.
            if (dy > 0 && lastVisibleItemPosition == totalItemCount) {
                onLoadMore()
            }
        }
    })
}
