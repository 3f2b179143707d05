/*
 * Shows audio entries with a check icon and tracks which ones the user has ticked. Tapping a row
 * toggles its entity in selectedEntities, swaps the icon and passes the selection to callback.
 * Binding repaints the icon from that list, so recycled rows show the right state. removeSelected
 * drops the ticked entities from listData, clears the selection, redraws all rows and reports the
 * now-empty selection.
 */
package com.elreren.app.ui.filemanager

import android.annotation.SuppressLint
import com.elreren.app.R
import com.elreren.app.http.entity.AudioDetailEntity
import com.elreren.app.ext.setOnSingleClickListener
import com.elreren.app.view.recyclerview.SimpleRecyclerViewAdapter

class FileManagerListAdapter(
    val callback: (list: List<AudioDetailEntity>) -> Unit
) : SimpleRecyclerViewAdapter<AudioDetailEntity, FileManagerVH>(
    R.layout.list_item_file_manager,
    FileManagerVH::class.java
) {
    /**
     * Membership is checked with contains and remove, so AudioDetailEntity equality decides
     * whether a row counts as selected.
     */
    private val selectedEntities = mutableListOf<AudioDetailEntity>()

    /**
     * Returns the same list the adapter mutates, so later toggles are visible through the returned
     * reference.
     */
    fun getSelectedEntities() = selectedEntities

    @SuppressLint("NotifyDataSetChanged")
    fun removeSelected(){
        listData.removeAll(selectedEntities)
        selectedEntities.clear()
        notifyDataSetChanged()
        // The selection was just cleared, so callers receive an empty list here.
        callback(selectedEntities)
    }

    override fun onBindSpecificViewHolder(
        holder: FileManagerVH,
        entity: AudioDetailEntity,
        position: Int
    ) {
        super.onBindSpecificViewHolder(holder, entity, position)
        if (selectedEntities.contains(entity)) {
            holder.icRatio.setImageResource(R.drawable.icon_checked)
        } else {
            holder.icRatio.setImageResource(R.drawable.icon_check)
        }

        // The listener is replaced on every bind, so it always acts on the entity bound to this
        // holder.
        holder.itemView.setOnSingleClickListener {
            if (selectedEntities.contains(entity)) {
                holder.icRatio.setImageResource(R.drawable.icon_check)
                selectedEntities.remove(entity)
            } else {
                holder.icRatio.setImageResource(R.drawable.icon_checked)
                selectedEntities.add(entity)
            }

            callback(selectedEntities)
        }
    }

}
