/*
 * Wraps a Media3 ExoPlayer behind IAudioPlayer and builds a fresh player on every play or preload
 * call, releasing the previous one first. Events from the Player.Listener drive the state
 * callbacks. Reaching READY marks the player prepared, applies any seek requested earlier and
 * reports the position. Reaching ENDED releases the player entirely. A main-looper Handler polls
 * the position every 500 ms while a player exists, and it reports only while the player is
 * playing.
 */
package com.elreren.app.ui.detail.player

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.SeekParameters

/**
 * Exo音频播放器
 */
class ExoAudioPlayer(
    private val context: Context,
) : IAudioPlayer {

    private var player: ExoPlayer? = null;
    private var currentPath: String? = null
    private var isPrepared = false
    /**
     * -1 means no seek is waiting; seekTo clamps negatives to 0, so any stored value is at least
     * 0. releaseInternal leaves it alone, so a queued seek carries over into the next player.
     */
    private var pendingSeekPosition: Long = -1L
    /**
     * Kept across players, so each ExoPlayer built in play or preload starts at the last chosen
     * speed.
     */
    private var speed = 1.0f

    private var onTimeUpdateListener: ((Long, Long) -> Unit)? = null
    private var onPlayerStateChangeListener: IAudioPlayer.OnPlayerStateChangeListener? = null

    private val handler = Handler(Looper.getMainLooper())

    // 周期性地查询播放器状态
    private val progressRunnable = object : Runnable {
        // When player is null the run returns without reposting, so the loop cannot outlive the
        // player.
        override fun run() {
            player?.let {
                if (it.isPlaying) {
                    onTimeUpdateListener?.invoke(it.currentPosition, it.duration)
                }
                handler.postDelayed(this, 500)
            }
        }
    }

    /**
     * Polling stops before release so the runnable never reads a released player. Resetting
     * isPrepared makes seekTo queue until the next READY.
     */
    private fun releaseInternal() {
        stopProgress()
        player?.release()
        player = null
        isPrepared = false
    }

    private fun startProgress() {
        handler.post(progressRunnable)
    }

    private fun stopProgress() {
        handler.removeCallbacks(progressRunnable)
    }

    private val listener = object : Player.Listener {
        override fun onPlaybackStateChanged(state: Int) {
            when (state) {
                // READY can be reached more than once, for example after buffering. The pending
                // seek is consumed only the first time because it is reset to -1.
                Player.STATE_READY -> {
                    isPrepared = true
                    if(pendingSeekPosition >= 0){
                        player?.seekTo(pendingSeekPosition)
                        pendingSeekPosition = -1
                    }
                    onPlayerStateChangeListener?.onPrepared()
                    onTimeUpdateListener?.invoke(
                        player?.currentPosition ?: 0L,
                        player?.duration ?: 0L
                    )
                }

                // Completion releases the player. Afterwards getCurrentTime returns 0, and
                // startPreloaded with the same path rebuilds through play because isPrepared is
                // false.
                Player.STATE_ENDED -> {
                    stopProgress()
                    releaseInternal()
                    onPlayerStateChangeListener?.onCompleted()
                }

                else -> {

                }
            }
        }

        // An error only stops polling and reports. The player and isPrepared are left as they are.
        override fun onPlayerError(error: PlaybackException) {
            stopProgress()
            onPlayerStateChangeListener?.onError()
        }
    }

    override fun getCurrentTime(): Long {
        return player?.currentPosition ?: 0L
    }

    override fun isPlaying(): Boolean {
        return player?.isPlaying ?: false
    }

    /**
     * Polling is not stopped here; the runnable keeps ticking but skips reporting while not
     * playing.
     */
    override fun pause() {
        player?.pause()
        onPlayerStateChangeListener?.onPaused()
    }

    @SuppressLint("UnsafeOptInUsageError")
    override fun play(path: String) {
        releaseInternal()
        currentPath = path
        player = ExoPlayer.Builder(context).build().apply {
            // EXACT makes seeks land on the requested millisecond rather than a nearby sync point.
            setSeekParameters(SeekParameters.EXACT)
            val mediaItem = MediaItem.fromUri(path)
            setMediaItem(mediaItem)
            prepare()
            // Playback starts by itself once READY is reached, yet onPlaying below fires at once,
            // before onPrepared.
            playWhenReady = true
            setPlaybackSpeed(speed)
            addListener(listener)
        }
        startProgress()
        onPlayerStateChangeListener?.onPlaying()
    }

    /**
     * Like play but without playWhenReady, EXACT seeking or polling, so the player waits at READY
     * for startPreloaded.
     */
    override fun preload(path: String) {
        releaseInternal()
        currentPath = path
        player = ExoPlayer.Builder(context).build().apply {
            val mediaItem = MediaItem.fromUri(path)
            setMediaItem(mediaItem)
            prepare()
            setPlaybackSpeed(speed)
            addListener(listener)
        }
    }

    override fun release() {
        stopProgress()
        releaseInternal()
        onPlayerStateChangeListener?.onReleased()
    }

    override fun resume() {
        player?.play()
        onPlayerStateChangeListener?.onPlaying()
        startProgress()
    }

    override fun seekTo(position: Long) {
        // seekTo(-300) becomes 0. Before READY the value is stored and applied by the listener.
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
        player?.setPlaybackSpeed(speed)
    }

    /**
     * Takes the fast path only for the same path after READY. For example, preload("a") then
     * startPreloaded("b") rebuilds through play("b").
     */
    override fun startPreloaded(path: String) {
        if(isPrepared && currentPath == path){
            player?.playWhenReady = true
            startProgress()
            onPlayerStateChangeListener?.onPlaying()
        }else{
            play(path)
        }
    }

    /**
     * Keeps the player object and currentPath. Clearing isPrepared sends a later startPreloaded
     * through play and makes seeks queue.
     */
    override fun stop() {
        player?.stop()
        isPrepared = false
        onPlayerStateChangeListener?.onStopped()
    }
}
