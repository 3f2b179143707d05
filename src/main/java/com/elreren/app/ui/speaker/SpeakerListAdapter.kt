/*
 * Binds AudioSpeakerEntity rows to list_item_speaker_item through SpeakerListVH and passes
 * delete-icon taps to the owning screen through deleteClick.
 */
package com.elreren.app.ui.speaker

import android.annotation.SuppressLint
import com.elreren.app.R
import com.elreren.app.ext.setOnSingleClickListener
import com.elreren.app.http.entity.AudioSpeakerEntity
import com.elreren.app.view.recyclerview.SimpleRecyclerViewAdapter

class SpeakerListAdapter : SimpleRecyclerViewAdapter<AudioSpeakerEntity, SpeakerListVH>(
    R.layout.list_item_speaker_item,
    SpeakerListVH::class.java
) {
    var deleteClick: ((entity: AudioSpeakerEntity, position:Int) -> Unit)? = null
    @SuppressLint("ClickableViewAccessibility")
    override fun onBindSpecificViewHolder(
        holder: SpeakerListVH,
        entity: AudioSpeakerEntity,
        position: Int
    ) {
        super.onBindSpecificViewHolder(holder, entity, position)
        holder.iconDelete.setOnSingleClickListener {
            // The position is read at click time from bindingAdapterPosition rather than the
            // bind-time position, so later insertions or removals are reflected.
            deleteClick?.invoke(entity, holder.bindingAdapterPosition)
        }
    }
}
