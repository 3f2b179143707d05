/*
 * Plays one time window of an audio URL at a time through a single shared MediaPlayer. play
 * releases any earlier player and prepares a new one asynchronously. handlePrepared then clamps
 * the window, and startPlayback seeks, starts and posts a delayed stop on the main-thread handler.
 * Every end path goes through stopWithCallback: the timer, natural completion, an error or a
 * manual stop. It clears pending posts, releases the player, tells the current listener and then
 * forgets it.
 */
package com.elreren.app.ui.detail.speaker

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.os.Handler
import android.os.Looper
import kotlin.ranges.coerceIn

object AudioSpeakerRegPlayer {

    /**
     * 播放状态回调接口
     */
    interface OnPlaybackListener {
        fun onCompletion()
        fun onError(message: String)
    }

    // 播放状态变量
    private var mediaPlayer: MediaPlayer? = null
    private val handler = Handler(Looper.getMainLooper())
    private var currentListener: OnPlaybackListener? = null

    private var stopRunnable: Runnable? = null
    /**
     * Start time of the most recent play request; -1 means there has been none yet.
     */
    private var lastStartTimeMs = -1

    // 错误监听
    private class SpeakerPlayerErrorListener : MediaPlayer.OnErrorListener {
        override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
            val errorMsg = "Playback error [$what,$extra]"
            stopWithCallback(true, errorMsg)
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            return true
        }
    }

    private fun handlePrepared(mp: MediaPlayer, startTimeMs: Int, durationMs: Int) {
        val totalDurationMs = mp.duration

        // 校正开始时间（限制在音频时长范围内）
        val correctedStart = startTimeMs.coerceIn(0, totalDurationMs)
        val actualDuration = maxOf(0, totalDurationMs - correctedStart)

        // 校验开始时间有效性
        if (correctedStart >= totalDurationMs) {
            stopWithCallback(true, "Start time exceeds audio duration")
            return
        }

        // 限制播放时长不超过音频剩余时长
        val playDuration = if (durationMs > actualDuration) {
            actualDuration
        } else {
            maxOf(0, durationMs)
        }

        startPlayback(mp, correctedStart, playDuration)
    }

    private fun startPlayback(
        mp: MediaPlayer,
        startPosMs: Int,
        durationMs: Int
    ) {
        try {
            mp.seekTo(startPosMs)
            mp.start()

            // The delayed stop ends playback after durationMs and reports completion, since no
            // error message is passed.
            stopRunnable = Runnable { stopWithCallback(true) }.also {
                handler.postDelayed(it, durationMs.toLong())
            }
        } catch (e: IllegalStateException) {
            val errorMsg = "Playback failed: ${e.message}"
            stopWithCallback(true, errorMsg)
        }
    }

    /**
     * 核心停止方法（统一处理资源释放和回调）
     * @param triggerCallback 是否触发回调
     * @param errorMsg 错误信息（null表示正常完成）
     */
    private fun stopWithCallback(triggerCallback: Boolean = false, errorMsg: String? = null) {
        // 取消所有延迟任务
        handler.removeCallbacksAndMessages(null)

        // 释放MediaPlayer资源
        mediaPlayer?.let { player ->
            try {
                // If stop or release throws, onError is reported but the reference is still
                // cleared, and the listener can then get a second callback below.
                if (player.isPlaying) {
                    player.stop()
                }
                player.release()
            } catch (e: Exception) {
                currentListener?.onError("Stop failed: ${e.message}")
            }
            mediaPlayer = null
        }

        // 触发回调
        if (triggerCallback) {
            if (errorMsg != null) {
                currentListener?.onError(errorMsg)
            } else {
                currentListener?.onCompletion()
            }
        }

        // With the listener cleared, later events reach nobody until play sets a new one.
        currentListener = null
    }

    /**
     * 开始指定时段播放
     * @param context
     * @param url 音频URL
     * @param startTimeMs 开始位置(毫秒)
     * @param durationMs 播放时长(毫秒)
     * @param listener 播放状态回调
     */
    fun play(
        context: Context,
        url: String,
        startTimeMs: Int,
        durationMs: Int,
        listener: OnPlaybackListener?
    ) {
        // Requesting the same start again while it plays acts as a toggle and stops it. isPlaying
        // is false while the player is still preparing, so a repeat request in that phase restarts
        // preparation instead.
        if(isPlaying() && startTimeMs == lastStartTimeMs) {
            stop()
            return
        }
        // The stop below runs while the old listener is still current, so the old listener, not
        // the new one, receives onCompletion.
        lastStartTimeMs = startTimeMs

        // 停止之前播放
        stop()

        // 设置当前回调
        currentListener = listener

        try {
            // The player is stored before setDataSource, so if setup throws, stopWithCallback can
            // still release it and report the init error to the new listener.
            MediaPlayer().also { mediaPlayer = it }.apply {
                setDataSource(context, Uri.parse(url))
                setOnPreparedListener { handlePrepared(it, startTimeMs, durationMs) }
                setOnCompletionListener { stopWithCallback(true) }
                setOnErrorListener(SpeakerPlayerErrorListener())
                prepareAsync()
            }
        } catch (e: Exception) {
            val errorMsg = "Init error: ${e.localizedMessage}"
            stopWithCallback(true, errorMsg)
        }
    }

    /**
     * 释放资源
     */
    fun release() {
        stop()
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * 检查当前是否正在播放
     */
    fun isPlaying(): Boolean {
        return mediaPlayer?.isPlaying == true
    }

    /**
     * 获取当前播放进度(毫)
     */
    fun getCurrentPosition(): Int {
        // Returns 0 when no player exists.
        return mediaPlayer?.currentPosition ?: 0
    }

    /**
     * 外部手动触发停止
     */
    fun stop() {
        stopWithCallback(true)
    }
}
