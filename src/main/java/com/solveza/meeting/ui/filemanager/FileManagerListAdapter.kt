/*
 * Binds recordings into rows with a check icon and tracks which entities are selected, toggling
 * one on each row tap. Every change, including removeSelected, passes the selection list to
 * callback so the activity can update its delete button.
 */
package com.solveza.meeting.ui.filemanager

import android.annotation.SuppressLint
import com.elreren.app.R
import com.solveza.meeting.ext.setOnSingleClickListener
import com.solveza.meeting.http.entity.AudioDetailEntity
import com.solveza.meeting.view.recyclerview.SimpleRecyclerViewAdapter

class FileManagerListAdapter(val callback: (List<AudioDetailEntity>)->Unit):
    SimpleRecyclerViewAdapter<AudioDetailEntity, FileManagerVH>(
        listItemLayoutResId = R.layout.list_item_file_manager,
        clazz = FileManagerVH::class.java
    ) {

    /**
     * Matching uses contains and remove, so it depends on AudioDetailEntity equality. The list
     * outlives recycled holders, so rebinding shows the right icon.
     */
    val selectedEntities = mutableListOf<AudioDetailEntity>()

    override fun onBindSpecificViewHolder(
        holder: FileManagerVH,
        entity: AudioDetailEntity,
        position: Int
    ) {
        super.onBindSpecificViewHolder(holder, entity, position)
        // The icon is set on every bind because recycled holders keep the previous row's icon.
        holder.icRatio.setImageResource(if (selectedEntities.contains(entity)) R.drawable.icon_checked else R.drawable.icon_check)
        holder.itemView.setOnSingleClickListener {
            if (selectedEntities.contains(entity)) {
                holder.icRatio.setImageResource(R.drawable.icon_check)
                selectedEntities.remove(entity)
            } else {
                holder.icRatio.setImageResource(R.drawable.icon_checked)
                selectedEntities.add(entity)
            }
            // callback gets the live mutable list, not a copy.
            callback(selectedEntities)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun removeSelected() {
        // Drops every row equal to a selected entity, then clears the selection and redraws the
        // whole list, since positions shift.
        this.listData.removeAll(selectedEntities)
        selectedEntities.clear()
        notifyDataSetChanged()
        callback(selectedEntities)
    }
}
