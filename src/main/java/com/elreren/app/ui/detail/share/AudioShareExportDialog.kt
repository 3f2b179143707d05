/*
 * Bottom sheet that previews a recording's sentences and lets the user choose which fields go into
 * an export of the given type: speaker, start time and translation. The caller supplies rows
 * through setDetailEntity, which hands resultDetail to the inner adapter. Each option tap flips a
 * flag, swaps its check icon, adds or removes the option key in selOptions and pushes the flag to
 * the adapter, whose setter redraws every row. The export button passes type and selOptions to
 * onExportClick. When isTranslate is false, the translation option is hidden and dropped from the
 * start.
 */
package com.elreren.app.ui.detail.share

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.elreren.app.R
import com.elreren.app.SCREEN_HEIGHT
import com.elreren.app.STATUS_BAR_HEIGHT
import com.elreren.app.TOOLBAR_HEIGHT
import com.elreren.app.databinding.BottomDialogAudioShareExportBinding
import com.elreren.app.ext.GONE
import com.elreren.app.ext.VISIBLE
import com.elreren.app.ext.millisecondFormatTime
import com.elreren.app.ext.setOnSingleClickListener
import com.elreren.app.http.entity.AudioDetailSentenceEntity
import com.elreren.app.http.entity.AudioDetailZXEntity
import com.elreren.app.view.recyclerview.SimpleRecyclerViewAdapter
import com.elreren.app.view.recyclerview.SimpleRecyclerViewHolder

