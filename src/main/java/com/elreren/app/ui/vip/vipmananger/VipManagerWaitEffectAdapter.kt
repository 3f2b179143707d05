/*
 * Binds VipOrderEntity rows for the waiting and expired membership lists with
 * list_item_vip_manager_waiteffect. One holder type serves both lists and chooses its wording from
 * entity.state. ViewHolder.render compares state with the strings WAITINGEFFECT and EXPIRED.
 * Waiting orders get estimated or pending dates and hide the state label, while expired orders get
 * actual dates and show it. Every row gets a purchase or obtained time, the price, a note and the
 * trial badge.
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

class VipManagerWaitEffectAdapter : SimpleRecyclerViewAdapter<VipOrderEntity, VipManagerWaitEffectAdapter.ViewHolder>(
    R.layout.list_item_vip_manager_waiteffect,
    ViewHolder::class.java
) {

    override fun onBindSpecificViewHolder(holder: ViewHolder, entity: VipOrderEntity, position: Int) {
        super.onBindSpecificViewHolder(holder, entity, position)
    }

    class ViewHolder(itemView: View) : SimpleRecyclerViewHolder<VipOrderEntity>(itemView) {

        private val tvOrderName = itemView.findViewById<TextView>(R.id.tv_order_name)
        private val tvOrderTimeValid = itemView.findViewById<TextView>(R.id.tv_order_time_valid)
        private val tvOrderTimeExpired = itemView.findViewById<TextView>(R.id.tv_order_time_expired)
        private val tvOrderTimeBuy = itemView.findViewById<TextView>(R.id.tv_order_time_buy)
        private val tvOrderPrice = itemView.findViewById<TextView>(R.id.tv_order_price)
        private val tvOrderState = itemView.findViewById<TextView>(R.id.tv_order_state)
        private val tvNote = itemView.findViewById<TextView>(R.id.tv_note)
        private val tv3Days = itemView.findViewById<TextView>(R.id.tv_free_3days)

        @SuppressLint("SetTextI18n")
        override fun render(entity: VipOrderEntity) {
            tvOrderName.text = entity.title
            // state is compared as a raw string spelled like the VipManagerType names. For any
            // other value neither branch runs, so both date views and tvOrderState keep whatever a
            // recycled holder last showed.
            if(entity.state == "WAITINGEFFECT"){
                // When isDd is true, both dates read as pending instead of using startTime and
                // endTime.
                if (entity.isDd) {
                    //待定
                    tvOrderTimeValid.text = "预计生效时间：待定"
                    tvOrderTimeExpired.text = "预计过期时间：待定"
                } else {
                    //非待定，正常展示
                    tvOrderTimeValid.text = "预计生效时间：" + entity.startTime
                    tvOrderTimeExpired.text = "预计过期时间：" + entity.endTime
                }
                // The state label is hidden for waiting orders and shown only for expired ones.
                tvOrderState.INVISIBLE()
            } else if(entity.state == "EXPIRED"){
                tvOrderTimeValid.text = "生效时间："+ entity.startTime
                tvOrderTimeExpired.text = "过期时间："+entity.endTime
                tvOrderState.VISIBLE()
            }
            tvOrderPrice.text = "实付款：￥" + entity.payAmount.removeTrailingZero()
            // A null or empty remark is treated as a paid purchase, so createdOn is labelled as
            // purchase time. Any remark relabels the same createdOn value as the time it was
            // obtained.
            if(entity.remark.isNullOrEmpty()){
                tvOrderTimeBuy.text = "购买时间："+entity.createdOn
            } else {
                tvOrderTimeBuy.text = "获得时间："+entity.createdOn
            }
            // The same remark test picks the note: a fixed paid-purchase label, or the remark
            // after a prefix.
            if(entity.remark.isNullOrEmpty()){
                tvNote.text = "付费购买"
            } else {
                tvNote.text = "备注："+entity.remark
            }
            // The badge is set on every bind in both directions so a reused holder never carries
            // it over from another order.
            if(entity.isTrail()){
                tv3Days.VISIBLE()
            } else {
                tv3Days.INVISIBLE()
            }
        }
    }
}
