/*
 * A fixed-height top bar that shows the recording duration and a volume wave view, with a
 * right-hand button that it looks up but does not use itself. Its content sits below the status
 * bar through top padding. pauseState and playState only toggle the wave view's visibility, and
 * setDuration replaces the duration text.
 */
package com.solveza.meeting.ui.audio

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.elreren.app.R
import com.solveza.meeting.STATUS_BAR_HEIGHT
import com.solveza.meeting.TOOLBAR_HEIGHT
import com.solveza.meeting.ext.GONE
import com.solveza.meeting.ext.VISIBLE
import com.solveza.meeting.view.VolumeWaveView

class AudioAsrTopBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val rightButton: ImageView
    private val tvDuration: TextView
    private val wavView: VolumeWaveView

    init {
        LayoutInflater.from(context).inflate(R.layout.asr_top_bar, this, true)
        tvDuration = findViewById(R.id.tv_duration)
        rightButton = findViewById(R.id.right_button)
        wavView = findViewById(R.id.volume_view)

        // Top padding of STATUS_BAR_HEIGHT keeps the content clear of the status bar.
        setPadding(0, STATUS_BAR_HEIGHT, 0, 0)
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The height is forced to exactly TOOLBAR_HEIGHT whatever the parent offers. The top
        // padding therefore counts inside that height, so the content gets TOOLBAR_HEIGHT minus
        // STATUS_BAR_HEIGHT.
        super.onMeasure(
            widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                TOOLBAR_HEIGHT,
                MeasureSpec.EXACTLY
            )
        )

    }

    fun pauseState() {
        wavView.GONE()
    }

    fun playState() {
        wavView.VISIBLE()
    }

    fun setDuration(duration: String) {
        tvDuration.text = duration
    }
}
