/*
 * Binds scene entries into grid cells using the same item layout as the language list. Each cell
 * shows the scene label and is marked when its entry equals selectScene. The mark is set on every
 * bind, so recycled holders are corrected.
 */
package com.elreren.app.ui.detail

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.elreren.app.R
import com.elreren.app.ext.INVISIBLE
import com.elreren.app.ext.VISIBLE
import com.elreren.app.http.entity.AudioZxSceneEntity
import com.elreren.app.view.recyclerview.SimpleRecyclerViewAdapter
import com.elreren.app.view.recyclerview.SimpleRecyclerViewHolder

class AudioZxSceneSelectListAdapter :
    SimpleRecyclerViewAdapter<AudioZxSceneEntity, AudioZxSceneSelectListAdapter.ViewHolder>(
        R.layout.list_item_asr_lang_select,
        ViewHolder::class.java
    ) {

    /**
     * Entries are compared with == (equals). The field is a plain var, so assigning it triggers no
     * rebind by itself.
     */
    var selectScene: AudioZxSceneEntity? = null

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindSpecificViewHolder(
        holder: ViewHolder,
        entity: AudioZxSceneEntity,
        position: Int
    ) {
        super.onBindSpecificViewHolder(holder, entity, position)
        // Both branches set the icon explicitly, so a holder recycled from the selected row gets
        // cleared.
        if (selectScene == entity) {
            holder.ivSelect.VISIBLE()
        } else {
            holder.ivSelect.INVISIBLE()
        }
        // The selected state lets state-based drawables in the shared item layout highlight the
        // chosen cell.
        holder.itemView.isSelected = selectScene == entity
    }

    class ViewHolder(itemView: View) : SimpleRecyclerViewHolder<AudioZxSceneEntity>(itemView) {
        val tvTitle: TextView = itemView.findViewById(R.id.tv_title)
        val ivSelect: ImageView = itemView.findViewById(R.id.iv_selected)

        override fun render(entity: AudioZxSceneEntity) {
            tvTitle.text = entity.label
        }
    }
}
