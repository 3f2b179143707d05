package com.elreren.app.ui.detail.player

/**
 * Both shown implementations clamp negative seek positions to 0, keep a seek made before
 * preparation until the source is ready, and turn startPreloaded with an unprepared or different
 * path into play.
 */
interface IAudioPlayer {

    // 音频播放器的状态变化监听器
    interface OnPlayerStateChangeListener {
        fun onPrepared()
        fun onPlaying()
        fun onPaused()
        fun onStopped()
        fun onCompleted()
        fun onReleased()
        fun onError()
    }

    /**
     * 计时更新
     */
    fun setOnTimeUpdateListener(listener: ((currentTime: Long, duration: Long) -> Unit))

    /**
     * 获取 当前时间（毫秒）
     */
    fun getCurrentTime(): Long

    /**
     * 获取 是否正在播放
     */
    fun isPlaying(): Boolean

    /**
     * 设置 播放状态变化监听器
     */
    fun setOnPlayerStateChangeListener(listener: OnPlayerStateChangeListener)

    /**
     * 播放 准备 即准备启动
     */
    fun preload(path: String)

    /**
     * 拖动 播放 指定位置(ms)
     */
    fun seekTo(position: Long)

    /**
     * 设置 播放速度
     */
    fun setPlaybackSpeed(speed: Float)

    /**
     * 执行 播放 预加载的
     */
    fun startPreloaded(path: String)

    /**
     * 播放
     */
    fun play(path: String)

    /**
     * 暂停
     */
    fun pause()

    /**
     * 继续播放
     */
    fun resume()

    /**
     * 停止
     */
    fun stop()

    /**
     * 释放
     */
    fun release()
}
