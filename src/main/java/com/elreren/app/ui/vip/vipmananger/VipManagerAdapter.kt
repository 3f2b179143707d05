/*
 * A selectable list of price entries, where at most one entry is highlighted. Tapping a row stores
 * its entity in selectItem. The setter then rebinds every row, and each bind compares its entity
 * with selectItem to pick the selected or unselected style. The ViewHolder draws the title and
 * price and shrinks a leading currency sign.
 */
package com.elreren.app.ui.vip.vipmananger

import android.annotation.SuppressLint
import android.text.Spannable
import android.text.SpannableString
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

class VipManagerAdapter :
    SimpleRecyclerViewAdapter<TimeSpacePriceEntity, VipManagerAdapter.ViewHolder>(
        R.layout.list_item_vip_manager_waiteffect,
        ViewHolder::class.java
    ){
    /**
     * Null means nothing is selected. Any assignment, including the same value again, triggers a
     * full rebind of all rows.
     */
    var selectItem: TimeSpacePriceEntity? = null
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onBindSpecificViewHolder(
        holder: ViewHolder,
        entity: TimeSpacePriceEntity,
        position: Int
    ) {
        super.onBindSpecificViewHolder(holder, entity, position)
        // Compares with equals, so any two entries that compare equal are highlighted together.
        holder.renderSelect(selectItem == entity)

        // Set again on every bind so the listener captures the entity now shown in this reused
        // holder.
        holder.itemView.setOnSingleClickListener {
            selectItem = entity
        }
    }

    class ViewHolder(itemView: View) : SimpleRecyclerViewHolder<TimeSpacePriceEntity>(itemView) {
        private val tvTitle = itemView.findViewById<TextView>(R.id.tv_title)
        private val tvPrice = itemView.findViewById<TextView>(R.id.tv_price)

        /**
         * Only the title colour and the row background change; the price style is left as it is.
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

            val priceText = entity.price
            val ssb = SpannableString(priceText)
            // Only the first character is resized, to 14 dp (the true flag means dip units). For
            // "￥30" the sign is drawn at 14 dp and "30" keeps the view's own text size. Prices
            // without the sign are shown unchanged.
            if (priceText.startsWith("￥")) {
                ssb.setSpan(
                    AbsoluteSizeSpan(14, true),
                    0,
                    1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            tvPrice.text = ssb
        }
    }
}
