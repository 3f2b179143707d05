/*
 * Search result list that reuses the record list's row layout and view holder, so results look
 * like record rows.
 */
package com.solveza.meeting.ui.search

import com.elreren.app.R
import com.solveza.meeting.ext.setOnSingleClickListener
import com.solveza.meeting.http.entity.AudioDetailEntity
import com.solveza.meeting.ui.detail.AudioDetailActivity
import com.solveza.meeting.ui.record.AudioRecordListAdapter.AudioRecordVH
import com.solveza.meeting.view.recyclerview.SimpleRecyclerViewAdapter

class AudioSearchListAdapter :
    SimpleRecyclerViewAdapter<AudioDetailEntity, AudioRecordVH>(
        R.layout.list_item_audio_record,
        AudioRecordVH::class.java
    ) {

    override fun onBindSpecificViewHolder(holder: AudioRecordVH, entity: AudioDetailEntity, position: Int) {
        // Base binding fills the row first, and the click listener is set afterwards.
        super.onBindSpecificViewHolder(holder, entity, position)
        // Set on every bind, so a recycled row always opens the id of the entity it now shows.
        holder.itemView.setOnSingleClickListener {
            AudioDetailActivity.open(it.context, entity.id)
        }
    }
}
