/*
 * Grid adapter for scene entries in which at most one entity is marked as chosen, reusing the
 * language row layout. Every bind renders the label through the holder, then compares the entity
 * with selectScene to set the check icon and the row's selected state. setSelectScene does not
 * notify, so visible rows keep the previous mark until something rebinds them.
 */
package com.solveza.meeting.ui.detail

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.elreren.app.R
import com.solveza.meeting.ext.INVISIBLE
import com.solveza.meeting.ext.VISIBLE
import com.solveza.meeting.http.entity.AudioZxSceneEntity
import com.solveza.meeting.view.recyclerview.SimpleRecyclerViewAdapter
import com.solveza.meeting.view.recyclerview.SimpleRecyclerViewHolder

/**
 * 智能转录场景选择
 */
class AudioZxSceneSelectListAdapter :
    SimpleRecyclerViewAdapter<AudioZxSceneEntity, AudioZxSceneSelectListAdapter.ViewHolder>(
        R.layout.list_item_asr_lang_select,
        ViewHolder::class.java
    ) {
    private var selectScene: AudioZxSceneEntity? = null

    fun getSelectScene(): AudioZxSceneEntity? {
        return selectScene
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindSpecificViewHolder(
        holder: ViewHolder,
        entity: AudioZxSceneEntity,
        position: Int
    ) {
        super.onBindSpecificViewHolder(holder, entity, position)
        // Matching relies on equals; with a null selection no row matches and all icons stay
        // hidden.
        if (selectScene == entity) holder.ivSelect.VISIBLE()
        else holder.ivSelect.INVISIBLE()
        // The selected state mirrors the icon so that state-list drawables in the row track the
        // same choice.
        holder.itemView.isSelected = selectScene == entity
    }

    fun setSelectScene(selectScene: AudioZxSceneEntity?) {
        this.selectScene = selectScene
    }

    class ViewHolder(itemView: View) : SimpleRecyclerViewHolder<AudioZxSceneEntity>(itemView) {
        val tvTitle: TextView = itemView.findViewById(R.id.tv_title)
        val ivSelect: ImageView = itemView.findViewById(R.id.iv_selected)

        override fun render(entity: AudioZxSceneEntity) {
            tvTitle.text = entity.label
        }
    }

}
