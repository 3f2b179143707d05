/*
 * Scrolls a RecyclerView sideways by reposting itself every 16 ms while running. start posts the
 * first step, and stop clears the flag and removes any pending post.
 */
package com.elreren.app.ui.vip

import androidx.recyclerview.widget.RecyclerView

class AutoScrollHelper(private val recyclerView: RecyclerView, private val speed: Int, private val direction: Int) : Runnable {
    private var isRunning = false

    override fun run() {
        if (!isRunning) {
            return
        }

        // Speed 100 gives 1.6, truncated to 1 px per step; any speed below 63 rounds down to 0 and
        // the list does not move.
        val scrollDistance = (speed * 0.016).toInt()
        recyclerView.scrollBy(scrollDistance * direction, 0)
        recyclerView.postDelayed(this, 16)
    }

    fun start() {
        if (!isRunning) {
            isRunning = true
            recyclerView.post(this)
        }
    }

    fun stop() {
        isRunning = false
        recyclerView.removeCallbacks(this)
    }
}
