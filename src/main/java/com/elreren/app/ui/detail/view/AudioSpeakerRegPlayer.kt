/*
 * Plays one short excerpt of an audio URL at a time through a single shared MediaPlayer. play()
 * prepares asynchronously; once the audio is prepared, the start is clamped to the audio length,
 * playback seeks and starts, and a main-thread timer is posted to end it after the clip length.
 * Natural completion, errors and the timer all end in stopWithCallback, which cancels the timer,
 * releases the player and notifies the current listener before dropping it.
 */
package com.elreren.app.ui.detail.view

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.os.Handler
import android.os.Looper

object AudioSpeakerRegPlayer {
    private var mediaPlayer: MediaPlayer? = null
    private val handler = Handler(Looper.getMainLooper())
    private var stopRunnable: Runnable? = null
    private var currentListener: OnPlaybackListener? = null
    /**
     * Starts at -1 so that a first play with a non-negative start never toggles off.
     */
    private var lastStartTimeMs = -1

    interface OnPlaybackListener {
        fun onCompletion()
        fun onError(message: String)
    }

    val currentPosition: Int
        get() = mediaPlayer?.currentPosition ?: 0

    val isPlaying: Boolean
        get() = mediaPlayer?.isPlaying ?: false

    fun play(
        context: Context,
        url: String,
        startTimeMs: Int,
        durationMs: Int,
        listener: OnPlaybackListener?
    ) {

        // Tapping the same clip while it plays toggles it off; during preparation isPlaying is
        // still false, so a repeat tap restarts the clip instead.
        if (isPlaying && startTimeMs == lastStartTimeMs) {
            stop();
            return;
        }

        lastStartTimeMs = startTimeMs;

        // Stopping before the new listener is stored makes the old listener receive onCompletion,
        // so its row stops animating.
        stop()

        currentListener = listener

        try {
            mediaPlayer = MediaPlayer().apply {
                // Assigned before setDataSource so that, if setup throws, the catch below still
                // finds and releases this player.
                mediaPlayer = this
                setDataSource(context, Uri.parse(url))
                setOnPreparedListener { mp ->
                    handlePrepared(mp, startTimeMs, durationMs)
                }
                setOnCompletionListener { stopWithCallback(triggerCallback = true) }
                setOnErrorListener { _, what, extra ->
                    stopWithCallback(
                        triggerCallback = true,
                        errorMessage = "Playback error [$what,$extra]"
                    )
                    // Returning true marks the error as handled, so MediaPlayer does not also call
                    // the completion listener.
                    true
                }
                prepareAsync()
            }
        } catch (e: Exception) {
            stopWithCallback(triggerCallback = true, errorMessage = "Init error: ${e.localizedMessage}")
        }
    }

    private fun handlePrepared(mp: MediaPlayer, startTimeMs: Int, durationMs: Int) {
        val totalDuration = mp.duration
        val safeStart: Int = startTimeMs.coerceAtMost(totalDuration)
        // For example, with 60000 ms of audio, a start of 55000 and a clip of 10000, the remaining
        // time is 5000, so only 5000 ms play; a start of 70000 clamps to 60000 and is reported as
        // an error.
        val remainingDuration = (totalDuration - safeStart).coerceAtLeast(0)

        when {
            safeStart >= totalDuration -> {
                stopWithCallback(true, "Start time exceeds audio duration")
                return
            }
            durationMs > remainingDuration -> startPlayback(mp, safeStart, remainingDuration)
            else -> startPlayback(mp, safeStart, durationMs.coerceAtLeast(0))
        }
    }

    private fun startPlayback(mp: MediaPlayer, startTimeMs: Int, targetDuration: Int) {
        try {
            mp.seekTo(startTimeMs)
            mp.start()

            stopRunnable = Runnable {
                // The timer ends the clip as a normal completion after targetDuration ms.
                stopWithCallback(triggerCallback = true)
            }.also { handler.postDelayed(it, targetDuration.toLong()) }

        } catch (e: IllegalStateException) {
            stopWithCallback(true, "Playback failed: ${e.message}")
        }
    }

    /**
     * 停止播放
     * @param triggerCallback 是否触发完成回调
     * @param errorMessage 错误信息（可空）
     */
    private fun stopWithCallback(triggerCallback: Boolean = false, errorMessage: String? = null) {
        // Clears the pending stop timer, so a stop from any path can't let that timer fire later.
        handler.removeCallbacksAndMessages(null)

        mediaPlayer?.let {
            try {
                if (it.isPlaying) it.stop()
                it.release()
            } catch (e: Exception) {
                currentListener?.onError("Stop failed: ${e.message}")
            }
            mediaPlayer = null
        }

        when {
            triggerCallback && errorMessage != null ->
                currentListener?.onError(errorMessage)

            triggerCallback ->
                currentListener?.onCompletion()
        }
        // Dropping the listener means stops after this one notify nobody until play sets a new
        // listener.
        currentListener = null
    }

    fun release() {
        // Goes through stop, so the current listener still gets onCompletion.
        stop()
        handler.removeCallbacksAndMessages(null)
    }

    fun stop() {
        // Stops requested from outside are reported to the listener as completion, not as an
        // error.
        stopWithCallback(triggerCallback = true)
    }

}
