/*
 * Lists translation target languages in a RecyclerView. The row whose entity equals
 * translateTargetModel shows its check icon and is marked as selected. The selection is plain
 * state on the adapter: assigning translateTargetModel does not rebind any rows, so the marks move
 * only after the caller notifies the adapter. Each row's title comes from the model's name through
 * render.
 */
package com.elreren.app.ui.audio.translate

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.elreren.app.R
import com.elreren.app.ext.INVISIBLE
import com.elreren.app.ext.VISIBLE
import com.elreren.app.view.recyclerview.SimpleRecyclerViewAdapter
import com.elreren.app.view.recyclerview.SimpleRecyclerViewHolder

class AudioRecordLanguageSelectListAdapter :
    SimpleRecyclerViewAdapter<AudioRecordTranslateTargetModel, AudioRecordLanguageSelectListAdapter.ViewHolder>(
        R.layout.list_item_asr_lang_select,
        AudioRecordLanguageSelectListAdapter.ViewHolder::class.java
    ) {

    var translateTargetModel: AudioRecordTranslateTargetModel? = null

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindSpecificViewHolder(
        holder: ViewHolder,
        entity: AudioRecordTranslateTargetModel,
        position: Int
    ) {
        super.onBindSpecificViewHolder(holder, entity, position)
        // The match uses == on the models. INVISIBLE rather than gone keeps the space for the
        // icon, so checked and unchecked rows lay out the same.
        if (translateTargetModel == entity) {
            holder.ivSelect.VISIBLE()
        } else {
            holder.ivSelect.INVISIBLE()
        }
        // view 选中
        holder.itemView.isSelected = translateTargetModel == entity
    }

    class ViewHolder(itemView: View) :
        SimpleRecyclerViewHolder<AudioRecordTranslateTargetModel>(itemView) {

        val tvTitle: TextView = itemView.findViewById(R.id.tv_title)

        val ivSelect: ImageView = itemView.findViewById(R.id.iv_selected)

        override fun render(entity: AudioRecordTranslateTargetModel) {
            tvTitle.setText(entity.name)
        }
    }
}
