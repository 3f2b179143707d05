/*
 * Lists summary templates in a RecyclerView. Each row shows the title, the description and an icon
 * loaded from imgUrl, plus a state label only when summaryState is "success". A single-click on a
 * row passes that row's entity to templateClick, which a host such as the template popup sets.
 */
package com.solveza.meeting.ui.detail.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.elreren.app.R
import com.solveza.meeting.ext.INVISIBLE
import com.solveza.meeting.ext.VISIBLE
import com.solveza.meeting.ext.image
import com.solveza.meeting.ext.setOnSingleClickListener
import com.solveza.meeting.http.entity.AudioSummaryTemplateEntity
import com.solveza.meeting.view.recyclerview.SimpleRecyclerViewAdapter
import com.solveza.meeting.view.recyclerview.SimpleRecyclerViewHolder

class AudioSummaryTemplateAdapter : SimpleRecyclerViewAdapter<AudioSummaryTemplateEntity,AudioSummaryTemplateAdapter.ViewHolder>(
    R.layout.list_item_summary_template,
    ViewHolder::class.java) {

    var templateClick: (( AudioSummaryTemplateEntity) -> Unit)? = null

    override fun onBindSpecificViewHolder(holder: ViewHolder, entity: AudioSummaryTemplateEntity, position: Int) {
        super.onBindSpecificViewHolder(holder, entity, position)
        // The listener is set again on each bind so it captures this position's entity, which
        // keeps a recycled row from reporting the template it showed before.
        holder.itemView.setOnSingleClickListener {
            templateClick?.invoke(entity)
        }
    }


    class ViewHolder(itemView : View) : SimpleRecyclerViewHolder<AudioSummaryTemplateEntity>(itemView){
        var icon: ImageView = itemView.findViewById(R.id.icon)
        val tvName: TextView = itemView.findViewById(R.id.tv_name)
        val tvDesc: TextView = itemView.findViewById(R.id.tv_desc)
        val tvState: TextView = itemView.findViewById(R.id.tv_state)
        override fun render(entity: AudioSummaryTemplateEntity) {
            tvName.text = entity.title
            tvDesc.text = entity.templateDesc
            // Only the exact string "success" shows the label. Any other value hides it again,
            // which a recycled holder needs.
            if(entity.summaryState == "success"){
                tvState.text = "已总结"
                tvState.VISIBLE()
            }else{
                tvState.INVISIBLE()
            }
            icon.image(entity.imgUrl)
        }
    }
}
