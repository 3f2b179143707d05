/*
 * Binds one speaker row. It shows the zero-based speakerId as a one-based label and fills in the
 * current user name. It then colours the label text and its rounded border with a colour picked
 * from SPEAKER_COLORS.
 */
package com.elreren.app.ui.detail.speaker

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.elreren.app.R
import com.elreren.app.SPEAKER_COLORS
import com.elreren.app.ui.detail.view.AudioSpeakerBorderDrawable
import com.elreren.app.view.recyclerview.SimpleRecyclerViewHolder

class AudioSpeakerRegVH(itemView: View) :
    SimpleRecyclerViewHolder<AudioSpeakerRegData>(itemView) {

    val audioIcon: AudioSpeakerRegIcon = itemView.findViewById(R.id.icon_audio)
    val speakerIdView: TextView = itemView.findViewById(R.id.tv_speaker_id)
    val speakerNameView: TextView = itemView.findViewById(R.id.edit_speaker_name)

    @SuppressLint("SetTextI18n")
    override fun render(entity: AudioSpeakerRegData) {
        // 设置说话人ID和姓名
        speakerIdView.text = "说话人${entity.speakerId + 1}"
        speakerNameView.text = entity.userName

        // The modulo cycles through the colours when there are more speakers than colours; with 5
        // colours, speaker 7 uses index 2.
        val speakerColor = SPEAKER_COLORS[entity.speakerId % SPEAKER_COLORS.size]

        // A fresh drawable is built on every bind, so recycled rows never keep another speaker's
        // colour.
        val borderDrawable = AudioSpeakerBorderDrawable().apply {
            borderColor = speakerColor
            borderWidth = 2f
            cornerRadius = 8f
            fillColor = Color.WHITE
        }

        speakerIdView.setTextColor(speakerColor)
        speakerIdView.background = borderDrawable
    }
}
