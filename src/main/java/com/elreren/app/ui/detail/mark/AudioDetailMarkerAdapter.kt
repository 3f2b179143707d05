/*
 * Marker list adapter that adds a per-row delete action on top of SimpleRecyclerViewAdapter's
 * binding; the popup hooks onDeleteCallback to forward the removal and dismiss.
 */
package com.elreren.app.ui.detail.mark

import com.elreren.app.R
import com.elreren.app.ext.setOnSingleClickListener
import com.elreren.app.ui.audio.AudioRecordExtendMarkerModel
import com.elreren.app.view.recyclerview.SimpleRecyclerViewAdapter

class AudioDetailMarkerAdapter :
    SimpleRecyclerViewAdapter<AudioRecordExtendMarkerModel, AudioDetailMarkerVH>(
        R.layout.list_item_audio_detail_marker, AudioDetailMarkerVH::class.java,
    ) {

    var onDeleteCallback: ((model: AudioRecordExtendMarkerModel) -> Unit)? = null

    override fun onBindSpecificViewHolder(
        holder: AudioDetailMarkerVH,
        entity: AudioRecordExtendMarkerModel,
        position: Int
    ) {
        super.onBindSpecificViewHolder(holder, entity, position)
        // The listener is replaced on every bind and captures that bind's entity, so a recycled
        // holder reports the marker it currently shows.
        holder.iconDelete.setOnSingleClickListener {
            onDeleteCallback?.invoke(entity)
        }
    }
}
