/*
 * Binds speaker rows through SimpleRecyclerViewAdapter. A tap on a row's delete icon is forwarded
 * to the deleteClick callback with the row's entity and its current position.
 */
package com.solveza.meeting.ui.speaker

import android.annotation.SuppressLint
import com.elreren.app.R
import com.solveza.meeting.ext.setOnSingleClickListener
import com.solveza.meeting.http.entity.AudioSpeakerEntity
import com.solveza.meeting.view.recyclerview.SimpleRecyclerViewAdapter

class SpeakerListAdapter :
    SimpleRecyclerViewAdapter<AudioSpeakerEntity, SpeakerListVH>(
        R.layout.list_item_speaker_item, SpeakerListVH::class.java
    ) {

    /**
     * 删除点击
     */
    var deleteClick: ((entity: AudioSpeakerEntity, position: Int) -> Unit)? = null

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindSpecificViewHolder(holder: SpeakerListVH, entity: AudioSpeakerEntity, position: Int) {
        super.onBindSpecificViewHolder(holder, entity, position)
        holder.iconDelete.setOnSingleClickListener {
            // bindingAdapterPosition is read at tap time, so the position reflects any moves or
            // removals since the row was bound.
            deleteClick?.invoke(entity, holder.bindingAdapterPosition)
        }
    }
}
