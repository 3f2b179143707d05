/*
 * Scrolls a RecyclerView sideways by reposting itself every 16 ms while running; stop clears the
 * flag and removes any pending post.
 */
package com.solveza.meeting.ui.vip

import androidx.recyclerview.widget.RecyclerView

class AutoScrollHelper(
    private val recyclerView: RecyclerView,
    private val speed: Int,  // 像素/秒
    private val direction: Int // 1向左，-1向右
) : Runnable {

    private var isRunning = false

    override fun run() {
        if (!isRunning) return
        // Pixels per 16 ms tick, truncated: speed 100 gives 1 px, and any speed below 63 gives 0.
        val delta = (speed * (16.0 / 1000)).toInt() * direction
        recyclerView.scrollBy(delta, 0)
        recyclerView.postDelayed(this, 16L)
    }

    // 开始自动滚动
    fun start() {
        if (!isRunning) {
            isRunning = true
            recyclerView.post(this)
        }
    }

    // 停止自动滚动
    fun stop() {
        isRunning = false
        recyclerView.removeCallbacks(this)
    }
}
