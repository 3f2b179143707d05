/*
 * Shows recognised speech entries as list rows, each with a time, the recognised text with marked
 * ranges highlighted, and an optional translation. setAsrData copies a map's values into the
 * adapter's items. The bind hook tells each holder whether its row is the last one, so that row
 * can grey out its trailing characters. render builds SpannableStrings for the text and the
 * translation. It hides and blanks empty fields so a reused holder never keeps a previous row's
 * content.
 */
package com.elreren.app.ui.audio

import android.annotation.SuppressLint
import android.text.SpannableString
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import com.elreren.app.COLOR_GRAY9
import com.elreren.app.COLOR_MARK_BG
import com.elreren.app.R
import com.elreren.app.ui.audio.data.AudioRecordDataManager
import com.elreren.app.ext.GONE
import com.elreren.app.ext.VISIBLE
import com.elreren.app.ui.audio.asr.AsrTextData
import com.elreren.app.view.MarkIconTextView
import com.elreren.app.view.recyclerview.SimpleRecyclerViewAdapter
import com.elreren.app.view.recyclerview.SimpleRecyclerViewHolder

class AudioRecordAsrAdapter : SimpleRecyclerViewAdapter<AsrTextData, AudioRecordAsrAdapter.AsrTextVH>(
    R.layout.list_item_audio_record_asr,
    AsrTextVH::class.java
) {

    @SuppressLint("NotifyDataSetChanged")
    fun setAsrData(resMap: Map<String, AsrTextData>) {
        val list = mutableListOf<AsrTextData>()
        resMap.forEach { list.add(it.value) }
        setItems(list)
    }

    /** Shows the recording's current recognised entries again. */
    fun refreshAsrData() = setAsrData(AudioRecordDataManager.asrTextDataMap)

    override fun onBindSpecificViewHolder(holder: AsrTextVH, entity: AsrTextData, position: Int) {
        super.onBindSpecificViewHolder(holder, entity, position)
        // Only the final item is treated as last, so only its tail is greyed.
        holder.render(entity, position == listData.size - 1)
    }

    class AsrTextVH(itemView: View) : SimpleRecyclerViewHolder<AsrTextData>(itemView) {

        private val tvTime: TextView = itemView.findViewById(R.id.tv_time)
        private val tvText: MarkIconTextView = itemView.findViewById(R.id.tv_text)
        private val tvTranslate: TextView = itemView.findViewById(R.id.tv_translate)

        /**
         * This overload does nothing; rows are drawn through the two-argument render called from
         * onBindSpecificViewHolder.
         */
        override fun render(entity: AsrTextData) = Unit

        fun render(entity: AsrTextData, isLastPosition: Boolean) {
            tvTime.text = entity.time

            val text = entity.text
            if (!text.isNullOrEmpty()) {
                val sbText = SpannableString(text)

                val textLen = text.length

                if (isLastPosition) { // 最后一条末尾最多10个字灰显
                    var startPos = 0
                    // For a 25-character text the grey span covers 15..25; a 6-character text is
                    // greyed entirely, 0..6.
                    if (textLen > 10) {
                        startPos = textLen - 10
                    }
                    sbText.setSpan(
                        ForegroundColorSpan(
                            COLOR_GRAY9
                        ), startPos, textLen,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }

                // 高亮显示, 标记格式为 "起始位置,长度"
                entity.markList?.let {
                    // Each mark is clamped: a negative start or length becomes 0, and the end is
                    // capped at the text length. On a 10-character text, "8,5" highlights 8..10,
                    // while "12,3" gives start 12 and end 10 and is skipped. Entries without
                    // exactly two parts are ignored. A non-integer part throws, and the exception
                    // is swallowed, so one bad mark does not stop the rest.
                    it.forEach { m ->
                        try {
                            val split = m.split(",")
                            if (split.size == 2) {
                                var startPosition = split[0].toInt()
                                if (startPosition < 0) {
                                    startPosition = 0
                                }
                                var markLength = split[1].toInt()
                                if (markLength < 0) {
                                    markLength = 0
                                }
                                var endPosition = startPosition + markLength
                                if (endPosition > textLen) {
                                    endPosition = textLen
                                }

                                if (startPosition < endPosition) {
                                    sbText.setSpan(
                                        BackgroundColorSpan(
                                            COLOR_MARK_BG
                                        ), startPosition, endPosition, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                    )
                                }
                            }
                        } catch (_: Exception) {
                        }
                    }
                }

                // The raw mark strings also go to the view, with an empty list when there are
                // none.
                tvText.setMarkData(entity.markList ?: ArrayList())
                tvText.VISIBLE()
                tvText.text = sbText
            } else {
                // The marks are cleared so a reused row does not keep the previous entry's marks.
                tvText.setMarkData(ArrayList())
                tvText.GONE()
                tvText.text = ""
            }

            val transText = entity.transText
            if (!transText.isNullOrEmpty()) {
                val sbText = SpannableString(transText)

                // The translation gets the same grey tail on the last row, but no mark
                // highlighting.
                if (isLastPosition) { // 最后一条末尾最多10个字灰显
                    val transTextLen = transText.length
                    var startPos = 0
                    if (transTextLen > 10) {
                        startPos = transTextLen - 10
                    }
                    sbText.setSpan(
                        ForegroundColorSpan(
                            COLOR_GRAY9
                        ), startPos, transTextLen,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }

                tvTranslate.VISIBLE()
                tvTranslate.text = sbText
            } else {
                tvTranslate.GONE()
                tvTranslate.text = ""
            }
        }
    }
}
