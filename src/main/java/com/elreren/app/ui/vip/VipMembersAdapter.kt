/*
 * Binds VIP price options into square cells and highlights the one that matches selectPriceEntity.
 * setSelectItem stores the choice and refreshes every row. Each bind passes equality with the
 * stored entity to refreshSelect, which switches the colors, the background and the scrolling
 * mask. render fills the badge, the title, a price whose leading yen sign is shrunk, and a
 * struck-through original price. The cell side is derived from SCREEN_WIDTH and the item count.
 */
package com.elreren.app.ui.vip

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.StrikethroughSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.elreren.app.COLOR_PRIMARY
import com.elreren.app.COLOR_SECONDARY
import com.elreren.app.COLOR_WHITE50
import com.elreren.app.R
import com.elreren.app.SCREEN_WIDTH
import com.elreren.app.ext.GONE
import com.elreren.app.ext.INVISIBLE
import com.elreren.app.ext.VISIBLE
import com.elreren.app.ext.getDp
import com.elreren.app.http.entity.VipPriceEntity
import com.elreren.app.view.recyclerview.SimpleRecyclerViewAdapter
import com.elreren.app.view.recyclerview.SimpleRecyclerViewHolder

class VipMembersAdapter : SimpleRecyclerViewAdapter<VipPriceEntity, VipMembersAdapter.VipMembersVH>(
    R.layout.list_item_vip_member,
    VipMembersVH::class.java
) {
    var selectPriceEntity: VipPriceEntity? = null

    @SuppressLint("NotifyDataSetChanged")
    fun setSelectItem(entity: VipPriceEntity) {
        // A full refresh makes both the old and the new selected rows rebind.
        selectPriceEntity = entity
        notifyDataSetChanged()
    }

    override fun onBindSpecificViewHolder(
        holder: VipMembersVH,
        entity: VipPriceEntity,
        position: Int
    ) {
        super.onBindSpecificViewHolder(holder, entity, position)
        // Selection is matched with ==, so it depends on how VipPriceEntity defines equals. A null
        // selection highlights nothing.
        holder.refreshSelect(entity == selectPriceEntity)
        // With exactly three items, if 16.getDp() were 48 px on a 1080 px screen, the side would
        // be (1080 - 144) / 3 = 312. Otherwise four 20 dp margins are removed before dividing by
        // three.
        val width = if (itemCount == 3) {
            (SCREEN_WIDTH - 16.getDp() * 3) / 3
        } else {
            (SCREEN_WIDTH - 20.getDp() * 4) / 3
        }
        // Height equals width, making each cell square.
        holder.container.layoutParams.width = width
        holder.container.layoutParams.height = width
    }

    class VipMembersVH(itemView: View) : SimpleRecyclerViewHolder<VipPriceEntity>(itemView) {

        private val tvName: TextView = itemView.findViewById(R.id.tv_name)
        private val tvPrice: TextView = itemView.findViewById(R.id.tv_price)
        private val tvPriceOriginal: TextView = itemView.findViewById(R.id.tv_price_original)
        private val tvBadge: TextView = itemView.findViewById(R.id.tv_badge)
        val container: ViewGroup = itemView.findViewById(R.id.container)
        private val maskView : InfiniteScrollImageView = itemView.findViewById(R.id.maskView)

        fun refreshSelect(isSelect: Boolean) {
            if (isSelect) {
                tvName.setTextColor(COLOR_PRIMARY)
                tvPrice.setTextColor(COLOR_PRIMARY)
                tvPriceOriginal.setTextColor(COLOR_SECONDARY)
                container.setBackgroundResource(R.drawable.bg_vip_item_s)
                // The mask scrolls and shows only on the selected cell; unselected cells stop it
                // and set it to GONE.
                maskView.startScroll()
                maskView.VISIBLE()
            } else {
                tvName.setTextColor(Color.WHITE)
                tvPrice.setTextColor(Color.WHITE)
                tvPriceOriginal.setTextColor(COLOR_WHITE50)
                container.setBackgroundResource(R.drawable.bg_vip_item_n)
                maskView.stopScroll()
                maskView.GONE()
            }
        }

        @SuppressLint("SetTextI18n")
        override fun render(entity: VipPriceEntity) {
            container.clipToOutline = true
            if (entity.badge.isNullOrEmpty()) {
                // INVISIBLE keeps the badge's layout space, unlike GONE.
                tvBadge.INVISIBLE()
            } else {
                tvBadge.text = entity.badge
                tvBadge.VISIBLE()
            }
            // Only position 1 gets the second badge background; every other position uses the
            // first.
            when (bindingAdapterPosition) {
                0 -> {
                    tvBadge.setBackgroundResource(R.drawable.bg_vip_badge_1)
                }

                1 -> {
                    tvBadge.setBackgroundResource(R.drawable.bg_vip_badge_2)
                }

                else -> {
                    tvBadge.setBackgroundResource(R.drawable.bg_vip_badge_1)
                }
            }

            tvName.text = entity.title
            val price = entity.price
            val priceSpan = SpannableString(price)
            // The span covers index 0 to 1 only, so the 14 dp size lands on the yen sign only when
            // it is the first character.
            if (price.contains("￥")) {
                priceSpan.setSpan(
                    AbsoluteSizeSpan(14, true),
                    0,
                    1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            tvPrice.text = priceSpan
            // originPrice is turned into text with toString and struck through across its full
            // length.
            val originPrice = entity.originPrice.toString()
            val originPriceSpan = SpannableString(originPrice)
            originPriceSpan.setSpan(
                StrikethroughSpan(),
                0,
                originPriceSpan.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            tvPriceOriginal.text = originPriceSpan
        }
    }
}
