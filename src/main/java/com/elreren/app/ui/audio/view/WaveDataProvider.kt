package com.elreren.app.ui.audio.view

/**
 * 波形视图数据提供者接口
 * 为 SoundWaveView 提供波形数据并通知其刷新
 */
interface WaveDataProvider {
    /**
     * 获取最新波形数据。
     * @param requireSize 需要的数据长度
     * @return 振幅序列
     */
    fun getLatestData(requireSize: Int): List<Float>

    /**
     * 注册需要绑定数据的视图
     * @param view SoundWaveView实例
     */
    fun registerView(view: SoundWaveView)

    /**
     * 解除视图绑定
     * @param view SoundWaveView 实例
     */
    fun unregisterView(view: SoundWaveView)

    /**
     * 要求已注册的波形视图刷新。
     */
    fun requestViewUpdate()
}
