/*
 * Holds one speaker row. render writes the entity's userName into the title, and the delete icon
 * is public so the adapter can attach its click handler.
 */
package com.elreren.app.ui.speaker

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.elreren.app.R
import com.elreren.app.http.entity.AudioSpeakerEntity
import com.elreren.app.view.recyclerview.SimpleRecyclerViewHolder

class SpeakerListVH(itemView: View) : SimpleRecyclerViewHolder<AudioSpeakerEntity>(itemView) {
    private val tvTitle: TextView = itemView.findViewById(R.id.tv_title)
    val iconDelete: ImageView = itemView.findViewById(R.id.icon_delete)

    override fun render(entity: AudioSpeakerEntity) {
        tvTitle.text = entity.userName
    }

}
