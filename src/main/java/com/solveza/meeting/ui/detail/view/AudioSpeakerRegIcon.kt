/*
 * A FrameLayout that shows a volume-wave view over a selector background and switches between an
 * active and an idle look. startAnim sets isSelected, so the background selector follows, tints
 * the bars and starts the wave. stopAnim reverses both.
 */
package com.solveza.meeting.ui.detail.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout
import com.elreren.app.R
import com.solveza.meeting.view.VolumeWaveView

class AudioSpeakerRegIcon : FrameLayout {
    private val volumeView: VolumeWaveView
    /**
     * The layout is inflated into this view before findViewById, so volumeView resolves to the
     * child from that layout.
     */
    @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr){
        inflate(context, R.layout.audio_speaker_reg_icon, this)
        setBackgroundResource(R.drawable.selector_bg_speaker_reg_icon)
        volumeView = findViewById(R.id.volume_view)
    }

    fun startAnim() {
        isSelected = true
        volumeView.setBarColor(Color.parseColor("#2A62FF"))
        volumeView.setAnim(true)
    }

    fun stopAnim() {
        isSelected = false
        volumeView.setAnim(false)
        volumeView.setBarColor(Color.parseColor("#333333"))
    }
}
