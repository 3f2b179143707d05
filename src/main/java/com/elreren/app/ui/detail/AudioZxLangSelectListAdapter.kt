/*
 * Binds language entries into grid cells, showing each label and marking the entry that equals
 * selectLang. Each bind re-applies the mark, so holders reused for other entries never keep a
 * stale check.
 */
package com.elreren.app.ui.detail

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.elreren.app.R
import com.elreren.app.ext.INVISIBLE
import com.elreren.app.ext.VISIBLE
import com.elreren.app.http.entity.AudioZxLanguageEntity
import com.elreren.app.view.recyclerview.SimpleRecyclerViewAdapter
import com.elreren.app.view.recyclerview.SimpleRecyclerViewHolder

class AudioZxLangSelectListAdapter :
    SimpleRecyclerViewAdapter<AudioZxLanguageEntity, AudioZxLangSelectListAdapter.ViewHolder>(
        R.layout.list_item_asr_lang_select,
        ViewHolder::class.java
    ) {

    /**
     * Entries are compared with ==, which calls equals. Assigning this field does not rebind
     * anything, so the new value only shows on cells bound after the change.
     */
    var selectLang: AudioZxLanguageEntity? = null

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindSpecificViewHolder(
        holder: ViewHolder,
        entity: AudioZxLanguageEntity,
        position: Int
    ) {
        super.onBindSpecificViewHolder(holder, entity, position)
        // Both branches set the icon explicitly, because a recycled holder may still show the mark
        // from an earlier entry.
        if (selectLang == entity) {
            holder.ivSelect.VISIBLE()
        } else {
            holder.ivSelect.INVISIBLE()
        }
        // Setting the selected state lets state-based drawables in the item layout style the
        // chosen cell, alongside the icon.
        holder.itemView.isSelected = selectLang == entity
    }

    class ViewHolder(itemView: View) : SimpleRecyclerViewHolder<AudioZxLanguageEntity>(itemView) {
        val tvTitle: TextView = itemView.findViewById(R.id.tv_title)
        val ivSelect: ImageView = itemView.findViewById(R.id.iv_selected)

        override fun render(entity: AudioZxLanguageEntity) {
            tvTitle.text = entity.label
        }
    }
}
