/*
 * Wraps one IjkMediaPlayer for one audio source at a time, either a local file or an http(s) URL,
 * and reports state changes and playback progress to two optional listeners. Both play and preload
 * first tear down any earlier instance through release, then build a new one in initMediaPlayer,
 * which prepares asynchronously. preload only prepares; startPreloaded or play later starts that
 * same instance when the path matches. isPrepared gates seeking, speed changes and resume.
 * seekToPosition holds a seek requested before preparation so that the prepared callback or resume
 * can apply it, and a main-looper Handler pushes progress every 500 ms while playing.
 */
package com.elreren.app.ui.detail

import android.os.Handler
import android.os.Looper
import com.elreren.app.utils.LogReport
import com.elreren.app.utils.LogUtils
import java.io.File
import tv.danmaku.ijk.media.player.IjkMediaPlayer

class AudioDetailPlayer {
    
    companion object {
        const val TAG = "AudioDetailPlayer"
    }
    
    /**
     * 播放器状态回调接口
     */
    interface OnPlayerStateChangeListener {
        fun onPlaying()
        fun onPaused()
        fun onStopped()
        fun onPrepared()
        fun onCompleted()
        /**
         * Fired for invalid paths, for exceptions while the player is created and for native
         * playback errors.
         */
        fun onError()
        /**
         * Fired by every release call, including the one play and preload make before creating a
         * new player, so it can arrive when no player ever existed.
         */
        fun onReleased()
    }
    
    /**
     * Null before the first play or preload and after release; stop leaves the instance in place
     * but marks it unprepared.
     */
    private var mediaPlayer: IjkMediaPlayer? = null
    private var onPlayerStateChangeListener: OnPlayerStateChangeListener? = null
    /**
     * Receives position and duration in milliseconds as the player reports them; called on
     * prepare, on seeks and by the 500 ms progress loop.
     */
    private var onTimeUpdateListener: ((currentTime: Long, totalDuration: Long) -> Unit)? = null
    
    /**
     * Bound to the main looper, so the progress loop and its listener calls run on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Kept so stopUpdatingProgress can remove the pending post; it is not cleared when the loop
     * ends by itself.
     */
    private var updateRunnable: Runnable? = null
    /**
     * Seek target in ms requested while unprepared; 0 means none, so a pending seek to 0 is not
     * replayed on prepare.
     */
    private var seekToPosition = 0L
    /**
     * Path of the player being built or held; compared with the requested path to decide whether a
     * prepared instance can be reused.
     */
    private var currentPath: String? = null
    /**
     * Set only in the prepared callback and cleared by stop and release; while it is false, seeks
     * are stored instead of performed and resume does nothing.
     */
    private var isPrepared = false
    /**
     * Last requested rate, reapplied to every new player when it prepares.
     */
    private var speed =1.0f

    /**
     * 设置播放器状态变化监听
     */
    fun setOnPlayerStateChangeListener(listener: OnPlayerStateChangeListener) {
        onPlayerStateChangeListener = listener
    }

    fun setOnTimeUpdateListener(listener: (currentTime: Long, totalDuration: Long) -> Unit) {
        onTimeUpdateListener = listener
    }

    fun setPlaybackSpeed(speed: Float) {
        this.speed = speed
        // The new speed is pushed to the player once it is prepared; otherwise it is stored and
        // applied on prepare.
        if(isPrepared){
            mediaPlayer?.setSpeed(speed)
        }
    }
    
    /**
     * 检查音频文件路径是否有效
     */
    private fun isValidAudioPath(path: String): Boolean {
        return when {
            path.startsWith("http://") || path.startsWith("https://") -> true
            path.startsWith("file://") -> File(path.removePrefix("file://")).exists()
            else -> File(path).exists()
        }
    }
    
    /**
     * 执行跳转操作
     */
    private fun performSeekTo(position: Long) {
        // Does nothing unless a player exists and is prepared; negative targets are clamped, so
        // -300 seeks to 0.
        val currentPlayer = mediaPlayer
        if (currentPlayer != null && isPrepared) {
            val safePosition = if (position < 0L) 0L else position
            LogUtils.i(TAG, "performSeekTo safePosition=$safePosition duration=${currentPlayer.duration}")
            currentPlayer.seekTo(safePosition)
        }
    }
    
