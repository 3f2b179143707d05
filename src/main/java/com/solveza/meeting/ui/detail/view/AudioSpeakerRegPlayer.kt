/*
 * Plays a single clip of an audio URL, starting at an offset and lasting a set time, and keeps one
 * shared player for the whole app. play() tears down any earlier player, then creates a
 * MediaPlayer and prepares it asynchronously. Once prepared, handlePrepared clamps the clip to the
 * audio's length, and startPlayback seeks, starts and posts a timeout on the main-thread handler.
 * The timeout, natural completion, player errors and stop() all end in stopWithCallback, which
 * releases the player, notifies the current listener and then clears it. Calling play again with
 * the same start while playing stops playback.
 */
package com.solveza.meeting.ui.detail.view

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.os.Handler
import android.os.Looper

object AudioSpeakerRegPlayer {

    interface OnPlaybackListener {
        fun onCompletion()
        fun onError(message: String)
    }

    private val handler = Handler(Looper.getMainLooper())
    private var mediaPlayer: MediaPlayer? = null
    private var stopRunnable: Runnable? = null
    private var currentListener: OnPlaybackListener? = null
    /**
     * Remembers the last requested start so a repeat request can toggle; -1 means none yet.
     */
    private var lastStartTimeMs = -1

    private fun handlePrepared(mp: MediaPlayer, startTimeMs: Int, durationMs: Int) {
        val totalDuration = mp.duration
        val safeStartTime = startTimeMs.coerceAtMost(totalDuration)
        // With 60000 ms of audio, a start of 70000 clamps to 60000 and leaves 0, so the first
        // branch reports an error; a start of 50000 with durationMs 20000 leaves 10000, so the
        // second branch plays only 10000 ms.
        val maxPlayTime = (totalDuration - safeStartTime).takeIf { it >= 0 } ?: 0

        when {
            safeStartTime >= totalDuration -> {
                stopWithCallback(triggerCallback = true, errorMessage = "Start time exceeds audio duration")
            }
            durationMs > maxPlayTime -> {
                startPlayback(mp, safeStartTime, maxPlayTime)
            }
            else -> {
                // A negative duration becomes 0, so the timeout fires on the next handler pass.
                val playDuration = durationMs.takeIf { it >= 0 } ?: 0
                startPlayback(mp, safeStartTime, playDuration)
            }
        }
    }

    private fun startPlayback(mp: MediaPlayer, startPos: Int, duration: Int) {
        try {
            mp.seekTo(startPos)
            mp.start()
            // The clip length is enforced only by this delayed task, not by the player itself.
            stopRunnable = PlaybackTimeoutTask().also {
                handler.postDelayed(it, duration.toLong())
            }
        } catch (e: IllegalStateException) {
            stopWithCallback(triggerCallback = true, errorMessage = "Playback failed: ${e.message}")
        }
    }

    private class PlaybackErrorListener : MediaPlayer.OnErrorListener {
        override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
            stopWithCallback(triggerCallback = true, errorMessage = "Playback error [$what,$extra]")
            return true
        }
    }

    private class PlaybackTimeoutTask : Runnable {
        override fun run() {
            stopWithCallback(triggerCallback = true)
        }
    }

    private fun stopWithCallback(triggerCallback: Boolean = false, errorMessage: String? = null) {
        // Removes any pending timeout so it cannot stop a later clip.
        handler.removeCallbacksAndMessages(null)

        mediaPlayer?.let { player ->
            try {
                if (player.isPlaying) {
                    player.stop()
                }
                player.release()
            } catch (e: Exception) {
                currentListener?.onError("Stop failed: ${e.message}")
            }
            mediaPlayer = null
        }

        // With a message set, the listener gets onError and the method returns without calling
        // onCompletion. Without one it gets onCompletion.
        if (triggerCallback) {
            errorMessage?.let { message ->
                currentListener?.onError(message)?.let {
                    currentListener = null
                    return
                }
            }

            currentListener?.onCompletion()
        }

        currentListener = null
    }

    fun play(context: Context, url: String, startTimeMs: Int, durationMs: Int, listener: OnPlaybackListener?) {
        // isPlaying is false while the player is still preparing, so the toggle applies only once
        // sound has started.
        if(isPlaying && startTimeMs == lastStartTimeMs){
            stop()
            return
        }
        lastStartTimeMs = startTimeMs
        // This stop() runs the previous listener's completion callback before the new listener
        // replaces it.
        stop()
        currentListener = listener

        try {
            mediaPlayer = MediaPlayer().apply {
                mediaPlayer = this
                setDataSource(context, Uri.parse(url))
                setOnPreparedListener { handlePrepared(it, startTimeMs, durationMs) }
                setOnCompletionListener { stopWithCallback(triggerCallback = true) }
                setOnErrorListener(PlaybackErrorListener())
                // Prepares off the calling thread; handlePrepared starts playback once the
                // prepared callback fires.
                prepareAsync()
            }
        } catch (e: Exception) {
            stopWithCallback(triggerCallback = true, errorMessage = "Init error: ${e.localizedMessage}")
        }
    }

    fun stop() {
        stopWithCallback(triggerCallback = true)
    }

    fun release() {
        stop()
        handler.removeCallbacksAndMessages(null)
    }

    val isPlaying: Boolean
        get() = mediaPlayer?.isPlaying == true

    val currentPosition: Int
        get() = mediaPlayer?.currentPosition ?: 0

}
