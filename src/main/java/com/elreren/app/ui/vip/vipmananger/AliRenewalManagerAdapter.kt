/*
 * Turns Ali subscription records into list rows and shows a cancel button on active ones. DIFF
 * treats records with the same id as the same row and redraws a row when its record no longer
 * compares equal. onBindViewHolder fills the texts, using fallbacks for a blank status name and a
 * blank pay channel. Cancel taps go to the onCancelClick lambda that the owning screen supplies.
 */
package com.elreren.app.ui.vip.vipmananger

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.elreren.app.databinding.ItemAliRenewalSubscribeBinding
import com.elreren.app.ext.GONE
import com.elreren.app.ext.VISIBLE
import com.elreren.app.ext.setOnSingleClickListener
import com.elreren.app.http.entity.AliSubscribeRecordEntity

class AliRenewalManagerAdapter(
    private val onCancelClick: (AliSubscribeRecordEntity) -> Unit
) : ListAdapter<AliSubscribeRecordEntity, AliRenewalManagerAdapter.VH>(DIFF) {

    class VH(val binding: ItemAliRenewalSubscribeBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<AliSubscribeRecordEntity>() {
            // Records with the same id are the same row, so a refreshed record whose status
            // changed updates in place rather than being removed and added again.
            override fun areItemsTheSame(oldItem: AliSubscribeRecordEntity, newItem: AliSubscribeRecordEntity): Boolean = oldItem.id == newItem.id
            // Uses ==, so the row rebinds whenever the record's equals reports any difference.
            override fun areContentsTheSame(oldItem: AliSubscribeRecordEntity, newItem: AliSubscribeRecordEntity): Boolean = oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(ItemAliRenewalSubscribeBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val item = getItem(position)
        val binding = holder.binding
        binding.tvProductName.text = item.productName
        // A blank statusName, whether empty or only whitespace, falls back to mapping the raw
        // status code. For example "UNSIGN" gives 已解约, and an unknown code is shown as it is.
        binding.tvStatus.text = if (!item.statusName.isBlank()) item.statusName else fallbackStatusName(item.status)
        binding.tvOpenTime.text = "开通时间：${item.openTime}"
        binding.tvNextPayTime.text = "下次续费时间：${item.nextPayTime}"
        val payChannel = item.payChannel
        binding.tvPayChannel.text = if (payChannel.isBlank()) "支付宝" else payChannel
        // Holders are recycled, so the inactive branch both hides the button and clears its
        // listener. Otherwise a reused holder could keep a listener that points at an earlier
        // item.
        if (item.isActive) {
            binding.tvCancel.VISIBLE()
            // The lambda captures the item bound at this point, so the callback receives that
            // record.
            binding.tvCancel.setOnSingleClickListener { onCancelClick(item) }
        } else {
            binding.tvCancel.GONE()
            binding.tvCancel.setOnClickListener(null)
        }
    }

    // Shown when the server sends no status name
    private fun fallbackStatusName(status: String): String = when (status) {
        "NORMAL" -> "生效中"
        "UNSIGN" -> "已解约"
        else -> status
    }
}
