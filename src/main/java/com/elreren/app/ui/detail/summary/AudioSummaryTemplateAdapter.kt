/*
 * Binds template entities to grid cells and marks the cell whose templateId equals
 * selectTemplate's. Setting either items or selectTemplate rebinds every cell, so a selection
 * change redraws the whole grid. Tapping a cell reports the item and the holder's current position
 * to onItemClick; the zoom icon opens the preview page.
 */
package com.elreren.app.ui.detail.summary

import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elreren.app.databinding.ListItemSummaryTemplateBinding
import com.elreren.app.ext.GONE
import com.elreren.app.ext.VISIBLE
import com.elreren.app.ext.imageCrossFade
import com.elreren.app.ext.setOnSingleClickListener
import com.elreren.app.http.entity.AudioSummaryTemplateEntity

/**
 * 总结模板弹窗的两列网格：选中项显示选中框，放大图标打开模板预览页。
 */
class AudioSummaryTemplateAdapter(private val activity: Activity) :
    RecyclerView.Adapter<AudioSummaryTemplateAdapter.TemplateVH>() {

    class TemplateVH(val binding: ListItemSummaryTemplateBinding) : RecyclerView.ViewHolder(binding.root)

    var items: List<AudioSummaryTemplateEntity> = listOf()
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var selectTemplate: AudioSummaryTemplateEntity? = null
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var onItemClick: ((AudioSummaryTemplateEntity, Int) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        TemplateVH(ListItemSummaryTemplateBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: TemplateVH, position: Int) {
        val item = items[position]
        val binding = holder.binding
        binding.tvTemplateName.text = item.title
        binding.ivTemplate.imageCrossFade(item.imgUrl)
        // Only the exact state "success" shows the label; any other state, or null, hides it.
        if (item.summaryState == "success") {
            binding.tvTemplateState.VISIBLE()
            binding.tvTemplateState.text = "已生成"
        } else {
            binding.tvTemplateState.GONE()
        }
        // Cells are matched by templateId, not by identity, so a selection object taken from
        // another list still marks the matching cell.
        if (item.templateId == selectTemplate?.templateId) binding.checkedLayout.VISIBLE() else binding.checkedLayout.GONE()
        binding.ivFocus.setOnSingleClickListener {
            // A null image or description is passed on as an empty string.
            AudioSummaryTemplatePreviewActivity.open(activity, item.bgImage ?: "", item.templateDesc ?: "")
        }
        binding.root.setOnSingleClickListener {
            // The position is read at tap time, so it follows moves made after binding; it is
            // NO_POSITION (-1) if the holder has been removed.
            onItemClick?.invoke(item, holder.bindingAdapterPosition)
        }
    }
}
