/*
 * Binds one speaker row: a label made from the speaker number, the user's name and a rounded,
 * bordered badge in that speaker's color.
 */
package com.solveza.meeting.ui.detail.view

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import com.elreren.app.R
import com.solveza.meeting.ui.detail.SPEAKER_COLORS
import com.solveza.meeting.view.recyclerview.SimpleRecyclerViewHolder

class AudioSpeakerRegVH(itemView : View) : SimpleRecyclerViewHolder<AudioSpeakerRegData>(itemView) {
    val audioIcon: AudioSpeakerRegIcon = itemView.findViewById(R.id.icon_audio)
    val speakerIdView: TextView = itemView.findViewById(R.id.tv_speaker_id)
    val speakerNameView: TextView = itemView.findViewById(R.id.edit_speaker_name)
    @SuppressLint("SetTextI18n")
    override fun render(entity: AudioSpeakerRegData) {
        // speakerId is zero-based, so id 0 is shown as speaker 1.
        speakerIdView.text = "说话人${entity.speakerId+1}"
        speakerNameView.text = entity.userName
        // The colors repeat in a cycle; with 5 colors, speakerId 7 uses index 2.
        val speakerColor = SPEAKER_COLORS[entity.speakerId % SPEAKER_COLORS.size]
        // Builds a new badge drawable on each bind with a white fill, a border width of 2 and a
        // corner radius of 8, so a recycled row never keeps another speaker's color.
        val borderDrawable = AudioSpeakerBorderDrawable().apply {
            setBorderColor(speakerColor)
            setBorderWidth(2f)
            setCornerRadius(8f)
            setFillColor(0xFFFFFFFF.toInt())
        }
        speakerIdView.setTextColor(speakerColor)
        speakerIdView.background = borderDrawable
    }
}
