/*
 * Inflates the bottom bar layout into itself and exposes the player controls as getters, so
 * callers wire listeners and set text directly. These controls are the time labels, speed, marker
 * count, skip buttons, play button, seek bar and seek-time float. The binding getters have no
 * backing fields and read viewBinding on each access.
 */
package com.elreren.app.ui.detail.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.elreren.app.R
import com.elreren.app.databinding.AudioDetailBottomBarBinding
import com.elreren.app.view.TCSeekBar

@SuppressLint("SetTextI18n")
class AudioDetailBottomBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var viewBinding: AudioDetailBottomBarBinding
    
    init {
        viewBinding = AudioDetailBottomBarBinding.inflate(LayoutInflater.from(context), this, true)
        // Both labels start at zero before any media loads. The getters work here because
        // viewBinding is assigned on the line above.
        tvCurrentTime.text = "00:00:00"
        tvTotalTime.text = "00:00:00"
    }

    val tvCurrentTime: TextView get() = viewBinding.tvPlayerCurrent

    val tvTotalTime: TextView get() = viewBinding.tvPlayerTotal

    val tvSpeed: TextView get() = viewBinding.tvPlaySpeed

    val tvMarkerCount: TextView get() = viewBinding.tvMarkerCount

    val playLeft5s: ImageView get() = viewBinding.ivPlayLeft5s

    val playRight5s: ImageView get() = viewBinding.ivPlayRight5s

    val playButton: ImageView get() = viewBinding.ivPlayButton

    val markerIcon: ImageView get() = viewBinding.markerIcon

    val seekBar: TCSeekBar get() = viewBinding.seekbar

    val tvSeekTimeFloat: TextView get() = viewBinding.tvSeekTimeFloat

    // The summary entry and the player strip are used by the older detail screen only.
    val aiSumView: View get() = findViewById(R.id.ai_sum_view)

    /**
     * Like aiSumView, this and playerCtrView search the view tree by id on every access instead of
     * going through viewBinding.
     */
    val tvSummary: TextView get() = findViewById(R.id.tv_summary)

    val playerCtrView: AudioDetailPlayerCtrView get() = findViewById(R.id.player_ctr_view)


}
