/*
 * Lists summary templates, each row showing its title, description, image and a summarized tag
 * when the template's state is "success". The base adapter is given the row layout and the
 * ViewHolder class. The bind override keeps the base binding, then attaches a click listener that
 * hands the bound template to templateClick.
 */
package com.elreren.app.ui.detail.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.elreren.app.R
import com.elreren.app.ext.INVISIBLE
import com.elreren.app.ext.VISIBLE
import com.elreren.app.ext.image
import com.elreren.app.ext.setOnSingleClickListener
import com.elreren.app.http.entity.AudioSummaryTemplateEntity
import com.elreren.app.view.recyclerview.SimpleRecyclerViewAdapter
import com.elreren.app.view.recyclerview.SimpleRecyclerViewHolder

class AudioSummaryTemplateAdapter : SimpleRecyclerViewAdapter<AudioSummaryTemplateEntity, AudioSummaryTemplateAdapter.ViewHolder>(
    R.layout.list_item_summary_template, AudioSummaryTemplateAdapter.ViewHolder::class.java
) {

    /**
     * The owner sets this; while it is null, tapping a row does nothing.
     */
    var templateClick: ((AudioSummaryTemplateEntity) -> Unit)? = null
    override fun onBindSpecificViewHolder(
        holder: ViewHolder, entity: AudioSummaryTemplateEntity, position: Int
    ) {
        super.onBindSpecificViewHolder(holder, entity, position)
        // The listener is set again on every bind, so it captures the entity now at this position
        // and not the one a recycled view held before.
        holder.itemView.setOnSingleClickListener {
            templateClick?.invoke(entity)
        }
    }

    class ViewHolder(itemView: View) : SimpleRecyclerViewHolder<AudioSummaryTemplateEntity>(itemView) {

        var icon: ImageView = itemView.findViewById(R.id.icon)
        val tvName: TextView = itemView.findViewById(R.id.tv_name)
        val tvDesc: TextView = itemView.findViewById(R.id.tv_desc)
        val tvState: TextView = itemView.findViewById(R.id.tv_state)
        override fun render(entity: AudioSummaryTemplateEntity) {
            tvName.text = entity.title
            tvDesc.text = entity.templateDesc
            // Only the exact string "success" shows the tag; any other state, including null,
            // hides it.
            if (entity.summaryState == "success") {
                tvState.text = "已总结"
                tvState.VISIBLE()
            } else {
                tvState.INVISIBLE()
            }
            icon.image(entity.imgUrl)
        }
    }


}
