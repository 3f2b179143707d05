/*
 * A process-wide store of the 300 most recent wave levels that feeds every registered
 * SoundWaveView. addData pushes the newest value to the front and drops the oldest one, so the
 * size stays fixed; getLatestData reads from the front, newest first. Views are held through weak
 * references, and each data change triggers requestViewUpdate. The dataQueue lock guards the
 * levels and the views lock guards registration.
 */
package com.elreren.app.ui.detail

import com.elreren.app.ui.audio.view.SoundWaveView
import com.elreren.app.ui.audio.view.WaveDataProvider
import java.lang.ref.WeakReference
import java.util.LinkedList
import kotlin.random.Random

object DetailSoundWaveManager : WaveDataProvider {
    private val TAG = "DetailSoundWaveManager"

    /**
     * The queue holds exactly this many entries after construction, after every addData and after
     * reset.
     */
    private val max = 300
    private val dataQueue = LinkedList<Float>().apply {
        for (i in 0..<max) {
            this.add(0f)
        }
    }

    // 存储所有注册的 View（弱引用避免内存泄漏）
    private val views = mutableSetOf<WeakReference<SoundWaveView>>()

    // 将分贝值（0-100）转换为 0-1 的范围（波形绘制需要的归一化值）
    private fun normalizeDbValue(dbValue: Float): Float {
        // 处理无效值（低于0取0，高于100取100）
        val clamped = (dbValue - 40).coerceIn(0f, 100f)
        // 转换为 0-1 范围
        return clamped / 100f
    }

    /**
     * 设置最新一个分贝值并通知所有 View 刷新
     * @param dbValue 分贝值（0-100 范围）
     */
    fun addData(dbValue: Float) {
        synchronized(dataQueue) {
            dataQueue.addFirst(normalizeDbValue(dbValue))
            dataQueue.removeLast()
        }

        // 通知所有 View 刷新
        requestViewUpdate()
    }

    /**
     * take copies into a new list, so callers read it outside the lock; a requireSize above 300
     * returns all entries.
     */
    override fun getLatestData(requireSize: Int): List<Float> {
        synchronized(dataQueue) {
            return dataQueue.take(requireSize)
        }
    }

    /**
     * 注册一个 SoundWaveView，绑定数据刷新逻辑
     * @param view 需要注册的波形视图
     */
    override fun registerView(view: SoundWaveView) {
        synchronized(views) {
            views.add(WeakReference(view))
        }
    }

    override fun requestViewUpdate() {
        synchronized(views) {
            // References whose view has been collected are skipped here but stay in the set.
            views.forEach { it.get()?.requestWaveUpdate() }
        }
    }

    /**
     * Refills to 270 zeros plus 30 random inputs between 50 and 70 at the front, so the newest 30
     * levels fall between 0.1 and 0.3.
     */
    fun reset() {
        synchronized(dataQueue) {
            dataQueue.clear()
            for (i in 0..<max-30) {
                dataQueue.add(0f)
            }

            for (i in 0..<30) {
                val dbValue = Random.nextFloat() * 20 + 50
                dataQueue.addFirst(normalizeDbValue(dbValue))
            }
        }

        requestViewUpdate()
    }

    /**
     * 取消注册 View（避免内存泄漏）
     * @param view 需要取消注册的波形视图
     */
    override fun unregisterView(view: SoundWaveView) {
        synchronized(views) {
            // Removes every reference that currently points to an equal view.
            views.removeAll { it.get() == view }
        }
    }
}
