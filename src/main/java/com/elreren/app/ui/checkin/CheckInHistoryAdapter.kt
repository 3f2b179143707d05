/*
 * Binds each CheckInHistoryEntity row by mapping its type and state strings to Chinese labels and
 * date lines. The adapter gets its layout and holder class from SimpleRecyclerViewAdapter, and the
 * ViewHolder caches its five TextViews once when it is created.
 */
package com.elreren.app.ui.checkin

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import com.elreren.app.R
import com.elreren.app.ext.VISIBLE
import com.elreren.app.http.entity.CheckInHistoryEntity
import com.elreren.app.view.recyclerview.SimpleRecyclerViewAdapter
import com.elreren.app.view.recyclerview.SimpleRecyclerViewHolder

class CheckInHistoryAdapter :
        SimpleRecyclerViewAdapter<CheckInHistoryEntity, CheckInHistoryAdapter.ViewHolder>(
                R.layout.list_item_checkin_history,
                ViewHolder::class.java
        ) {

    class ViewHolder(itemView: View) : SimpleRecyclerViewHolder<CheckInHistoryEntity>(itemView) {
        private val tvName: TextView = itemView.findViewById(R.id.tv_name)
        private val tvState: TextView = itemView.findViewById(R.id.tv_state)
        private val tvTime: TextView = itemView.findViewById(R.id.tv_time)
        private val tvCheckInTime: TextView = itemView.findViewById(R.id.tv_checkin_time)
        private val tvExpiredTime: TextView = itemView.findViewById(R.id.tv_expired_time)

        @SuppressLint("SetTextI18n")
        override fun render(entity: CheckInHistoryEntity) {
            // The type "checkIn_reward" shows 连签奖. "checkIn_day" and any other value, including
            // null, fall back to 签到盲盒.
            if (entity.type == "checkIn_day"){
                tvName.text = "签到盲盒"
            }else if (entity.type == "checkIn_reward"){
                tvName.text = "连签奖"
            }else{
                tvName.text = "签到盲盒"
            }
            // The state decides both the label and the expiry line. "NORMAL" and "WAITINGEFFECT"
            // show an estimated expiry, while "EXPIRED" shows the actual expiry. With any other
            // state, this block leaves tvState and tvExpiredTime as they were.
            if (entity.state == "NORMAL"){
                tvState.text = "生效中"
                tvExpiredTime.VISIBLE()
                tvExpiredTime.text = "预计到期时间：${entity.endTime}"
            }else if (entity.state == "EXPIRED"){
                tvState.text = "已过期"
                tvExpiredTime.text = "到期时间：${entity.endTime}"
            }else if (entity.state == "WAITINGEFFECT"){
                // The expected expiry of this item is shown.
                tvState.text = "待生效"
                tvExpiredTime.VISIBLE()
                tvExpiredTime.text = "预计到期时间：${entity.endTime}"
            }
            // These two fields are set for every row, whatever the state.
            tvTime.text = entity.startTime
            tvCheckInTime.text = "生效时间：${entity.checkInDate}"
        }
    }
}
