/*
 * Binds language entries to grid rows. The row whose entry equals selectLang gets a visible check
 * icon and the selected state, and a tap on another row changes the selection.
 */
package com.elreren.app.ui.audio.language

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.elreren.app.R
import com.elreren.app.ext.INVISIBLE
import com.elreren.app.ext.VISIBLE
import com.elreren.app.ext.setOnSingleClickListener
import com.elreren.app.view.recyclerview.SimpleRecyclerViewAdapter
import com.elreren.app.view.recyclerview.SimpleRecyclerViewHolder

class AsrLangSelectListAdapter
    : SimpleRecyclerViewAdapter<AsrLangData, AsrLangSelectListAdapter.ViewHolder>(R.layout.list_item_asr_lang_select, ViewHolder::class.java) {

    var onLanguageChanged: ((lang: AsrLangData) -> Unit)? = null
    var selectLang: AsrLangData? = null

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindSpecificViewHolder(holder: ViewHolder, entity: AsrLangData, position: Int) {
        super.onBindSpecificViewHolder(holder, entity, position)

        // INVISIBLE keeps the icon's space, so a row has the same layout whether it is selected or
        // not.
        if (selectLang == entity) holder.ivSelect.VISIBLE() else holder.ivSelect.INVISIBLE()
        holder.itemView.isSelected = selectLang == entity
        holder.itemView.setOnSingleClickListener {
            // A tap on the entry that is already selected does nothing. Otherwise the choice is
            // recorded through AsrLangDataManager, every row is rebound so the old check hides,
            // and only then is the callback told.
            if (selectLang != entity) {
                AsrLangDataManager.addOrUpdate(holder.itemView.context, entity)
                selectLang = entity
                notifyDataSetChanged()
                onLanguageChanged?.invoke(entity)
            }
        }
    }

    class ViewHolder(itemView: View) : SimpleRecyclerViewHolder<AsrLangData>(itemView) {
        val tvTitle: TextView = itemView.findViewById(R.id.tv_title)
        val ivSelect: ImageView = itemView.findViewById(R.id.iv_selected)

        override fun render(entity: AsrLangData) {
            tvTitle.text = entity.name
        }
    }
}
