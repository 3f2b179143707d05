/*
 * Keeps one shared buffer of 300 normalized sound levels, newest first, and pushes redraw requests
 * to every registered SoundWaveView. Views register through setDataProvider and are held by weak
 * references. addData and reset each change the buffer under its lock and then ask every
 * still-alive view to update. Views read the newest samples back with getLatestData.
 */
package com.solveza.meeting.ui.audio

import java.lang.ref.WeakReference
import java.util.LinkedList

object SoundWaveManager : WaveDataProvider {

    private const val max = 300

    private val views = mutableSetOf<WeakReference<SoundWaveView>>()

    private val dataQueue = LinkedList<Float>().apply {
        repeat(max) {
            add(0f)
        }
    }

    /**
     * 添加新的分贝数据
     */
    fun addData(dbValue: Float) {
        synchronized(dataQueue) {
            // 分贝 - 40，并限制最大为 100
            val levelValue = (dbValue - 40).coerceAtMost(100f)
            // Example: 70 dB becomes 30 and is stored as 0.3; 150 dB is capped at 100 and stored
            // as 1.0; 30 dB gives -0.1, which views draw at minimum height. Removing the oldest
            // value keeps the size at 300.
            dataQueue.addFirst(levelValue / 100f)
            dataQueue.removeLast()
        }
        requestViewUpdate()
    }

    /**
     * 获取最新数据
     */
    override fun getLatestData(requireSize: Int): List<Float> {
        return synchronized(dataQueue) {
            // Returns at most 300 values, or fewer if requireSize is smaller, as a list built
            // inside the lock.
            dataQueue.take(requireSize)
        }
    }

    override fun registerView(view: SoundWaveView) {
        synchronized(views) {
            views.add(WeakReference(view))
        }
    }

    /**
     * 请求所有视图更新
     */
    override fun requestViewUpdate() {
        synchronized(views) {
            views.forEach { it.get()?.requestWaveUpdate() }
        }
    }

    /**
     * 重置所有波形数据
     */
    fun reset() {
        synchronized(dataQueue) {
            dataQueue.clear()
            repeat(max) {
                dataQueue.add(0f)
            }
        }
        requestViewUpdate()
    }

    override fun unregisterView(view: SoundWaveView) {
        synchronized(views) {
            // Removes every reference whose target equals this view, including duplicates left by
            // repeated registration.
            views.removeAll { it.get() == view }
        }
    }
}
