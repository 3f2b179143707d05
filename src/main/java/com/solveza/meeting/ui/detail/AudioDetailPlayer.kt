/*
 * Wraps one Android MediaPlayer to play a local file or an http(s) address and reports playback to
 * a state listener and a progress callback. play either restarts an already prepared player for
 * the same path or releases it and builds a new player that prepares asynchronously. The prepared
 * callback applies the stored speed, starts playback, performs any pending seek and starts a
 * main-thread loop that reports progress every 100 ms. Speed and seek requests made while nothing
 * is playing are kept in fields and used at the next start or preparation.
 */
package com.solveza.meeting.ui.detail

import android.content.Context
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import java.io.File

class AudioDetailPlayer(private val context: Context) {
    private var mediaPlayer: MediaPlayer? = null
    private var currentPath: String? = null
    private var isPrepared = false
    /**
     * Pending seek target in milliseconds, used and reset to 0 by the prepared callback.
     */
    private var seekToPosition: Int = 0
    private var speed: Float = 1.0f

    private var onTimeUpdateListener: ((current: Int, total: Int) -> Unit)? = null
    private var onPlayerStateChangeListener: OnPlayerStateChangeListener? = null
    /**
     * Bound to the main looper, so progress callbacks run on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var updateRunnable: Runnable? = null

    fun setOnTimeUpdateListener(listener: (current: Int, total: Int) -> Unit) {
        this.onTimeUpdateListener = listener
    }

    fun play(path: String) {
        if(path.isEmpty()){
            onPlayerStateChangeListener?.onError()
            return
        }
        if(!isValidAudioPath(path)){
            onPlayerStateChangeListener?.onError()
            return
        }
        // Same path and still prepared: reuse the player without preparing it again, reapplying
        // the stored speed first.
        if (currentPath == path && isPrepared) {
            mediaPlayer?.apply {
                val params = playbackParams
                params.speed = speed
                playbackParams = params
            }

            mediaPlayer?.start()
            startUpdatingProgress()
            onPlayerStateChangeListener?.onPlaying()
            return
        }
        // The pending seek is cleared only when an existing player switches to another path, so a
        // seek requested before the first play survives until preparation.
        if (mediaPlayer != null && currentPath != path) seekToPosition = 0
        // Listeners receive onReleased here before the new player is built, even on the first
        // play.
        release()
        currentPath = path

        try {
            mediaPlayer = MediaPlayer()
            mediaPlayer?.apply {
                setAudioAttributes(
                    AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .build()
                )
                var finalPath = path
                if (!finalPath.startsWith("http") && !finalPath.startsWith("https")) {
                    if (finalPath.startsWith("file://")) {
                        finalPath = path.substringAfter("file://")
                    }
                    val file = File(finalPath)
                    finalPath = file.absolutePath
                }
                setDataSource(finalPath)
                // Speed is set before start, and the pending seek happens right after start, so
                // playback begins at the requested position.
                setOnPreparedListener { mp ->
                    isPrepared = true
                    mediaPlayer?.apply {
                        val params = playbackParams
                        params.speed = speed
                        playbackParams = params
                    }
                    mp.start()
                    performSeekTo(seekToPosition)
                    seekToPosition = 0
                    // Sends an initial 0 position so the listener learns the total duration at
                    // once.
                    onTimeUpdateListener?.invoke(0, mp.duration)
                    startUpdatingProgress()
                    onPlayerStateChangeListener?.onPrepared()
                    onPlayerStateChangeListener?.onPlaying()
                }
                setOnCompletionListener {
                    stopUpdatingProgress()
                    onPlayerStateChangeListener?.onCompleted()
                }
                setOnErrorListener { _, _, _ ->
                    stopUpdatingProgress()
                    onPlayerStateChangeListener?.onError()
                    // Returning false makes MediaPlayer also call the completion listener, so
                    // onCompleted follows onError.
                    false
                }
                prepareAsync()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            onPlayerStateChangeListener?.onError()
        }
    }

    /**
     * Remote addresses are accepted without any check; local paths must name an existing file.
     */
    private fun isValidAudioPath(path: String): Boolean {
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return true
        }
        if (path.startsWith("file://")) {
            val clean = path.substringAfter("file://")
            return File(clean).exists()
        }
        return File(path).exists()
    }

    /**
     * The runnable posts itself again every 100 ms only while the player is playing, so the loop
     * ends on its own after a pause or completion.
     */
    private fun startUpdatingProgress() {
        updateRunnable = object : Runnable {
            override fun run() {
                mediaPlayer?.let { player ->
                    if (player.isPlaying) {
                        val current = player.currentPosition
                        val total = player.duration
                        onTimeUpdateListener?.invoke(current, total)
                        handler.postDelayed(this, 100)
                    }
                }
            }
        }.also {
            handler.post(it)
        }
    }

    private fun stopUpdatingProgress() {
        updateRunnable?.let { handler.removeCallbacks(it) }
    }

    private fun performSeekTo(position: Int) {
        if (isPrepared) {
            mediaPlayer?.seekTo(position)
        }
    }

    fun pause() {
        mediaPlayer?.apply {
            if (isPlaying) {
                pause()
            }
        }
        stopUpdatingProgress()
        onPlayerStateChangeListener?.onPaused()
    }

    fun stop() {
        mediaPlayer?.apply {
            if (isPlaying) {
                stop()
            }
        }
        // Clearing isPrepared makes a later play with the same path build and prepare a new
        // player.
        isPrepared = false
        stopUpdatingProgress()
        onPlayerStateChangeListener?.onStopped()
    }

    fun release() {
        stopUpdatingProgress()
        mediaPlayer?.release()
        mediaPlayer = null
        isPrepared = false
        onPlayerStateChangeListener?.onReleased()
    }

    fun resume() {
        mediaPlayer?.apply {
            if (isPrepared && !isPlaying) {
                start()
            }
        }
        startUpdatingProgress()
        onPlayerStateChangeListener?.onPlaying()
    }

    fun fastForward(seconds: Int) {
        if (isPrepared) {
            mediaPlayer?.let { mp ->
                val current = mp.currentPosition
                val duration = mp.duration
                // Example: position 5000 ms, 10 seconds, duration 12000 ms gives a target of
                // 15000, clamped to 12000.
                val target = current + seconds * 1000

                mp.seekTo(
                    if (target > duration) duration else target
                )
            }
        }
    }

    fun fastRewind(seconds: Int) {
        if (isPrepared) {
            mediaPlayer?.let { mp ->
                val current = mp.currentPosition
                // Example: position 3000 ms and 5 seconds gives -2000, clamped to 0.
                val target = current - seconds * 1000

                mp.seekTo(
                    if (target < 0) 0 else target
                )
            }
        }
    }

    /**
     * The speed is always stored, but it reaches the player immediately only while playing;
     * otherwise the next play or preparation applies it.
     */
    fun setPlaybackSpeed(speed: Float) {
        this.speed = speed
        if(isPlaying()){
            mediaPlayer?.apply {
                val params = playbackParams
                params.speed = speed
                playbackParams = params
            }
        }
    }

    interface OnPlayerStateChangeListener {
        fun onPrepared()
        fun onPlaying()
        fun onPaused()
        fun onCompleted()
        fun onStopped()
        fun onError()
        fun onReleased()
    }

    fun isPlaying(): Boolean {
        return mediaPlayer?.isPlaying ?: false
    }

    /**
     * While playing the seek happens at once; otherwise the position waits in seekToPosition for
     * the prepared callback.
     */
    fun seekTo(position: Int) {
        if (isPlaying()) {
            performSeekTo(position)
        } else {
            seekToPosition = position
        }
    }

    fun setOnPlayerStateChangeListener(listener: OnPlayerStateChangeListener) {
        this.onPlayerStateChangeListener = listener
    }
}
