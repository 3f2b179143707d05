/*
 * Binds each VipOrderEntity in the in-effect membership list to a row of
 * list_item_vip_manager_ingeffect. The base SimpleRecyclerViewAdapter receives the layout and the
 * ViewHolder class. The onBindSpecificViewHolder override only forwards to the base.
 * ViewHolder.render sets every piece of row content: the title, start and end time, amount paid, a
 * note and a trial badge.
 */
package com.elreren.app.ui.vip.vipmananger

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import com.elreren.app.R
import com.elreren.app.ext.INVISIBLE
import com.elreren.app.ext.VISIBLE
import com.elreren.app.ext.removeTrailingZero
import com.elreren.app.http.entity.VipOrderEntity
import com.elreren.app.view.recyclerview.SimpleRecyclerViewAdapter
import com.elreren.app.view.recyclerview.SimpleRecyclerViewHolder

class VipManagerIngEffectAdapter : SimpleRecyclerViewAdapter<VipOrderEntity, VipManagerIngEffectAdapter.ViewHolder>(
    R.layout.list_item_vip_manager_ingeffect,
    ViewHolder::class.java
) {

    /**
     * Adds nothing to the base binding and only passes the same holder, entity and position on.
     */
    override fun onBindSpecificViewHolder(holder: ViewHolder, entity: VipOrderEntity, position: Int) {
        super.onBindSpecificViewHolder(holder, entity, position)
    }

    class ViewHolder(itemView: View) : SimpleRecyclerViewHolder<VipOrderEntity>(itemView) {

        /**
         * Each view is looked up once when the holder is created, then reused for every entity
         * later bound to that holder.
         */
        private val tvOrderName = itemView.findViewById<TextView>(R.id.tv_order_name)
        private val tvOrderTimeValid = itemView.findViewById<TextView>(R.id.tv_order_time_valid)
        private val tvOrderTimeExpired = itemView.findViewById<TextView>(R.id.tv_order_time_expired)
        private val tvOrderPrice = itemView.findViewById<TextView>(R.id.tv_order_price)
        private val tvNote = itemView.findViewById<TextView>(R.id.tv_note)
        private val tv3Days = itemView.findViewById<TextView>(R.id.tv_free_3days)

        @SuppressLint("SetTextI18n")
        override fun render(entity: VipOrderEntity) {
            tvOrderName.text = entity.title
            tvOrderTimeValid.text = "生效时间："+entity.startTime
            tvOrderTimeExpired.text = "过期时间："+entity.endTime
            // payAmount goes through removeTrailingZero before it is appended after the
            // paid-amount prefix.
            tvOrderPrice.text = "实付款：￥" + entity.payAmount.removeTrailingZero()
            // A null or empty remark shows the fixed paid-purchase label; any other remark is
            // shown after a remark prefix.
            if(entity.remark.isNullOrEmpty()){
                tvNote.text = "付费购买"
            } else {
                tvNote.text = "备注："+entity.remark
            }
            // Both branches set the badge, because a recycled holder could otherwise keep the
            // badge state of an earlier entity.
            if(entity.isTrail()){
                tv3Days.VISIBLE()
            } else {
                tv3Days.INVISIBLE()
            }
        }
    }
}