class AudioShareExportDialog(context: Context, val isTranslate: Boolean, val type: AudioShareExportTypeEnum) :
    Dialog(context) {

    companion object {

        /**
         * These keys are stored in selOptions and handed to onExportClick to name the fields kept
         * in the export.
         */
        const val OPTION_SPEAKER = "speaker"
        const val OPTION_TIME = "time"
        const val OPTION_TRANSLATE = "translate"
    }

    private val viewBinding = BottomDialogAudioShareExportBinding.inflate(layoutInflater)

    var onBackClick: (() -> Unit)? = null
    var onExportClick: ((AudioShareExportTypeEnum, ArrayList<String>) -> Unit)? = null

    private var showSpeaker = true
    private var showTime = true
    private var showTranslate = true

    /**
     * Starts with all three keys to match the three true flags, and toggling moves a key to the
     * end. For example, turning speaker off and then on gives time, translate, speaker. The same
     * list object is passed on export, so later toggles change what a caller holds.
     */
    private val selOptions = arrayListOf(OPTION_SPEAKER, OPTION_TIME, OPTION_TRANSLATE)

    private val adapter = AudioShareExportAdapter(isTranslate)

    init {
        setContentView(viewBinding.root)
        window?.let { window ->
            window.attributes.gravity = Gravity.BOTTOM
            window.attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
            // Sheet height is the screen height minus the toolbar plus the status bar, e.g. 2000 -
            // 150 + 80 = 1930.
            window.attributes.height = SCREEN_HEIGHT - TOOLBAR_HEIGHT + STATUS_BAR_HEIGHT

            window.attributes.windowAnimations = R.style.BottomDialog
            window.attributes?.dimAmount = 0.5f
            window.setBackgroundDrawable(ColorDrawable())
        }

        // The back callback runs before dismiss, whereas the export button never dismisses the
        // dialog.
        viewBinding.ivBack.setOnSingleClickListener {
            onBackClick?.invoke()
            dismiss()
        }

        viewBinding.recyclerView.layoutManager = LinearLayoutManager(context)
        viewBinding.recyclerView.adapter = adapter

        // Each toggle alternates between add and remove, starting from a present key, so a key
        // never appears twice in selOptions.
        viewBinding.optionSpeaker.setOnSingleClickListener {
            showSpeaker = !showSpeaker
            if (showSpeaker) {
                viewBinding.optionSpeaker.iconRes = R.drawable.icon_checked_1
                selOptions.add(OPTION_SPEAKER)
            } else {
                viewBinding.optionSpeaker.iconRes = R.drawable.icon_check_1
                selOptions.remove(OPTION_SPEAKER)
            }
            // The adapter setter calls notifyDataSetChanged, so the preview updates on every tap.
            adapter.showSpeaker = showSpeaker
        }
        viewBinding.optionTime.setOnSingleClickListener {
            showTime = !showTime
            if (showTime) {
                viewBinding.optionTime.iconRes = R.drawable.icon_checked_1
                selOptions.add(OPTION_TIME)
            } else {
                viewBinding.optionTime.iconRes = R.drawable.icon_check_1
                selOptions.remove(OPTION_TIME)
            }
            adapter.showTime = showTime
        }
        viewBinding.optionTranslate.setOnSingleClickListener {
            showTranslate = !showTranslate
            if (showTranslate) {
                viewBinding.optionTranslate.iconRes = R.drawable.icon_checked_1
                selOptions.add(OPTION_TRANSLATE)
            } else {
                viewBinding.optionTranslate.iconRes = R.drawable.icon_check_1
                selOptions.remove(OPTION_TRANSLATE)
            }
            adapter.showTranslate = showTranslate
        }
        viewBinding.btnExport.setOnSingleClickListener {
            onExportClick?.invoke(type, selOptions)
        }

        // This runs after the listeners are set. Without a translation the key is removed, so an
        // export never asks for it. showTranslate stays true but is ignored, because each row also
        // checks isTranslate.
        if (isTranslate) {
            viewBinding.optionTranslate.VISIBLE()
        } else {
            viewBinding.optionTranslate.GONE()
            selOptions.remove(OPTION_TRANSLATE)
        }
    }

    /**
     * Rows come only from resultDetail, and calling this again passes the new list to setItems.
     */
    fun setDetailEntity(detailZXEntity: AudioDetailZXEntity) {
        adapter.setItems(detailZXEntity.resultDetail)
    }

    /**
     * Holds the three display flags read at bind time; each setter rebinds all rows, since the
     * flags apply to every sentence.
     */
    class AudioShareExportAdapter(val isTranslate: Boolean) :
        SimpleRecyclerViewAdapter<AudioDetailSentenceEntity, AudioShareExportVH>(
            R.layout.list_item_audio_share_export, AudioShareExportVH::class.java
        ) {

        var showSpeaker = true
            @SuppressLint("NotifyDataSetChanged")
            set(value) {
                field = value
                notifyDataSetChanged()
            }
        var showTime = true
            @SuppressLint("NotifyDataSetChanged")
            set(value) {
                field = value
                notifyDataSetChanged()
            }
        var showTranslate = true
            @SuppressLint("NotifyDataSetChanged")
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun onBindSpecificViewHolder(
            holder: AudioShareExportVH,
            entity: AudioDetailSentenceEntity,
            position: Int
        ) {
            // refresh runs after the base bind, so its visibility choices are the last ones
            // applied to the row.
            super.onBindSpecificViewHolder(holder, entity, position)
            holder.refresh(entity, isTranslate, showSpeaker, showTime, showTranslate)
        }
    }

    /**
     * render fills the texts from the entity, while refresh only switches what is visible from the
     * dialog's flags.
     */
    class AudioShareExportVH(itemView: View) :
        SimpleRecyclerViewHolder<AudioDetailSentenceEntity>(itemView) {

        private val layoutSpeaker: View = itemView.findViewById(R.id.layout_speaker)
        private val tvUserName: TextView = itemView.findViewById(R.id.tv_speaker_name)
        private val tvTime: TextView = itemView.findViewById(R.id.tv_start_time)
        private val tvContent: TextView = itemView.findViewById(R.id.tv_sentence)
        private val tvTranslate: TextView = itemView.findViewById(R.id.tv_translate)
        private val lineTranslate: View = itemView.findViewById(R.id.line_translate)

        fun refresh(
            entity: AudioDetailSentenceEntity,
            isTranslate: Boolean,
            showSpeaker: Boolean,
            showTime: Boolean,
            showTranslate: Boolean
        ) {
            if (showSpeaker) tvUserName.VISIBLE() else tvUserName.GONE()
            if (showTime) tvTime.VISIBLE() else tvTime.GONE()
            // Translation needs all three conditions: a translated recording, the option on, and
            // non-empty text on this sentence. Otherwise the divider and text hide together, so a
            // sentence with a null translation shows no empty divider.
            if (isTranslate && showTranslate &&
                !entity.translate.isNullOrEmpty()
            ) {
                lineTranslate.VISIBLE()
                tvTranslate.VISIBLE()
                tvTranslate.text = entity.translate
            } else {
                lineTranslate.GONE()
                tvTranslate.GONE()
            }
        }

        @SuppressLint("SetTextI18n")
        override fun render(entity: AudioDetailSentenceEntity) {
            if (entity.speakerName.isNullOrEmpty()) {
                // Without a name, the label uses speakerId + 1, so id 0 shows as the first
                // speaker.
                tvUserName.text = "说话人${entity.speakerId + 1}"
            } else tvUserName.text = entity.speakerName
            tvTime.text = entity.startTime.millisecondFormatTime()
            tvContent.text = entity.getSentenceContent()
            // layoutSpeaker follows the entity's showSpeakName, separately from the showSpeaker
            // toggle, which only changes tvUserName.
            if (entity.showSpeakName) {
                layoutSpeaker.VISIBLE()
            } else layoutSpeaker.GONE()
        }
    }
}
