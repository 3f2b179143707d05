/*
 * Binds one speaker-registration row by showing a one-based speaker label and the user's name,
 * then tinting the label and wrapping it in a white rounded border whose color is picked from the
 * shared palette by speaker id.
 */
package com.elreren.app.ui.detail.view

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.elreren.app.R
import com.elreren.app.ui.detail.SPEAKER_COLORS
import com.elreren.app.view.recyclerview.SimpleRecyclerViewHolder

/**
 * Speaker registration row; the speaker label is tinted and bordered with a color from [SPEAKER_COLORS].
 */
class AudioSpeakerRegVH(itemView: View) :
    SimpleRecyclerViewHolder<AudioSpeakerRegData>(itemView) {

    val audioIcon: AudioSpeakerRegIcon = itemView.findViewById(R.id.icon_audio)
    val speakerIdView: TextView = itemView.findViewById(R.id.tv_speaker_id)
    val speakerNameView: TextView = itemView.findViewById(R.id.edit_speaker_name)

    @SuppressLint("SetTextI18n")
    override fun render(entity: AudioSpeakerRegData) {
        // speakerId counts from zero, so speaker 0 is shown with the number 1.
        speakerIdView.text = "说话人${entity.speakerId + 1}"
        speakerNameView.text = entity.userName
        // The modulo wraps ids past the palette end, so if the palette held 5 colors, id 7 would
        // reuse index 2.
        val colorIndex = entity.speakerId % SPEAKER_COLORS.size
        val color = SPEAKER_COLORS[colorIndex]
        // A fresh drawable is built on each bind, so a recycled row never keeps the previous
        // speaker's border color.
        val borderDrawable = AudioSpeakerBorderDrawable().apply {
            setBorderColor(color)
            setBorderWidth(2f)
            setCornerRadius(8f)
            setFillColor(Color.WHITE)
        }
        speakerIdView.setTextColor(color)
        speakerIdView.background = borderDrawable
    }
}
