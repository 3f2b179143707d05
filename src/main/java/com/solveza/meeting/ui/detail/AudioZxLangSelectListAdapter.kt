/*
 * Grid adapter for language entries in which at most one entity is marked as chosen. Each bind
 * first renders the label through the holder and then compares the entity with selectLang to set
 * the check icon and the row's selected state. setSelectLang only stores the value, so rows
 * already on screen keep their old mark until they are bound again.
 */
package com.solveza.meeting.ui.detail

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.elreren.app.R
import com.solveza.meeting.ext.INVISIBLE
import com.solveza.meeting.ext.VISIBLE
import com.solveza.meeting.http.entity.AudioZxLanguageEntity
import com.solveza.meeting.view.recyclerview.SimpleRecyclerViewAdapter
import com.solveza.meeting.view.recyclerview.SimpleRecyclerViewHolder

/**
 * 智能转录语言选择
 */
class AudioZxLangSelectListAdapter : SimpleRecyclerViewAdapter<AudioZxLanguageEntity, AudioZxLangSelectListAdapter.ViewHolder>(
    R.layout.list_item_asr_lang_select,
    ViewHolder::class.java
) {
    private var selectLang: AudioZxLanguageEntity? = null

    fun getSelectLang(): AudioZxLanguageEntity? {
        return selectLang
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindSpecificViewHolder(
        holder: ViewHolder,
        entity: AudioZxLanguageEntity,
        position: Int
    ) {
        super.onBindSpecificViewHolder(holder, entity, position)
        // The comparison uses equals; a null selection matches no row, so every icon stays hidden.
        if (selectLang == entity) holder.ivSelect.VISIBLE()
        else holder.ivSelect.INVISIBLE()
        // The selected state is set alongside the icon so that state-list drawables in the row
        // follow the same choice.
        holder.itemView.isSelected = selectLang == entity
    }

    fun setSelectLang(selectLang: AudioZxLanguageEntity?) {
        this.selectLang = selectLang
    }

    class ViewHolder(itemView: View) : SimpleRecyclerViewHolder<AudioZxLanguageEntity>(itemView) {
        val tvTitle: TextView = itemView.findViewById(R.id.tv_title)
        val ivSelect: ImageView = itemView.findViewById(R.id.iv_selected)

        override fun render(entity: AudioZxLanguageEntity) {
            tvTitle.text = entity.label
        }
    }

}
