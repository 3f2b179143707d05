/*
 * Sends a random Int to onNumberGenerated about every 80 ms on the main thread. start posts a
 * Runnable that reposts itself while isRunning is true. pause and stop clear the flag and remove
 * the pending post, and stop also drops the Runnable.
 */
package com.elreren.app.ui.detail

import android.os.Handler
import android.os.Looper
import kotlin.random.Random

class SimpleRandomNumberGenerator {
    private val handler = Handler(Looper.getMainLooper())
    private var isRunning = false
    private var runnable: Runnable? = null

    var onNumberGenerated: ((Int) -> Unit)? = null

    fun start() {
        // A second start while running is ignored, so two loops never run at once.
        if (isRunning) return
        isRunning = true
        runnable = object : Runnable {
            override fun run() {
                if (isRunning) {
                    val randomNumber = Random.nextInt()
                    onNumberGenerated?.invoke(randomNumber)
                    handler.postDelayed(this, 80L)
                }
            }
        }

        handler.post(runnable!!)
    }

    fun pause() {
        // The pending callback is dropped so no tick runs until started again.
        isRunning = false
        runnable?.let {
            handler.removeCallbacks(it)
        }
    }

    fun stop() {
        isRunning = false
        runnable?.let {
            handler.removeCallbacks(it)
        }
        runnable = null
    }
}