    /**
     * 初始化MediaPlayer
     * @param path 音频文件路径
     * @param startOnPrepared 是否准备好就开始播放
     * @param startTime 开始读取文件的时间戳
     */
    private fun initMediaPlayer(path: String, startOnPrepared: Boolean, startTime: Long) {
        // The new instance is assigned to mediaPlayer before any option is set, so other methods
        // see it at once while it is still unprepared.
        IjkMediaPlayer().also { mediaPlayer = it }.apply {
            // 设置 IjkPlayer 参数
            setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 0) // 关闭硬解
            setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", if (startOnPrepared) 1 else 0)
            setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "enable-accurate-seek", 1) // 开启精确seek
            setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max-buffer-size", 16 * 1024) // 最大缓冲区大小
            setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0) // 关闭包缓冲

            setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "timeout", 10000000)
            
            if (path.startsWith("http") || path.startsWith("https")) {
                setDataSource(path)
            } else {
                val filePath = if (path.startsWith("file://")) {
                    path.removePrefix("file://")
                } else {
                    path
                }
                val file = File(filePath)
                setDataSource(file.absolutePath)
            }
            
            // Runs once preparation finishes: marks the player ready, applies the stored speed and
            // any pending seek, reports the first time, and starts playback and progress only for
            // an instance created by play.
            setOnPreparedListener {
                val fEndTime = System.currentTimeMillis()
                LogReport.Info("${if (startOnPrepared) "播放" else "预加载"}准备时间: ${fEndTime - startTime} path=$path")
                isPrepared = true
                setSpeed(this@AudioDetailPlayer.speed)
                // The pending seek is consumed here so that resume does not repeat it.
                if (seekToPosition > 0L) {
                    performSeekTo(seekToPosition)
                    seekToPosition = 0L
                }
                onTimeUpdateListener?.invoke(currentPosition, duration)
                if (startOnPrepared) {
                    start()
                    startUpdatingProgress()
                    onPlayerStateChangeListener?.onPlaying()
                }
                // When playback started automatically, onPrepared comes after onPlaying.
                onPlayerStateChangeListener?.onPrepared()
            }
            
            // Completion releases the whole player, so the next play of the same path rebuilds and
            // prepares it again; listeners therefore see onReleased before onCompleted.
            setOnCompletionListener {
                LogUtils.i(TAG, "播放完成，释放播放器")
                stopUpdatingProgress()
                seekToPosition = 0L
                this@AudioDetailPlayer.release()
                onPlayerStateChangeListener?.onCompleted()
            }

            // Only stops progress and notifies; the player and isPrepared are left as they are.
            setOnErrorListener { _, _, _ ->
                stopUpdatingProgress()
                onPlayerStateChangeListener?.onError()
                false
            }
            
            // Preparation is asynchronous; everything that depends on it happens in the prepared
            // listener above.
            prepareAsync()
        }
    }
    
    /**
     * 开始更新播放进度
     */
    private fun startUpdatingProgress() {
        // Any earlier loop is removed first so that two runnables never post at once, which would
        // double the update rate.
        stopUpdatingProgress()
        
        val runnable = object : Runnable {
            override fun run() {
                // The loop ends quietly the first time the player is gone or not playing, with no
                // listener call; startUpdatingProgress must run again to restart it.
                mediaPlayer?.let { player ->
                    if (player.isPlaying) {
                        onTimeUpdateListener?.invoke(player.currentPosition, player.duration)
                        handler.postDelayed(this, 500)
                    }
                }
            }
        }
        updateRunnable = runnable
        // Posted rather than run directly, so the first update also happens through the main
        // looper.
        handler.post(runnable)
    }
    
    /**
     * 停止更新播放进度
     */
    private fun stopUpdatingProgress() {
        updateRunnable?.let {
            handler.removeCallbacks(it)
        }
    }
    
    /**
     * 获取当前播放时间
     */
    fun getCurrentTime(): Long {
        // Before preparation the pending seek target is reported, e.g. seekTo(12000) followed by
        // getCurrentTime() gives 12000 until the player is ready.
        return when {
            isPrepared && mediaPlayer != null -> mediaPlayer?.currentPosition ?: 0L
            !isPrepared && seekToPosition > 0L -> seekToPosition
            else -> 0L
        }
    }
    
    /**
     * 检查是否正在播放
     */
    fun isPlaying(): Boolean {
        return mediaPlayer?.isPlaying == true
    }
    
    /**
     * 暂停播放
     */
    fun pause() {
        // onPaused is sent even when nothing was playing.
        mediaPlayer?.takeIf { it.isPlaying }?.pause()
        stopUpdatingProgress()
        onPlayerStateChangeListener?.onPaused()
    }

    
    /**
     * 播放音频文件
     * @param path 音频文件路径
     */
    fun play(path: String) {
        val startTime = System.currentTimeMillis()
        LogUtils.i(TAG, "play path=$path")
        
        // Invalid input is reported through onError without touching the current player.
        if (path.isEmpty() || !isValidAudioPath(path)) {
            onPlayerStateChangeListener?.onError()
            return
        }
        
        // Same path already prepared: playback starts again from the current position without
        // rebuilding.
        if (currentPath == path && isPrepared) {
            mediaPlayer?.start()
            startUpdatingProgress()
            onPlayerStateChangeListener?.onPlaying()
            return
        }
        
        // 释放之前的播放实例
        if (mediaPlayer != null && currentPath != path) seekToPosition = 0L
        // seekToPosition is reset only when a player for another path exists; otherwise a stored
        // seek, e.g. for the same path after stop, carries over to the new player.
        release()
        
        // Set before init, so preload and startPreloaded can compare against it while preparation
        // is still running.
        currentPath = path
        try {
            initMediaPlayer(path, true, startTime)
        } catch (e: Exception) {
            e.printStackTrace()
            onPlayerStateChangeListener?.onError()
        }
    }

    fun preload(path: String) {
        val startTime = System.currentTimeMillis()
        LogUtils.i(TAG, "preload path=$path")
        
        if (path.isEmpty() || !isValidAudioPath(path)) {
            onPlayerStateChangeListener?.onError()
            return
        }
        
        // A prepared instance for the same path is kept; an unprepared one, still preparing or
        // stopped, is rebuilt by the release below.
        if (currentPath == path && isPrepared) {
            LogUtils.i(TAG, "已预加载完成，无需重复加载")
            return
        }
        
        // 释放之前的预加载实例
        release()
        
        currentPath = path
        try {
            initMediaPlayer(path, false, startTime)
        } catch (e: Exception) {
            e.printStackTrace()
            onPlayerStateChangeListener?.onError()
        }
    }

    fun startPreloaded(path: String) {
        // Falls back to play whenever the preloaded instance is missing, not ready or belongs to
        // another path, so calling it too early restarts preparation.
        if (!isPrepared || currentPath != path || mediaPlayer == null) {
            LogUtils.i(TAG, "未预加载或路径不同，走普通播放流程 path=$path")
            play(path)
            return
        }

        mediaPlayer?.start()
        startUpdatingProgress()
        onPlayerStateChangeListener?.onPlaying()
    }

    /**
     * 停止播放
     */
    fun stop() {
        // Only a playing player is stopped, but isPrepared is cleared either way; the instance
        // stays allocated until release, and resume will no longer start it.
        mediaPlayer?.takeIf { it.isPlaying }?.stop()
        isPrepared = false
        stopUpdatingProgress()
        onPlayerStateChangeListener?.onStopped()
    }

    /**
     * 释放播放器资源
     */
    fun release() {
        // Can be called when no player exists; it still sends onReleased.
        stopUpdatingProgress()
        mediaPlayer?.release()
        mediaPlayer = null
        isPrepared = false
        onPlayerStateChangeListener?.onReleased()
    }
    
    /**
     * 恢复播放
     */
    fun resume() {
        // Runs only for a prepared player that is not playing; otherwise nothing happens and no
        // listener is called.
        mediaPlayer?.takeIf { isPrepared && !it.isPlaying }?.let { player ->
            if (seekToPosition > 0L) {
                performSeekTo(seekToPosition)
                seekToPosition = 0L
            }
            player.start()
            startUpdatingProgress()
            onPlayerStateChangeListener?.onPlaying()
        }
    }
    
    /**
     * 跳转到指定位置
     * @param position 目标位置（毫秒）
     */
    fun seekTo(position: Long) {
        // Prepared: seeks now and reports the player's position. Unprepared: a negative value
        // becomes 0 and the target is stored for prepare or resume; the listener hears the target
        // only if a player instance already exists.
        if (isPrepared) {
            performSeekTo(position)
            mediaPlayer?.let { player ->
                onTimeUpdateListener?.invoke(player.currentPosition, player.duration)
            }
        } else {
            val safePosition = if (position < 0L) 0L else position
            seekToPosition = safePosition
            mediaPlayer?.let { player ->
                onTimeUpdateListener?.invoke(safePosition, player.duration)
            }
        }
    }
}
