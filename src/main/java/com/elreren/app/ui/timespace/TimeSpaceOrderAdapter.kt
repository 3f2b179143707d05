/*
 * Binds TimeSpaceOrderEntity rows into list_item_timespace_order views. The base adapter is given
 * the layout and the ViewHolder class through its constructor. Each holder looks up its five
 * TextViews once at creation. render then fills them with the product name, labelled start, end
 * and purchase times, and the paid amount.
 */
package com.elreren.app.ui.timespace

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView

import com.elreren.app.R
import com.elreren.app.ext.removeTrailingZero
import com.elreren.app.http.entity.TimeSpaceOrderEntity
import com.elreren.app.view.recyclerview.SimpleRecyclerViewAdapter
import com.elreren.app.view.recyclerview.SimpleRecyclerViewHolder

class TimeSpaceOrderAdapter : SimpleRecyclerViewAdapter<TimeSpaceOrderEntity, TimeSpaceOrderAdapter.ViewHolder>(
	R.layout.list_item_timespace_order, ViewHolder::class.java
) {
	class ViewHolder(itemView: View) : SimpleRecyclerViewHolder<TimeSpaceOrderEntity>(itemView) {
		private val tvOrderName: TextView
		private val tvOrderTimeValid: TextView
		private val tvOrderTimeExpired: TextView
		private val tvOrderTimeBuy: TextView
		private val tvOrderPrice: TextView

		init {
			tvOrderName = itemView.findViewById(R.id.tv_order_name)
			tvOrderTimeValid = itemView.findViewById(R.id.tv_order_time_valid)
			tvOrderTimeExpired = itemView.findViewById(R.id.tv_order_time_expired)
			tvOrderTimeBuy = itemView.findViewById(R.id.tv_order_time_buy)
			tvOrderPrice = itemView.findViewById(R.id.tv_order_price)
		}

		/**
		 * The labels are fixed Chinese strings joined to entity fields, so lint's SetTextI18n
		 * warning is suppressed for this method.
		 */
		@SuppressLint("SetTextI18n")
		override fun render(entity: TimeSpaceOrderEntity) {
			tvOrderName.text = entity.productName
			tvOrderTimeValid.text = "生效时间：" + entity.startTime
			tvOrderTimeExpired.text = "过期时间：" + entity.endTime
			tvOrderTimeBuy.text = "购买时间：" + entity.createdOn
			// The amount passes through removeTrailingZero before the yuan-sign prefix is
			// attached.
			tvOrderPrice.text = "实付款：￥" + entity.payAmount.removeTrailingZero()
		}
	}

	override fun onBindSpecificViewHolder(holder: ViewHolder, entity: TimeSpaceOrderEntity, position: Int) {
		super.onBindSpecificViewHolder(holder, entity, position)
	}
}
