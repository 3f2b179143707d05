/*
 * Singleton that keeps a fixed-length queue of normalized sound levels and asks registered
 * SoundWaveViews to redraw. New values enter at the head and the oldest leaves the tail, so the
 * length stays at 300 and getLatestData returns the newest values first. Views are held weakly,
 * and the queue and the view set use separate locks.
 */
package com.solveza.meeting.ui.detail

import com.solveza.meeting.ui.audio.SoundWaveView
import com.solveza.meeting.ui.audio.WaveDataProvider
import java.lang.ref.WeakReference
import java.util.LinkedList
import kotlin.random.Random

/**
 * 用于存储声音波形数据的单例
 */
object DetailSoundWaveManager : WaveDataProvider {

    private val TAG = DetailSoundWaveManager::class.java.simpleName

    /**
     * Queue length; addData keeps it constant by pairing addFirst with removeLast.
     */
    private val max = 300

    private val dataQueue = LinkedList<Float>().apply {
        for (i in 0 until max) {
            add(0f)
        }
    }

    private val views = linkedSetOf<WeakReference<SoundWaveView>>()


    fun reset() {
        synchronized(dataQueue) {
            dataQueue.clear()
            // Builds 270 zeros, then pushes 30 random values to the head; raw values of 50 to 70
            // become 0.1 to 0.3.
            for (i in 0 until max - 30) {
                dataQueue.add(0f)
            }
            for (i in 0 until 30) {
                val data = Random.nextFloat() * 20 + 50
                dataQueue.addFirst(normalizeDbValue(data))
            }
        }
        requestViewUpdate()
    }

    private fun normalizeDbValue(dbValue: Float): Float {
        // Example: 90 gives 0.5, while 150 gives 1.1 before the cap and 1.0 after it; values under
        // 40 come out negative, since only the top is capped.
        return (dbValue - 40).coerceAtMost(100f) / 100f
    }

    fun addData(dbValue: Float) {
        synchronized(dataQueue) {
            dataQueue.addFirst(normalizeDbValue(dbValue))
            dataQueue.removeLast()
        }
        requestViewUpdate()
    }

    override fun getLatestData(requireSize: Int): List<Float> {
        synchronized(dataQueue) {
            // Returns a new list, newest first; asking for more than 300 returns all 300.
            return dataQueue.take(requireSize)
        }
    }

    override fun registerView(view: SoundWaveView) {
        synchronized(views) {
            views.add(WeakReference(view))
        }
    }

    override fun requestViewUpdate() {
        synchronized(views) {
            views.forEach {
                // A view that has been collected yields null and is skipped, but its reference
                // stays in the set.
                it.get()?.requestWaveUpdate()
            }
        }
    }

    override fun unregisterView(view: SoundWaveView) {
        synchronized(views) {
            views.removeAll { it.get() == view }
        }
    }
}
