/*
 * Counts whole seconds on a Default-dispatcher coroutine and reports each new count to a listener
 * on the main thread. start() launches a loop that waits one second, increments the count and
 * calls onTick. pause() cancels that loop but keeps the count, so a later start() continues from
 * it. stop() cancels the loop, resets the count to 0 and drops the listener. The state field
 * guards each method against repeated calls.
 */
package com.elreren.app.ui.audio.asr

import android.util.Log

import com.elreren.app.utils.LogUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 计时器，支持开始、暂停和停止，每秒在主线程回调一次监听器。
 */
class AsrCountingTimer {

    /**计时器的状态枚举*/
    enum class TimerState { RUNNING, PAUSED, STOPPED }

    /**定义计时器更新的接口*/
    interface OnTickListener {
        /**当计时器每秒更新时会调用此方法。*/
        fun onTick(seconds: Int)
    }

    private val timerScope = CoroutineScope(Dispatchers.Default)
    private var job: Job? = null

    private var currentState: TimerState = TimerState.STOPPED
    private var elapsedSeconds: Int = 0 //秒
    private var tickListener: OnTickListener? = null

    /**获得从启动计时器开始后经过的总秒数。*/
    val seconds: Int
        get() = elapsedSeconds

    /**设置计时器更新的监听器。调用 stop() 时会被清空。*/
    fun setTickListener(listener: OnTickListener) {
        this.tickListener = listener
    }

    /**获得经过的总毫秒数。*/
    fun getMilliSeconds(): Long {
        // Multiplying by a Long keeps the product from overflowing Int; 7200 seconds gives
        // 7,200,000.
        return elapsedSeconds * 1000L
    }
    /**
     * 启动计时器。如果计时器已经在运行，则此操作无效。
     */
    fun start() {
        if (currentState == TimerState.RUNNING) {
            LogUtils.w("AsrCountingTimer", "Timer is already running.")
            return
        }
        currentState = TimerState.RUNNING
        job = timerScope.launch {
            while (true) {
                if (!isActive){
                    break
                }
                // The first tick therefore arrives one second after start, not immediately.
                delay(1000L) // Wait for 1 second using coroutine's delay

                synchronized(this@AsrCountingTimer) {
                    // Rechecking isActive under the same lock that stop() holds keeps a cancelled
                    // loop from incrementing after the reset to 0.
                    if (isActive) elapsedSeconds++
                }
                // 切回主线程回调
                withContext(Dispatchers.Main) {
                    tickListener?.onTick(elapsedSeconds)
                }
            }
        }
    }

    /**
     * 暂停计时器。如果计时器没有运行，则不会执行任何操作。
     */
    fun pause() {
        if (currentState != TimerState.RUNNING) {
            Log.w("AsrCountingTimer", "Timer is not running, cannot pause.")
            return
        }
        currentState = TimerState.PAUSED
        job?.cancel()
    }

    /**
     * 停止计时器。停止后，计时器将重置时间并不能恢复。
     */
    fun stop() {
        if (currentState == TimerState.STOPPED) {
            Log.w("AsrCountingTimer", "Timer is already stopped.")
            return
        }
        currentState = TimerState.STOPPED
        synchronized(this) {
            job?.cancel()
            elapsedSeconds = 0 // Reset timer
        }
        // After stop(), setTickListener must be called again before ticks are reported.
        tickListener = null // Clear listener
    }
}
