/*
 * Feeds a RecyclerView with one header row built from detailEntity, then one row per sentence in
 * zxEntity.resultDetail, or a single placeholder row when there are no sentences. Setting
 * detailEntity also derives zxEntity from it. Every public property setter calls
 * notifyDataSetChanged, so bound rows re-read the shared state: playback time, search hits and
 * markers. Updates to currentTime are throttled to at most one refresh per 300 ms. Click callbacks
 * stored on the adapter are copied into holders during binding, so a new callback only reaches
 * rows that are bound afterwards.
 */
package com.elreren.app.ui.detail.transfer

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elreren.app.R
import com.elreren.app.ext.setOnSingleClickListener
import com.elreren.app.http.entity.AudioDetailEntity
import com.elreren.app.http.entity.AudioDetailSearchResultEntity
import com.elreren.app.http.entity.AudioDetailSentenceEntity
import com.elreren.app.http.entity.AudioDetailWordEntity
import com.elreren.app.http.entity.AudioDetailZXEntity
import com.elreren.app.ui.audio.AudioRecordExtendImgModel
import com.elreren.app.ui.audio.AudioRecordExtendMarkerModel

class AudioTransferAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    
    /**
     * A non-null value also goes through the zxEntity setter, so one assignment causes two full
     * refreshes. Assigning null leaves the previous zxEntity in place.
     */
    var detailEntity: AudioDetailEntity? = null
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            if (value != null) {
                zxEntity = value.convertZXEntity()
            }
            notifyDataSetChanged()
        }
    
    var zxEntity: AudioDetailZXEntity? = null
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    
    var aiHjRecordMarkReqList: List<AudioRecordExtendMarkerModel>? = null
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    
    var currentSearchResult: AudioDetailSearchResultEntity? = null
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    
    /**
     * Holds hits for all sentences. Each sentence row receives only the entries whose
     * sentenceListIndex matches its own sentence index.
     */
    var searchResultList: List<AudioDetailSearchResultEntity> = mutableListOf()
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    
    
    private var lastUpdateTime = 0L               // 上次更新时间戳
    private val updateThresholdMs = 300         // 刷新间隔阈值(毫秒)
    
    /**
     * Values that arrive less than 300 ms after the last accepted one are dropped, not queued. For
     * example, if one value is accepted at 1000 ms, a set at 1200 ms is ignored and a set at 1300
     * ms is applied.
     */
    var currentTime = -1L
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            val now = System.currentTimeMillis()
            if (now - lastUpdateTime >= updateThresholdMs) {
                field = value
                lastUpdateTime = now
                notifyDataSetChanged()
            }
        }
    
    var onWordClickListener: ((Int, AudioDetailSentenceEntity, AudioDetailWordEntity) -> Unit)? =
        null
    var onEditClickListener: ((AudioDetailSentenceEntity) -> Unit)? = null
    
    var onSpeakerNameClick: ((Int) -> Unit)? = null
    var onImageClick: ((AudioRecordExtendImgModel, Int) -> Unit)? = null
    
    var onImageClickListener: ((AudioRecordExtendImgModel) -> Unit)? = null
    
    /**
     * With no detail there are no rows. With 5 sentences the count is 6 (header plus 5 rows). With
     * an empty or null sentence list the count is 2 (header plus placeholder).
     */
    override fun getItemCount(): Int {
        if (detailEntity == null) {
            return 0
        }
        
        return (zxEntity?.resultDetail?.size ?: 0)
            .takeIf { it > 0 }
            ?.let { it + 1 }
        // header item
        ?: 2 // header + empty item
    }
    
    override fun getItemViewType(position: Int): Int {
        if (detailEntity == null) {
            return TYPE_ZX_EMPTY
        }
        
        if (position == 0) {
            return TYPE_HEADER
        }
        // Any position after the header counts as a sentence row whenever at least one sentence
        // exists. The placeholder type is used only when the list is empty or null.
        return zxEntity?.resultDetail?.size
            ?.takeIf { it > 0 }
            ?.let { TYPE_ZX }
            ?: TYPE_ZX_EMPTY
    }
    
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AudioTransferHeaderVH) {
            detailEntity?.let { detailEntity ->
                holder.render(detailEntity)
                holder.imgsAdapter.onItemClick = { imgBean, index ->
                    onImageClick?.invoke(imgBean, index)
                }
            }
        } else if (holder is AudioTransferVH) {
            // Subtracts the header row to get the sentence index. For example, adapter position 3
            // maps to resultDetail[2], which also keys the search-result filter below.
            val entityIndex = holder.bindingAdapterPosition - 1
            val entity = zxEntity?.resultDetail?.get(entityIndex)
            entity?.let {
                // This local list shadows the property and keeps only the hits for this sentence.
                val searchResultList = searchResultList.filter {
                    it.sentenceListIndex == entityIndex
                }
                holder.render(
                    adapterPosition = holder.bindingAdapterPosition,
                    isTranslate = detailEntity?.isTranslate == "1",
                    sentenceEntity = it,
                    currentTime = currentTime,
                    searchResults = searchResultList,
                    currentSearchResults = currentSearchResult,
                    aiHjRecordMarkReqList = this.aiHjRecordMarkReqList
                )
            }
            // These callbacks are assigned on every bind, outside the null check on the sentence,
            // so a recycled holder always carries the adapter's current callbacks.
            holder.onWordClickListener = onWordClickListener
            holder.onEditClickListener = onEditClickListener
            // Reports the speakerId of the sentence bound in this pass; the lambda captures entity
            // at bind time.
            holder.tvSpeakerName.setOnSingleClickListener {
                onSpeakerNameClick?.invoke(entity!!.speakerId)
            }
            // The first lambda argument is discarded, so only the image model is passed on.
            holder.imgListLayout.onImageClickListener = { _, imgBase ->
                onImageClickListener?.invoke(imgBase)
            }
        }
    }
    
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        if (viewType == TYPE_HEADER) {
            return AudioTransferHeaderVH(
                inflater.inflate(
                    R.layout.list_item_audio_transfer_header,
                    parent,
                    false
                )
            )
        } else if (viewType == TYPE_ZX) {
            return AudioTransferVH(
                inflater.inflate(
                    R.layout.list_item_audio_detail_zx,
                    parent,
                    false
                )
            )
        } else if (viewType == TYPE_ZX_EMPTY) {
            return AudioTransferEmptyVH(
                inflater.inflate(
                    R.layout.list_item_audio_detail_zx_empty,
                    parent,
                    false
                )
            )
        }
        
        // An unknown view type gets an empty plain View inside the placeholder holder.
        return AudioTransferEmptyVH(
            View(parent.context)
        )
    }
    
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Runs each time a sentence row is attached to the window, including recycled rows that
        // were already bound.
        if (holder is AudioTransferVH) {
            holder.tvSentence.also {
                it.isEnabled = false
                it.isEnabled = true
            }
            holder.tvTranslate.also {
                it.isEnabled = false
                it.isEnabled = true
            }
        }
    }
    
    companion object {
        /**
         * These constants only need to be distinct from each other: getItemViewType returns them,
         * and onCreateViewHolder maps each one to a holder and layout.
         */
        const val TYPE_HEADER = 1
        const val TYPE_ZX = 3
        const val TYPE_ZX_EMPTY = 31
    }
}
