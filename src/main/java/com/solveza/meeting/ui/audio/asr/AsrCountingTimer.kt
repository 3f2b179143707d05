/*
 * Counts elapsed whole seconds on a background coroutine and reports each tick to a listener on
 * the main thread. start launches the loop. pause cancels it but keeps the count, so a later start
 * resumes from it. stop cancels the loop, resets the count to zero and drops the listener, so
 * setTickListener must be called again after every stop.
 */
package com.solveza.meeting.ui.audio.asr

import android.util.Log
import com.solveza.meeting.utils.LogUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AsrCountingTimer {

    private var currentState = TimerState.STOPPED
    /**
     * Increments and the reset in stop both lock on this instance.
     */
    private var elapsedSeconds = 0

    private val timerScope = CoroutineScope(Dispatchers.Default)
    private var job: Job? = null

    // 计时状态枚举
    enum class TimerState {
        RUNNING, PAUSED, STOPPED
    }

    // 回调接口，用于每秒通知计时结果
    interface OnTickListener {
        fun onTick(seconds: Int)
    }

    private var tickListener: OnTickListener? = null

    /**
     * 开始计时。如果已经启动，则忽略此次调用。
     */
    fun start() {
        if (currentState == TimerState.RUNNING) {
            LogUtils.w("AsrCountingTimer", "Timer is already running.")
            return
        }

        currentState = TimerState.RUNNING

        // A fresh job is launched on each start; pause and stop cancel the previous one first.
        job = timerScope.launch {
            while (isActive) {
                // The first tick lands one second after start, and a pause discards any partial
                // second: pausing at 2.7 s leaves the count at 2, and resuming needs a full second
                // before it reaches 3.
                delay(1000L)
                synchronized(this@AsrCountingTimer) {
                    // Rechecking isActive under the lock stops a loop that finished its delay
                    // while stop held the lock from incrementing after the reset.
                    if (isActive) elapsedSeconds++
                }
                withContext(Dispatchers.Main) {
                    // The listener is read at dispatch time, so after stop clears it no tick is
                    // delivered.
                    tickListener?.onTick(elapsedSeconds)
                }
            }
        }
    }

    /**
     * 暂停计时。只有在计时正在进行时才有效。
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
     * 停止计时并重置所有数据。
     */
    fun stop() {
        if (currentState == TimerState.STOPPED) {
            Log.w("AsrCountingTimer", "Timer is already stopped.")
            return
        }

        currentState = TimerState.STOPPED
        synchronized(this) {
            job?.cancel() // 确保取消所有正在进行的计时任务
            elapsedSeconds = 0
        }
        tickListener = null // 移除监听器以避免内存泄漏
    }

    /**
     * 获取已用秒数
     * @return 当前计时器的秒数
     */
    fun getSeconds(): Int {
        return elapsedSeconds
    }

    /**
     * 获取已用毫秒数
     * @return 当前计时器的毫秒数
     */
    fun getMilliSeconds(): Long {
        // The value is whole seconds widened to Long, so 90 seconds gives 90000 with no sub-second
        // precision.
        return elapsedSeconds * 1000L
    }

    /**
     * 设置计时回调监听器。
     * @param listener 监听器接口
     */
    fun setTickListener(listener: OnTickListener) {
        this.tickListener = listener
    }
}
