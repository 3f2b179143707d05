/*
 * Plays audio through one of two IAudioPlayer backends behind a single IAudioPlayer, picking the
 * backend from the file extension on each play or preload. A switch releases the old backend,
 * creates the new one, reapplies the stored speed and rewires its callbacks to the listeners held
 * here. Because of this, listeners and speed set once survive backend swaps. An IJK error with a
 * known path is not reported; that path is retried on EXO instead.
 */
package com.elreren.app.ui.detail.player

import android.content.Context

import com.elreren.app.ext.millisecondFormatTime
import com.elreren.app.utils.LogUtils

class SmartAudioPlayer(
    private val context: Context
) : IAudioPlayer {
    private val TAG = "SmartAudioPlayer"
    /**
     * Null before the first play or preload and after release. While null, every delegating call
     * does nothing and the getters return 0 or false.
     */
    private var currentPlayer: IAudioPlayer? = null
    private var currentType: PlayerType? = null
    /**
     * The last path given to play or preload, kept so the error fallback can replay it.
     */
    private var currentPath: String? = null
    /**
     * Kept so that a backend created later starts at the speed the caller last set.
     */
    private var speed = 1f
    private var onPlayerStateChangeListener: IAudioPlayer.OnPlayerStateChangeListener? = null
    private var onTimeUpdateListener: ((Long, Long) -> Unit)? = null

    enum class PlayerType {
        IJK,
        EXO
    }

    override fun getCurrentTime(): Long = currentPlayer?.getCurrentTime() ?: 0L

    override fun isPlaying(): Boolean = currentPlayer?.isPlaying() == true

    /**
     * Matches the extension case-insensitively against the whole string. "Song.FLAC" gives EXO and
     * "a.mp3" gives IJK. "a.wav?x=1" also gives IJK, because the text no longer ends in .wav.
     */
    private fun decideType(path: String): PlayerType {
        return when {
            path.lowercase().endsWith(".wav") -> PlayerType.EXO
            path.lowercase().endsWith(".flac") -> PlayerType.EXO
            path.lowercase().endsWith(".opus") -> PlayerType.EXO
            else -> PlayerType.IJK
        }
    }

    private fun switchIfNeeded(type: PlayerType) {
        // When the type is unchanged, the existing backend is kept, so consecutive tracks of one
        // kind reuse it.
        if (currentType == type) return
        currentPlayer?.release()
        currentPlayer = when (type) {
            PlayerType.IJK -> IjkAudioPlayer()
            PlayerType.EXO -> ExoAudioPlayer(context)
        }
        currentPlayer!!.setPlaybackSpeed(speed)
        currentPlayer!!.setOnTimeUpdateListener { cur, dur ->
            onTimeUpdateListener?.invoke(cur, dur)
        }
        currentPlayer!!.setOnPlayerStateChangeListener(object : IAudioPlayer.OnPlayerStateChangeListener {
            override fun onPrepared() {
                onPlayerStateChangeListener?.onPrepared()
            }

            override fun onPlaying() {
                onPlayerStateChangeListener?.onPlaying()
            }

            override fun onPaused() {
                onPlayerStateChangeListener?.onPaused()
            }

            override fun onStopped() {
                onPlayerStateChangeListener?.onStopped()
            }

            override fun onCompleted() {
                onPlayerStateChangeListener?.onCompleted()
            }

            // The retry happens at most once. After the switch, currentType is EXO, so a second
            // error from the new backend goes to the caller's onError.
            override fun onError() {
                // 若 IJK 失败，自动降级到 EXO
                if (currentType == PlayerType.IJK && currentPath != null) {
                    // 切换到 EXO 并尝试重新播放
                    switchIfNeeded(PlayerType.EXO)
                    currentPlayer?.play(currentPath!!)
                } else {
                    onPlayerStateChangeListener?.onError()
                }
            }

            override fun onReleased() {
                onPlayerStateChangeListener?.onReleased()
            }

        })
        currentType = type
    }

    override fun play(path: String) {
        currentPath = path
        val type = decideType(path)
        switchIfNeeded(type)
        currentPlayer?.play(path)
    }

    override fun preload(path: String) {
        currentPath = path
        val type = decideType(path)
        switchIfNeeded(type)
        currentPlayer?.preload(path)
    }

    /**
     * Does not pick a backend again; it relies on the one chosen by the preceding preload.
     */
    override fun startPreloaded(path: String) {
        currentPlayer?.startPreloaded(path)
    }

    override fun resume() {
        currentPlayer?.resume()
    }

    override fun seekTo(position: Long) {
        LogUtils.i(TAG, "seekTo ${position.toInt().millisecondFormatTime()}")
        currentPlayer?.seekTo(position)
    }

    override fun pause() {
        currentPlayer?.pause()
    }

    override fun stop() {
        currentPlayer?.stop()
    }

    override fun release() {
        currentPlayer?.release()
        currentPlayer = null
        currentType = null
        // The caller is told of the release even when no backend existed.
        onPlayerStateChangeListener?.onReleased()
    }

    override fun setOnPlayerStateChangeListener(listener: IAudioPlayer.OnPlayerStateChangeListener) {
        onPlayerStateChangeListener = listener
    }

    override fun setOnTimeUpdateListener(listener: (Long, Long) -> Unit) {
        onTimeUpdateListener = listener
        // Also handed straight to the live backend, where it replaces the forwarding wrapper set
        // in switchIfNeeded. A later switch installs the wrapper again.
        currentPlayer?.setOnTimeUpdateListener(listener)
    }

    override fun setPlaybackSpeed(speed: Float) {
        this.speed = speed
        currentPlayer?.setPlaybackSpeed(speed)
    }
}
