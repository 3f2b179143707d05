/*
 * Shows purchasable price entries as rows, with one entry highlighted as the selection. Each bind
 * renders the title and price, then styles the row by comparing its entity with selectItem.
 * Tapping a row assigns selectItem, and its setter rebinds every row, so the old highlight clears
 * and the new one appears.
 */
package com.elreren.app.ui.timespace

import android.annotation.SuppressLint
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.widget.TextView
import com.elreren.app.COLOR_PRIMARY
import com.elreren.app.COLOR_THEME
import com.elreren.app.R
import com.elreren.app.ext.setOnSingleClickListener
import com.elreren.app.http.entity.TimeSpacePriceEntity
import com.elreren.app.view.recyclerview.SimpleRecyclerViewAdapter
import com.elreren.app.view.recyclerview.SimpleRecyclerViewHolder

class TimeSpaceBuyAdapter : SimpleRecyclerViewAdapter<TimeSpacePriceEntity, TimeSpaceBuyAdapter.ViewHolder>(
    R.layout.list_item_timespace_buy, ViewHolder::class.java) {

    class ViewHolder(itemView: View) : SimpleRecyclerViewHolder<TimeSpacePriceEntity>(itemView) {
        private val tvTitle = itemView.findViewById<TextView>(R.id.tv_title)
        private val tvPrice = itemView.findViewById<TextView>(R.id.tv_price)

        /**
         * Both branches set the title color and background, because a recycled holder would
         * otherwise keep the styling of the row it showed before.
         */
        fun renderSelect(isSelect: Boolean) {
            if (isSelect) {
                tvTitle.setTextColor(COLOR_THEME)
                itemView.setBackgroundResource(R.drawable.bg_timespace_select)
            } else {
                tvTitle.setTextColor(COLOR_PRIMARY)
                itemView.setBackgroundResource(R.drawable.bg_timespace_unselect)
            }
        }

        override fun render(entity: TimeSpacePriceEntity) {
            tvTitle.text = entity.title

            val amountStr = entity.price
            val ssb = SpannableString(amountStr)
            // For a price such as "￥99", the span runs from index 0 to "￥".length (1), so only the
            // leading sign is set to 14dp and the digits keep the layout's size.
            if (amountStr.contains("￥")) {
                ssb.setSpan(AbsoluteSizeSpan(14, true), 0, "￥".length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            tvPrice.text = ssb
        }
    }

    /**
     * Any assignment, including one from a row click, calls notifyDataSetChanged, so every visible
     * row reruns renderSelect.
     */
    var selectItem: TimeSpacePriceEntity? = null
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onBindSpecificViewHolder(holder: ViewHolder, entity: TimeSpacePriceEntity, position: Int) {
        super.onBindSpecificViewHolder(holder, entity, position)
        // The match uses the entity's equals, not the row position.
        holder.renderSelect(this.selectItem == entity)

        holder.itemView.setOnSingleClickListener {
            this.selectItem = entity
        }
    }


}
