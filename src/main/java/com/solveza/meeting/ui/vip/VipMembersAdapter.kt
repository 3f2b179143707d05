/*
 * Shows VIP price options as square cards in a RecyclerView and tracks one selected option. After
 * the base class's binding, onBindSpecificViewHolder applies the selected or unselected look by
 * comparing each entity with selectPriceEntity. setSelectItem stores the choice and rebinds every
 * row. Cards at the first two adapter positions carry fixed badges, and only the selected card
 * runs the mask view's scrolling animation.
 */
package com.solveza.meeting.ui.vip

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.StrikethroughSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.elreren.app.R
import com.solveza.meeting.COLOR_PRIMARY
import com.solveza.meeting.COLOR_SECONDARY
import com.solveza.meeting.COLOR_WHITE50
import com.solveza.meeting.SCREEN_WIDTH
import com.solveza.meeting.ext.GONE
import com.solveza.meeting.ext.INVISIBLE
import com.solveza.meeting.ext.VISIBLE
import com.solveza.meeting.ext.dp
import com.solveza.meeting.http.entity.VipPriceEntity
import com.solveza.meeting.view.recyclerview.SimpleRecyclerViewAdapter
import com.solveza.meeting.view.recyclerview.SimpleRecyclerViewHolder

class VipMembersAdapter : SimpleRecyclerViewAdapter<VipPriceEntity, VipMembersAdapter.VipMembersVH>(
    R.layout.list_item_vip_member,
    VipMembersVH::class.java
) {

    /**
     * Compared with == (equals) against each bound entity. While it is null, every card shows the
     * unselected look.
     */
    var selectPriceEntity: VipPriceEntity? = null

    override fun onBindSpecificViewHolder(
        holder: VipMembersVH,
        entity: VipPriceEntity,
        position: Int
    ) {
        super.onBindSpecificViewHolder(holder, entity, position)

        holder.refreshSelect(entity == selectPriceEntity)
    }

    fun setSelectItem(entity: VipPriceEntity) {
        selectPriceEntity = entity
        // Rebinding every row is what removes the selected look from the previous card and applies
        // it to the new one.
        notifyDataSetChanged()
    }

    class VipMembersVH(itemView: View) : SimpleRecyclerViewHolder<VipPriceEntity>(itemView) {

        private val tvName = itemView.findViewById<TextView>(R.id.tv_name)
        private val tvPrice = itemView.findViewById<TextView>(R.id.tv_price)
        private val tvPriceOriginal = itemView.findViewById<TextView>(R.id.tv_price_original)
        private val tvBadge = itemView.findViewById<TextView>(R.id.tv_badge)
        private val container = itemView.findViewById<ViewGroup>(R.id.container)
        private val maskView = itemView.findViewById<InfiniteScrollImageView>(R.id.maskView)

        @SuppressLint("SetTextI18n")
        override fun render(entity: VipPriceEntity) {
            container.clipToOutline = true
            // Three cards share the screen width minus four 16.dp gaps. With a screen width of
            // 1080 and 16.dp equal to 48, each side is (1080 - 192) / 3 = 296.
            val width = (SCREEN_WIDTH - 16.dp * 4) / 3
            container.layoutParams.width = width
            container.layoutParams.height = width

            // Badges follow adapter position, not the entity. Every branch sets the badge's
            // visibility so that a recycled holder never keeps a badge from its previous position.
            when (bindingAdapterPosition) {
                0 -> {
                    tvBadge.text = "最划算"
                    tvBadge.setBackgroundResource(R.drawable.bg_vip_badge_1)
                    tvBadge.VISIBLE()
                }

                1 -> {
                    tvBadge.text = "限时优惠"
                    tvBadge.setBackgroundResource(R.drawable.bg_vip_badge_2)
                    tvBadge.VISIBLE()
                }

                else -> {
                    tvBadge.INVISIBLE()
                }
            }

            tvName.text = entity.title

            // 首字符“￥”设置为 14sp
            val spannablePrice = SpannableString(entity.price)
            // Only a leading ￥ is resized. The true argument makes 14 a density-independent size
            // rather than pixels.
            if (entity.price.startsWith("￥")) {
                spannablePrice.setSpan(
                    AbsoluteSizeSpan(14, true),
                    0,
                    1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            tvPrice.text = spannablePrice

            val temp = "原价${entity.originPrice}"
            val spannableStr = SpannableString(temp)
            // The strikethrough covers the "原价" prefix as well as the original price.
            spannableStr.setSpan(
                StrikethroughSpan(),
                0,
                spannableStr.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            tvPriceOriginal.text = spannableStr
        }

        /**
         * This runs on every bind, so each branch resets all colours, the background and the mask
         * state that a recycled holder might still carry.
         */
        fun refreshSelect(isSelect: Boolean) {
            if (isSelect) {
                tvName.setTextColor(COLOR_PRIMARY)
                tvPrice.setTextColor(COLOR_PRIMARY)
                tvPriceOriginal.setTextColor(COLOR_SECONDARY)

                // image 移动背景
                container.setBackgroundResource(R.drawable.bg_vip_item_s)
                // The mask scrolls only on the selected card. Unselected cards stop and hide it,
                // so recycled holders do not keep animating.
                maskView.startScroll()
                maskView.VISIBLE()
            } else {
                tvName.setTextColor(Color.WHITE)
                tvPrice.setTextColor(Color.WHITE)
                tvPriceOriginal.setTextColor(COLOR_WHITE50)

                // image 移动背景
                container.setBackgroundResource(R.drawable.bg_vip_item_n)
                maskView.stopScroll()
                maskView.GONE()
            }
        }
    }

}
