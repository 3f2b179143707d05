/*
 * Holds the views of one speaker row. render writes the speaker's userName into the title, and
 * iconDelete is public so SpeakerListAdapter can attach the delete handler.
 */
package com.solveza.meeting.ui.speaker

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.elreren.app.R
import com.solveza.meeting.http.entity.AudioSpeakerEntity
import com.solveza.meeting.view.recyclerview.SimpleRecyclerViewHolder

class SpeakerListVH(itemView: View) : SimpleRecyclerViewHolder<AudioSpeakerEntity>(itemView) {

    private val tvTitle: TextView = itemView.findViewById(R.id.tv_title)
    val iconDelete: ImageView = itemView.findViewById(R.id.icon_delete)

    override fun render(entity: AudioSpeakerEntity) {
        tvTitle.text = entity.userName
    }

}
