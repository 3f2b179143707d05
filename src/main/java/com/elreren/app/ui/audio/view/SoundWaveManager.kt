/*
 * Singleton that keeps the last 300 sound levels, newest first, and tells registered SoundWaveView
 * instances to redraw. It holds views through weak references, so this set does not keep them
 * alive. addData and reset change the queue under its lock, then notify views after releasing it.
 */
package com.elreren.app.ui.audio.view

import java.lang.ref.WeakReference
import java.util.LinkedList
import kotlin.collections.removeAll
import kotlin.ranges.coerceIn

object SoundWaveManager : WaveDataProvider {
    private const val MAX_SIZE = 300
    private val dataQueue = LinkedList<Float>().apply {
        repeat(MAX_SIZE) { add(0f) }
    }
    private val views = mutableSetOf<WeakReference<SoundWaveView>>()

    fun addData(dbValue: Float) {
        synchronized(dataQueue) {
            // Maps decibels into 0..1: 40 dB or less gives 0, 90 gives 0.5 and 140 or more gives
            // 1.
            val normalized = (dbValue - 40).coerceIn(0f, 100f) / 100f
            dataQueue.addFirst(normalized)
            // Dropping the oldest entry keeps the queue at exactly 300 entries.
            dataQueue.removeLast()
        }
        requestViewUpdate()
    }

    override fun getLatestData(requireSize: Int): List<Float> {
        return synchronized(dataQueue) {
            // Takes from the head, where the newest samples sit. A requireSize above 300 returns
            // all 300.
            dataQueue.take(requireSize)
        }
    }

    fun reset() {
        synchronized(dataQueue) {
            dataQueue.clear()
            repeat(MAX_SIZE) { dataQueue.add(0f) }
        }
        requestViewUpdate()
    }

    override fun registerView(view: SoundWaveView) {
        synchronized(views) {
            views.add(WeakReference(view))
        }
    }

    override fun unregisterView(view: SoundWaveView) {
        synchronized(views) {
            // Matches by equals on the referenced view.
            views.removeAll { it.get() == view }
        }
    }

    override fun requestViewUpdate() {
        synchronized(views) {
            views.forEach { it.get()?.requestWaveUpdate() }
        }
    }
}
