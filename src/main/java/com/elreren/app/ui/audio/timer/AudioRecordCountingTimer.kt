/*
 * Measures recording time on the main looper and reports elapsed milliseconds to a listener every
 * 500 ms while the timer is running and not paused. Time adds up across pauses: pauseTime holds
 * the total counted before the current segment, and startTime marks when that segment began. start
 * begins a fresh count and stop clears everything. pause and resume act only on a timer that has
 * been started.
 */
package com.elreren.app.ui.audio.timer

import android.os.Handler
import android.os.Looper
import android.os.SystemClock

class AudioRecordCountingTimer {
    private val handler = Handler(Looper.getMainLooper())
    private var startTime: Long = 0
    private var pauseTime: Long = 0 // 暂停时记录的时间
    private var elapsedTime: Long = 0
    private var isRunning = false
    private var isPaused = false
    private var onTimeUpdateListener: OnTimeUpdateListener? = null

    // 定时刷新经过的时间
    private val updateRunnable = object : Runnable {
        override fun run() {
            if (isRunning && !isPaused) {
                // For example, starting at 1000 ms and pausing at 4000 ms leaves pauseTime at
                // 3000. After resuming at 10000 ms, a tick at 10500 ms reports 3000 + 500 = 3500.
                elapsedTime = pauseTime + (SystemClock.elapsedRealtime() - startTime)
                onTimeUpdateListener?.onTimeUpdate(elapsedTime)
            }
            // 设置下一次调用，间隔 500ms
            handler.postDelayed(this, 500)
        }
    }

    fun setOnTimeUpdateListener(listener: OnTimeUpdateListener?) {
        onTimeUpdateListener = listener
    }

    // 开始计时
    fun start() {
        // Calling start while paused is not rejected. It restarts the count from zero instead of
        // resuming.
        if (isRunning && !isPaused) return

        startTime = SystemClock.elapsedRealtime()
        pauseTime = 0 // 重置暂停时间
        elapsedTime = 0 // 重置经过的时间

        isRunning = true
        isPaused = false

        handler.post(updateRunnable)
    }

    // 停止计时
    fun stop() {
        handler.removeCallbacks(updateRunnable)
        isRunning = false
        isPaused = false
        startTime = 0
        pauseTime = 0 // 重置暂停时间
        elapsedTime = 0
    }

    // 暂停计时
    fun pause() {
        if (isRunning && !isPaused) {
            isPaused = true
            elapsedTime = pauseTime + (SystemClock.elapsedRealtime() - startTime)
            pauseTime = elapsedTime
            // Removing the runnable ends the 500 ms loop, so the frozen elapsedTime stays until
            // resume posts the runnable again.
            handler.removeCallbacks(updateRunnable)
        }
    }

    // 恢复计时
    fun resume() {
        if (isRunning && isPaused) {
            // Only the start of the new segment moves; the time already counted stays in
            // pauseTime.
            startTime = SystemClock.elapsedRealtime()
            isPaused = false
            handler.post(updateRunnable)
        }
    }

    // 获取当前经过的时间
    fun getCurrentTime(): Long {
        // Returns the value set by the last tick or pause, so while running it can trail the real
        // time by up to 500 ms.
        return elapsedTime
    }

    // 定义时间更新回调接口
    interface OnTimeUpdateListener {
        fun onTimeUpdate(elapsedMillis: Long)
    }
}
