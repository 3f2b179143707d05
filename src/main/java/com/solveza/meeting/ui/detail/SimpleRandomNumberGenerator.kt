/*
 * Emits a random Int to onNumberGenerated every 80 ms on the main thread, through a runnable that
 * reposts itself while isRunning stays true.
 */
package com.solveza.meeting.ui.detail

import android.os.Handler
import android.os.Looper
import kotlin.random.Random

class SimpleRandomNumberGenerator {
    private val handler = Handler(Looper.getMainLooper())
    private var isRunning = false
    private var runnable: Runnable? = null
    var onNumberGenerated: ((Int) -> Unit)? = null

    /**
     * 暂停生成随机数。
     */
    fun pause() {
        // The runnable stays queued; its next run sees false and stops reposting.
        isRunning = false
    }

    /**
     * 开始生成随机数并通过回调返回结果。
     * 如果已经在运行，则不会执行任何操作。
     */
    fun start() {
        if (isRunning) return // 如果已在运行，则不执行任何操作

        isRunning = true
        // Drops a pending runnable left by pause, so a quick restart never leaves two loops
        // running.
        runnable?.let { handler.removeCallbacks(it) }
        runnable = object : Runnable {
            override fun run() {
                if (isRunning) {
                    val randomNumber = Random.nextInt()
                    onNumberGenerated?.invoke(randomNumber)
                    // Reposting from inside run keeps the fixed 80 ms interval.
                    handler.postDelayed(this, 80)
                }
            }
        }
        handler.post(runnable!!)
    }

    /**
     * 停止生成随机数并移除待执行的回调。
     */
    fun stop() {
        isRunning = false
        runnable?.let {
            handler.removeCallbacks(it)
        }
        runnable = null
    }
}
