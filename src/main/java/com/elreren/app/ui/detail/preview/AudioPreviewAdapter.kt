/*
 * Feeds a RecyclerView with one image header row followed by one row per recognized-text entry,
 * and rebuilds every row whenever either data property is assigned. The header holder receives the
 * entity and forwards image clicks through onImageClick. Each text holder renders the entry at its
 * position minus one.
 */
package com.elreren.app.ui.detail.preview

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.elreren.app.R
import com.elreren.app.http.entity.AudioDetailEntity
import com.elreren.app.ui.audio.AudioRecordExtendImgModel
import com.elreren.app.ui.audio.asr.AsrTextData

class AudioPreviewAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        const val TYPE_HEADER = 1
        const val TYPE_TEXT = 2
    }

    var asrTextDataList: List<AsrTextData>? = null
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var detailEntity: AudioDetailEntity? = null
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var onImageClick: ((entity: AudioRecordExtendImgModel, position: Int) -> Unit)? = null

    override fun getItemViewType(position: Int): Int {
        // Without an entity, every row is a text row, including position 0. That row maps to index
        // -1, finds no entry and is left unbound.
        if (detailEntity == null) {
            return TYPE_TEXT
        }
        return when (position) {
            0 -> TYPE_HEADER
            else -> TYPE_TEXT
        }
    }

    fun isEmptyList(): Boolean {
        // True for both a null list and an empty one.
        return asrTextDataList.isNullOrEmpty()
    }

    override fun getItemCount(): Int {
        // One slot is always reserved for the header. Three entries give four rows, and a null
        // list still gives one.
        return (asrTextDataList?.size ?: 0) + 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AudioPreviewHeaderVH) {
            detailEntity?.let {
                holder.render(it)
                // The lambda reads onImageClick only when an image is tapped, so a handler
                // assigned after binding is still used.
                holder.imgsAdapter.onItemClick = { entity, position ->
                    onImageClick?.invoke(entity, position)
                }
            }
        } else if (holder is AudioPreviewTextVH) {
            // Row 1 maps to entry 0. getOrNull turns an out-of-range index into no render instead
            // of an exception.
            val asrTextData = asrTextDataList?.getOrNull(holder.bindingAdapterPosition - 1)
            asrTextData?.let {
                holder.render(it)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_HEADER -> {
                val view =
                    inflater.inflate(R.layout.list_item_audio_preview_header, parent, false)
                AudioPreviewHeaderVH(view)
            }

            TYPE_TEXT -> {
                val view =
                    inflater.inflate(R.layout.list_item_audio_detail_text, parent, false)
                AudioPreviewTextVH(view)
            }

            else -> {
                AudioPreviewTextVH(View(parent.context))
            }
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // 切换 enabled 状态以刷新文本控件
        if (holder is AudioPreviewTextVH) {
            holder.tvText.isEnabled = false
            holder.tvText.isEnabled = true
        }
    }
}
