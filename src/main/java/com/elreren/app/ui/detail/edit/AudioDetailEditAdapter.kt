/*
 * Shows one editable row per sentence of zxEntity. Assigning zxEntity redraws every row, which is
 * how the initial load and undo refresh the list. onEditCallback is handed to each
 * AudioDetailEditVH at bind time so that edits reach the activity's history.
 */
package com.elreren.app.ui.detail.edit

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elreren.app.R
import com.elreren.app.http.entity.AudioDetailZXEntity
import com.elreren.app.utils.LogUtils

class AudioDetailEditAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var zxEntity: AudioDetailZXEntity? = null
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    // 编辑回调
    var onEditCallback: (() -> Unit)? = null

    /**
     * A null entity or sentence list shows no rows.
     */
    override fun getItemCount() = zxEntity?.resultDetail?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = LayoutInflater.from(parent.context).inflate(
            R.layout.list_item_audio_detail_zx_edit,
            parent,
            false
        )
        return AudioDetailEditVH(layout)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AudioDetailEditVH) {
            val index = holder.bindingAdapterPosition
            val entity = zxEntity?.resultDetail?.get(index)
            LogUtils.i("buildIndices", entity.toString())
            // 传递回调到 ViewHolder
            holder.onEditCallback = onEditCallback
            holder.render(entity)
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (holder is AudioDetailEditVH) {
            // 先禁用再启用 TextView
            holder.tvSentence.isEnabled = false  // 禁用TextView
            holder.tvSentence.isEnabled = true   // 启用TextView
        }
    }
}
