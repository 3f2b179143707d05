/*
 * Drives the audio detail RecyclerView from an AudioDetailEntity, whose state string decides how
 * many rows exist and which holder type each row gets, with row 0 always the header. In the
 * success state, each later row shows one entry of the derived zxEntity's resultDetail, together
 * with the search results for that sentence and the highlighted word. Every property setter
 * redraws the whole list. Click callbacks are plain function properties that the owner assigns,
 * and onBindViewHolder wires them into the holders on each bind.
 */
package com.elreren.app.ui.detail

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
import android.graphics.Color

class AudioDetailListAdapter(val viewModel: AudioDetailViewModel): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val TYPE_HEADER = 1
        const val TYPE_TEXT = 2
        const val TYPE_TEXT_FOOTER = 21
        const val TYPE_ZX = 3
        const val TYPE_ZX_EMPTY = 31
        const val TYPE_ZX_FAIL = 4
        const val TYPE_WAVE_VIEW = 5
    }

    /**
     * Assigning a non-null entity also rebuilds zxEntity from it, and that setter refreshes the
     * list before this one does; assigning null leaves zxEntity unchanged.
     */
    var detailEntity: AudioDetailEntity? = null
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            value?.let {
                zxEntity = it.convertZXEntity()
            }
            notifyDataSetChanged()
        }
    var searchResultList: List<AudioDetailSearchResultEntity> = arrayListOf()
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    var zxEntity: AudioDetailZXEntity? = null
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
    var highlightedWord: AudioDetailWordEntity? = null
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    var onWordClickListener: ((Int, AudioDetailSentenceEntity, AudioDetailWordEntity) -> Unit)? = null

    var onRetryZXClickListener: (() -> Unit)? = null

    var onSpeakerNameClick: ((Int) -> Unit)? = null

    var onEditTitleClick: (() -> Unit)? = null

    var onImageClickListener:((AudioRecordExtendImgModel)->Unit)? = null
    var onImageClick: ((AudioRecordExtendImgModel, Int) -> Unit)? = null
    /**
     * Row counts per state: no entity gives 0. Fail gives the header plus a retry row. Process or
     * waitzx gives the header plus a wave view when originalText is null or empty, and otherwise
     * the header, text and footer. Success gives the header plus one row per resultDetail entry,
     * so 3 entries give 4 rows, or the header plus an empty-state row when there are none. Any
     * other state shows only the header.
     */
    override fun getItemCount(): Int {
        if (detailEntity == null) return 0
        return when (detailEntity!!.state) {
            "fail" -> 2
            "process", "waitzx" -> {
                if ((detailEntity?.originalText ?: "").isEmpty()) {
                    2
                } else {
                    3
                }
            }
            "success" -> {
                val count = this.zxEntity?.resultDetail?.size?: 0
                if (count > 0) {
                    count+ 1
                } else {
                    2
                }
            }
            else -> 1
        }
    }

    /**
     * Must agree with getItemCount, which maps each state's rows to these types; positions not
     * matched in the when fall through to the success check and then to TYPE_TEXT.
     */
    override fun getItemViewType(position: Int): Int {
        val detailEntity = this.detailEntity ?: return TYPE_TEXT
        if(position == 0) return TYPE_HEADER
        when (detailEntity.state) {
            "fail" -> {
                if (position == 1) {
                    return TYPE_ZX_FAIL
                }
            }
            "process", "waitzx" -> {
                if ((detailEntity.originalText ?: "").isEmpty()) {
                    if (position == 1) {
                        return TYPE_WAVE_VIEW
                    }
                } else {
                    if (position == 1) {
                        return TYPE_TEXT
                    } else if (position == 2) {
                        return TYPE_TEXT_FOOTER
                    }
                }
            }
        }
        // After the header, all success rows share one type, chosen by whether resultDetail has
        // any entries.
        if (detailEntity.state == "success") {
            if ((zxEntity?.resultDetail?.size?: 0) > 0) {
                return TYPE_ZX
            }
            return TYPE_ZX_EMPTY
        }
        return TYPE_TEXT
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is AudioDetailHeaderVH -> {
                detailEntity?.let {
                    holder.render(it)
                }
                // Listeners are set again on every bind, so a recycled holder always calls the
                // callbacks that are currently assigned on the adapter.
                holder.topBar.editTitleIcon.setOnSingleClickListener {
                    onEditTitleClick?.invoke()
                }
                holder.topBar.imgsAdapter.onItemClick = { imgModel, index ->
                    onImageClick?.invoke(imgModel, index)
                }
            }
            is AudioDetailTextVH -> {
                detailEntity?.let {
                    holder.render(it)
                }
            }
            is AudioDetailZXVH -> {
                // Row 1 is resultDetail index 0 because row 0 is the header; the same offset picks
                // out the search results that belong to this sentence.
                val entity = zxEntity?.resultDetail?.get(position - 1)
                entity?.let {searchResultEntity ->
                    holder.render(
                        holder.bindingAdapterPosition,
                        searchResultEntity,
                        searchResultList.filter {
                            it.sentenceListIndex == position - 1
                        },
                        currentSearchResult,
                        highlightedWord
                    )
                }
                // The holder gets the function value the adapter holds right now, so a later
                // reassignment only reaches a holder on its next bind.
                holder.onWordClickListener = onWordClickListener
                holder.tvSpeakerName.setOnSingleClickListener {
                    onSpeakerNameClick?.invoke(entity!!.speakerId)
                }
                holder.imgListLayout.onImageClickListener = { _, imgModel ->
                    onImageClickListener?.invoke(imgModel)
                }
            }
            is AudioDetailZXFailVH -> {
                holder.retryButton.setOnSingleClickListener {
                    onRetryZXClickListener?.invoke()
                }
            }
            is AudioDetailWaveViewVH -> {
                // Only reached for process or waitzx entities without originalText, as
                // getItemViewType shows.
                holder.waveView.setDataProvider(DetailSoundWaveManager)
            }
        }
    }

    /**
     * Each type constant maps to its own layout; an unknown type gets a footer holder that wraps
     * an empty View instead of throwing.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_HEADER -> AudioDetailHeaderVH(inflater.inflate(R.layout.list_item_audio_detail_header, parent, false))
            TYPE_ZX_EMPTY -> AudioDetailZxEmptyVH(inflater.inflate(R.layout.list_item_audio_detail_zx_empty, parent, false))
            TYPE_ZX -> AudioDetailZXVH(inflater.inflate(R.layout.list_item_audio_detail_zx, parent, false))
            TYPE_ZX_FAIL -> AudioDetailZXFailVH(inflater.inflate(R.layout.list_item_audio_detail_zx_fail, parent, false))
            TYPE_TEXT -> AudioDetailTextVH(inflater.inflate(R.layout.list_item_audio_detail_text, parent, false))
            TYPE_TEXT_FOOTER -> AudioDetailTextFooterVH(inflater.inflate(R.layout.list_item_audio_detail_text_footer, parent, false))
            TYPE_WAVE_VIEW -> AudioDetailWaveViewVH(inflater.inflate(R.layout.list_item_audio_detail_waveview, parent, false))
            else -> AudioDetailTextFooterVH(View(parent.context))
        }
    }
}

/**
 * Fixed palette of seven colors, parsed once when this file's top-level declarations are first
 * loaded.
 */
val SPEAKER_COLORS = arrayListOf(
        Color.parseColor("#64B339"),
        Color.parseColor("#E95A5A"),
        Color.parseColor("#2A62FF"),
        Color.parseColor("#FF942A"),
        Color.parseColor("#6425E3"),
        Color.parseColor("#E51792"),
        Color.parseColor("#00B2A9"),
)
