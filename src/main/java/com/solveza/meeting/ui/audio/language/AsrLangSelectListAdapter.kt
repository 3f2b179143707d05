/*
 * Binds language entries into rows that show a tick on the selected entry. A click records the
 * choice in the recent list, moves the selection and reports it. The selection is one AsrLangData
 * held by the adapter and compared by data-class equality.
 */
package com.solveza.meeting.ui.audio.language

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.elreren.app.R
import com.solveza.meeting.ext.INVISIBLE
import com.solveza.meeting.ext.VISIBLE
import com.solveza.meeting.ext.setOnSingleClickListener
import com.solveza.meeting.view.recyclerview.SimpleRecyclerViewAdapter
import com.solveza.meeting.view.recyclerview.SimpleRecyclerViewHolder

class AsrLangSelectListAdapter :
    SimpleRecyclerViewAdapter<AsrLangData, AsrLangSelectListAdapter.ViewHolder>(
        R.layout.list_item_asr_lang_select,
        AsrLangSelectListAdapter.ViewHolder::class.java
    ) {

    class ViewHolder(itemView: View) : SimpleRecyclerViewHolder<AsrLangData>(itemView) {
        val tvTitle: TextView = itemView.findViewById(R.id.tv_title)
        val ivSelect: ImageView = itemView.findViewById(R.id.iv_selected)
        override fun render(entity: AsrLangData) {
            tvTitle.text = entity.language
        }

    }

    var selectLang: AsrLangData? = null
    var onLanguageChanged: ((AsrLangData) -> Unit)? = null

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindSpecificViewHolder(
        holder: ViewHolder,
        entity: AsrLangData,
        position: Int
    ) {
        super.onBindSpecificViewHolder(holder, entity, position)
        // Equality compares both fields, so a row is ticked only when its label and model type
        // both match selectLang.
        if (selectLang == entity) {
            holder.ivSelect.VISIBLE()
        } else {
            holder.ivSelect.INVISIBLE()
        }
        holder.itemView.setSelected(selectLang == entity)
        holder.itemView.setOnSingleClickListener() {
            // Clicking the row that is already selected does nothing, so the recent list and
            // callback change only on a real switch.
            if (selectLang == entity) return@setOnSingleClickListener
            AsrLangDataManager.addOrUpdate(holder.itemView.context, entity)
            selectLang = entity
            // Rebinds every row so the old tick is cleared and the new one shown.
            notifyDataSetChanged()
            onLanguageChanged?.invoke(entity)
        }
    }
}
