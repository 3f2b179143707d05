/*
 * Shows search results with the history list's record layout and view holder, and adds a tap
 * handler that opens the detail screen for the entry's id.
 */
package com.elreren.app.ui.search

import com.elreren.app.R
import com.elreren.app.ext.setOnSingleClickListener
import com.elreren.app.http.entity.AudioDetailEntity
import com.elreren.app.ui.detail.AudioDetailV2Activity
import com.elreren.app.ui.record.AudioHistoryListAdapter.AudioRecordVH
import com.elreren.app.view.recyclerview.SimpleRecyclerViewAdapter

class AudioSearchListAdapter :
    SimpleRecyclerViewAdapter<AudioDetailEntity, AudioRecordVH>(
        R.layout.list_item_audio_record, AudioRecordVH::class.java
    ) {

    override fun onBindSpecificViewHolder(
        holder: AudioRecordVH,
        entity: AudioDetailEntity,
        position: Int
    ) {
        super.onBindSpecificViewHolder(holder, entity, position)


        // The listener is set again on every bind, so a recycled holder opens the entity that is
        // bound to it now.
        holder.itemView.setOnSingleClickListener {
            AudioDetailV2Activity.open(it.context, entity.id)
        }

    }

}
