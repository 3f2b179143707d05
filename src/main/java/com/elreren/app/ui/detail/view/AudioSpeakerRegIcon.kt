/*
 * Draws the play button for a speaker row as a frame with a selector background around a volume
 * wave bar view. startAnim and stopAnim flip the selected state, which the selector background
 * reacts to. They also switch the bars between an animated active colour and a still idle colour.
 */
package com.elreren.app.ui.detail.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout
import com.elreren.app.R
import com.elreren.app.view.VolumeWaveView

class AudioSpeakerRegIcon @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val volumeView: VolumeWaveView;

    init {
        inflate(context, R.layout.audio_speaker_reg_icon, this)

        setBackgroundResource(R.drawable.selector_bg_speaker_reg_icon)
        volumeView = findViewById(R.id.volume_view)
    }

    fun startAnim() {
        setSelected(true)
        volumeView.setBarColor(Color.parseColor("#2A62FF"))
        volumeView.setAnim(true)
    }

    fun stopAnim() {
        setSelected(false)
        volumeView.setAnim(false)
        volumeView.setBarColor(Color.parseColor("#333333"))
    }
}
