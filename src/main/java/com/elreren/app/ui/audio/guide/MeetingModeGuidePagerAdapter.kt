/*
 * Feeds the fixed page list to the ViewPager2, inflating one item layout per holder and binding
 * each page's image and caption by position. The list length alone sets how many pages the pager
 * shows.
 */
package com.elreren.app.ui.audio.guide

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elreren.app.R

class MeetingModeGuidePagerAdapter(
    private val pages: List<MeetingModeGuidePage>
) : RecyclerView.Adapter<MeetingModeGuidePagerAdapter.GuideViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GuideViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_meeting_mode_guide_page, parent, false)
        return GuideViewHolder(view)
    }

    override fun onBindViewHolder(holder: GuideViewHolder, position: Int) {
        val page = pages[position]
        holder.ivImage.setImageResource(page.imageRes)
        holder.tvText.text = page.text
    }

    override fun getItemCount() = pages.size

    inner class GuideViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Views are looked up once per holder instead of on every bind.
         */
        val ivImage: ImageView = itemView.findViewById(R.id.iv_image)
        val tvText: TextView = itemView.findViewById(R.id.tv_text)
    }
}
