/*
 * Shows an upload indicator with two states, uploading or failed. showUploadFile, updateProgress
 * and uploadFail all go through switchState, which ignores a repeat of the current state, so
 * progress updates only rewrite the description. Entering UPLOADING sets the title and loads the
 * upload GIF, which plays once and holds its last frame. FAIL swaps in a failure icon, clears the
 * description and resets the GIF flag so a later upload loads it again.
 */
package com.elreren.app.ui.detail.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.elreren.app.R
import com.elreren.app.databinding.AudioUploadFileViewBinding
import pl.droidsonroids.gif.AnimationListener
import pl.droidsonroids.gif.GifImageView
import pl.droidsonroids.gif.GifDrawable

/**
 * 录音文件上传状态视图：正在上传 / 上传失败。
 */
class AudioUploadFileAnimatedView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val viewBinding = AudioUploadFileViewBinding.inflate(LayoutInflater.from(context), this, true)
    private val gifIcon get() = viewBinding.gifIcon
    private val titleView get() = viewBinding.titleView
    private val descView get() = viewBinding.descView
    private var uploadGifInitialized = false
    private var currentState: State? = null

    enum class State { UPLOADING, FAIL }

    private fun switchState(newState: State) {
        // Repeat calls with the same state stop here, so updateProgress during an upload neither
        // resets the title nor reloads the GIF.
        if (currentState == newState) return
        currentState = newState
        when (newState) {
            State.UPLOADING -> setupUploadGifOnce()
            State.FAIL -> showFail()
        }
    }

    private fun setupUploadGifOnce() {
        titleView.text = "正在上传文件"
        // The title is set before the guard, so it is restored on every entry to UPLOADING, while
        // the icon is loaded only while the flag is false.
        if (uploadGifInitialized) return
        uploadGifInitialized = true
        setIcon(R.drawable.audio_process_complete_a)
        (gifIcon.drawable as? GifDrawable)?.apply {
            // A loop count of 1 means a single play, after which the listener fires.
            loopCount = 1
            // 动画结束后停在最后一帧
            addAnimationListener(AnimationListener { seekTo(duration) })
        }
    }

    private fun showFail() {
        uploadGifInitialized = false
        setIcon(R.drawable.audio_transfer_upload_fail_ic)
        titleView.text = "文件上传失败"
        descView.text = ""
    }

    private fun setIcon(resId: Int) = try {
        gifIcon.setImageResource(resId)
    } catch (e: Throwable) { // a GIF decoder whose native library can't load here: the still image shows
        e.printStackTrace()
        gifIcon.setImageDrawable(ContextCompat.getDrawable(context, resId))
    }

    fun showUploadFile() {
        switchState(State.UPLOADING)
    }

    /**
     * 更新上传进度。
     * 切换到 UPLOADING 状态（若已是则不变更），并将 descView 设为 "文件已上传 x%"。
     */
    @SuppressLint("SetTextI18n")
    fun updateProgress(progress: Int) {
        switchState(State.UPLOADING)
        // Written after the switch, so the first progress update after a failure replaces the
        // empty description that showFail left.
        descView.text = "文件已上传 $progress%"
    }

    fun uploadFail() {
        switchState(State.FAIL)
    }
}
