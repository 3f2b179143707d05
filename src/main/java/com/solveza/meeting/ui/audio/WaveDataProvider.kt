package com.solveza.meeting.ui.audio

/**
 * A view is told of updates only between its registerView and unregisterView calls.
 */
interface WaveDataProvider {
    /**
     * 获取最新的波形数据点。
     * @param requireSize 请求的数据点数量。
     * @return 返回最新的波形数据列表。
     */
    fun getLatestData(requireSize: Int): List<Float>

    /**
     * 注册一个波形视图，以便在数据更新时接收通知。
     * @param view 要注册的SoundWaveView。
     */
    fun registerView(view: SoundWaveView)

    /**
     * 注销一个之前注册的波形视图。
     * @param view 要注销的SoundWaveView。
     */
    fun unregisterView(view: SoundWaveView)

    /**
     * 请求View刷新
     */
    fun requestViewUpdate()
}
