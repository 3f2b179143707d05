/*
 * Implements IAudioPlayer on IjkMediaPlayer. initPlayer configures software decoding, accurate
 * seek, soundtouch and small buffers, then prepares asynchronously. The prepared callback marks
 * the player ready, applies any seek queued before readiness and reapplies the speed. When
 * autoPlay is set, it also starts playback and position polling. Unlike ExoAudioPlayer, play and
 * preload reuse an already prepared player for the same path, and completion leaves the player
 * allocated. Polling runs on the main looper every 500 ms and stops on pause, stop, completion and
 * error.
 */
package com.elreren.app.ui.detail.player

import android.os.Handler
import android.os.Looper
import java.io.File
import tv.danmaku.ijk.media.player.IMediaPlayer
import tv.danmaku.ijk.media.player.IjkMediaPlayer

class IjkAudioPlayer : IAudioPlayer {

    private var player: IjkMediaPlayer? = null
    private var currentPath: String? = null
    private var isPrepared: Boolean = false
    private var pendingSeekPosition: Long = -1L
    /**
     * Survives across players; initPlayer applies it both at creation and in the prepared
     * callback.
     */
    private var speed = 1.0f

    private var onTimeUpdateListener: ((Long, Long) -> Unit)? = null
    private var onPlayerStateChangeListener: IAudioPlayer.OnPlayerStateChangeListener? = null

    private val handler = Handler(Looper.getMainLooper())

    private val progressRunnable = object : Runnable{
        override fun run() {
            // When player is null the run returns without reposting, so polling ends after
            // releaseInternal even though that method never removes the callback.
            player?.let {player ->
                if(player.isPlaying){
                    onTimeUpdateListener?.invoke(player.currentPosition, player.duration)
                }
                handler.postDelayed(this, 500)
            }
        }
    }

    /**
     * autoPlay separates play from preload. The start-on-prepared option is set to match, and the
     * prepared callback also calls start when autoPlay is true.
     */
    private fun initPlayer(path: String, autoPlay: Boolean){
        player = IjkMediaPlayer().apply {
            setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 0) // 关闭硬解码
            setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", if (autoPlay) 1L else 0L)
            setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "enable-accurate-seek", 1) // 启用精确seek
            setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "accurate-seek-timeout", 10000) // 10秒超时
            setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max-buffer-size", 16 * 1024) // 最大16KB缓冲
            setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0) // 关闭包缓冲
            setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "soundtouch", 1) // 启用 soundtouch
            // 网络流超时
            setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "timeout", 10000000) // 10秒
            // Anything beginning with "http", https included, is passed as a URL. Any other string
            // is treated as a local file and resolved to an absolute path.
            if (path.startsWith("http")) {
                setDataSource(path)
            } else {
                setDataSource(File(path).absolutePath)
            }
            setSpeed(speed)
            // Inside this apply block, seekTo and start resolve to the IjkMediaPlayer receiver
            // first, so they act on the new player directly. The queued seek is applied once and
            // reset to -1.
            setOnPreparedListener { iMediaPlayer ->
                isPrepared = true
                if (pendingSeekPosition >= 0) {
                    seekTo(pendingSeekPosition)
                    pendingSeekPosition = -1
                }
                setSpeed(speed) // 确保设置速度
                onPlayerStateChangeListener?.onPrepared()
                if (autoPlay) {
                    start()
                    startProgress()
                    onPlayerStateChangeListener?.onPlaying()
                }
            }
            setOnCompletionListener{ iMediaPlayer ->
                handleCompletion(iMediaPlayer)
            }
            setOnErrorListener{iMediaPlayer, what, extra ->
                handleError(iMediaPlayer, what, extra)
            }
            // Returns at once; isPrepared stays false until the callback, so seeks made meanwhile
            // are queued.
            prepareAsync()
        }
    }

    /**
     * Unlike the Exo version, this also drops any queued seek, so a seek made before switching
     * paths is lost.
     */
    private fun releaseInternal(){
        player?.release()
        player = null
        isPrepared = false
        pendingSeekPosition = -1
    }

    private fun startProgress(){
        handler.post(progressRunnable)
    }

    private fun stopProgress(){
        handler.removeCallbacks(progressRunnable)
    }

    /**
     * Only polling stops and isPrepared stays true, so play with the same path afterwards restarts
     * this player through the fast path.
     */
    private fun handleCompletion(player: IMediaPlayer){
        stopProgress()
        onPlayerStateChangeListener?.onCompleted()
    }

    private  fun handleError(player: IMediaPlayer, what: Int, extra: Int): Boolean{
        stopProgress()
        onPlayerStateChangeListener?.onError()
        return false
    }

    override fun getCurrentTime(): Long {
        return player?.currentPosition ?: 0
    }

    override fun isPlaying(): Boolean {
        return player?.isPlaying ?: false
    }

    /**
     * Unlike the Exo version, pausing also stops polling; resume restarts it.
     */
    override fun pause() {
        player?.pause()
        stopProgress()
        onPlayerStateChangeListener?.onPaused()
    }

    /**
     * For the same prepared path, the existing player continues from its current position.
     * Otherwise the player is rebuilt, and onPlaying fires later from the prepared callback
     * instead of now.
     */
    override fun play(path: String) {
        if(currentPath == path && isPrepared){
            player?.start()
            startProgress()
            onPlayerStateChangeListener?.onPlaying()
        }else{
            releaseInternal()
            currentPath = path
            initPlayer(path, true)
        }
    }

    /**
     * A same-path preload that is still preparing has isPrepared false, so it is torn down and
     * started again.
     */
    override fun preload(path: String) {
        if (currentPath == path && isPrepared) {
            return // 直接使用已加载的
        }
        releaseInternal()
        currentPath = path
        initPlayer(path, false)
    }

    override fun release() {
        stopProgress()
        releaseInternal()
        onPlayerStateChangeListener?.onReleased()
    }

    override fun resume() {
        // Calls start without checking isPrepared, so before preparation it relies on
        // IjkMediaPlayer's own handling.
        player?.start()
        // 恢复播放后重新设置速度
        player?.setSpeed(speed)
        startProgress()
        onPlayerStateChangeListener?.onPlaying()
    }

    override fun seekTo(position: Long) {
        // seekTo(-300) becomes 0. Before preparation the value is stored and applied in the
        // prepared callback.
        val target = if(position >= 0) position else 0
        if(isPrepared && player != null){
            player?.seekTo(target)
        }else{
            pendingSeekPosition = target
        }
    }

    override fun setOnPlayerStateChangeListener(listener: IAudioPlayer.OnPlayerStateChangeListener) {
        onPlayerStateChangeListener = listener
    }

    override fun setOnTimeUpdateListener(listener: (Long, Long) -> Unit) {
        onTimeUpdateListener = listener
    }

    override fun setPlaybackSpeed(speed: Float) {
        this.speed = speed
        player?.setSpeed(speed)
    }

    /**
     * Same fast path as play. Any other case goes through play, which rebuilds with autoPlay.
     */
    override fun startPreloaded(path: String) {
        if(isPrepared && currentPath == path){
            player?.start()
            startProgress()
            onPlayerStateChangeListener?.onPlaying()
        }else{
            play(path)
        }
    }

    /**
     * With isPrepared false, a later play or startPreloaded of the same path rebuilds the player
     * through initPlayer.
     */
    override fun stop() {
        player?.stop()
        isPrepared = false
        stopProgress()
        onPlayerStateChangeListener?.onStopped()
    }
}
