/*
 * Binds one transcribed sentence into a RecyclerView row: an optional speaker header, a sentence
 * whose words can each be clicked, an optional translation and a list of images. render builds the
 * sentence text through buildClickableText, which appends the words one by one and paints marker
 * and playback backgrounds on them; applyHighlightSpans then adds the search backgrounds last. The
 * holder keeps lastHighlightWordIndex across render calls, so the playback highlight can stay on
 * the last spoken word for a short while after playback moves past it. Word clicks and the "编辑"
 * selection action are passed to the owner through the two listener fields, and they do nothing
 * while those fields are null.
 */
package com.elreren.app.ui.detail.transfer

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.BackgroundColorSpan
import android.text.style.ClickableSpan
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.elreren.app.COLOR_MARK_BG
import com.elreren.app.R
import com.elreren.app.SPEAKER_COLORS
import com.elreren.app.TRANSLATE_COLORS
import com.elreren.app.copyTextToClipboard
import com.elreren.app.ext.GONE
import com.elreren.app.ext.VISIBLE
import com.elreren.app.ext.dp
import com.elreren.app.ext.millisecondFormatTime
import com.elreren.app.http.entity.AudioDetailSearchResultEntity
import com.elreren.app.http.entity.AudioDetailSentenceEntity
import com.elreren.app.http.entity.AudioDetailWordEntity
import com.elreren.app.ui.audio.AudioRecordExtendMarkerModel
import com.elreren.app.ui.detail.RoundedImageViewVerticalLayout
import com.elreren.app.view.RoundRectDrawable
import com.elreren.app.view.Toasty

import kotlin.math.abs

class AudioTransferVH(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Receives the adapter position captured when render ran, not the holder's live position; when
     * this is null, word clicks are ignored.
     */
    var onWordClickListener: ((position: Int, sentenceEntity: AudioDetailSentenceEntity, wordEntity: AudioDetailWordEntity) -> Unit)? =
        null

    /**
     * Called from the "编辑" selection item with the sentence bound by the latest render.
     */
    var onEditClickListener: ((sentenceEntity: AudioDetailSentenceEntity) -> Unit)? = null
    val speakerContainer: ViewGroup = itemView.findViewById(R.id.speaker_container)
    val tvSpeakerName: TextView = itemView.findViewById(R.id.tv_speaker_name)
    val tvStartTime: TextView = itemView.findViewById(R.id.tv_start_time)
    val tvSentence: TextView = itemView.findViewById(R.id.tv_sentence)
    val tvTranslate: TextView = itemView.findViewById(R.id.tv_translate)
    val lineTranslate: View = itemView.findViewById(R.id.line_translate)
    val imgListLayout: RoundedImageViewVerticalLayout =
        itemView.findViewById(R.id.imgListLayout)
    /**
     * Index of the last word whose time range contained currentTime. It is kept across render
     * calls and is only checked against the bounds of the current word list.
     */
    private var lastHighlightWordIndex: Int? = null
    /**
     * Milliseconds: how far currentTime may be from the last highlighted word's endMs before that
     * word stops being highlighted again.
     */
    private val highlightGapThresholdMs = 5000
    val sentenceContainer: View = itemView.findViewById(R.id.sentence_container)

    init {
        // ==== 强制 TextView 支持长按、复制（不可编辑） ====
        tvSentence.movementMethod = LinkMovementMethod.getInstance() // 支持单词点击
        tvSentence.showSoftInputOnFocus = false // 不弹键盘
        tvSentence.setTextIsSelectable(true) // 允许选中文本
        tvSentence.isFocusable = true // 可以获得焦点
        tvSentence.isLongClickable = true // 可长按触发选择


        // ==== 防父布局 RecyclerView 抢事件 ====
        tvSentence.setOnLongClickListener { v ->
            v.parent.requestDisallowInterceptTouchEvent(true)
            // Focus in touch mode is turned on only when a long press starts, so that selection
            // can begin without a normal tap focusing the view first.
            tvSentence.isFocusableInTouchMode = true
            tvSentence.requestFocus()
            // Returning false lets the TextView still run its own long-press handling, which
            // starts the text selection.
            false
        }
    }


    @SuppressLint("SetTextI18n")
    fun render(
        adapterPosition: Int,
        isTranslate: Boolean,
        sentenceEntity: AudioDetailSentenceEntity,
        searchResults: List<AudioDetailSearchResultEntity>,
        currentSearchResults: AudioDetailSearchResultEntity?,
        currentTime: Long,
        aiHjRecordMarkReqList: List<AudioRecordExtendMarkerModel>? = null,
    ) {

        if (sentenceEntity.showSpeakName) {
            speakerContainer.VISIBLE()
            // An empty or null name falls back to a number based on the id, so speakerId 0 shows
            // "说话人1".
            tvSpeakerName.text =
                if (sentenceEntity.speakerName.isNullOrEmpty()) "说话人${sentenceEntity.speakerId + 1}" else sentenceEntity.speakerName
            tvStartTime.text = sentenceEntity.startTime.millisecondFormatTime()
            // The modulo makes ids wrap around the palette: with 4 colours, speakerId 6 uses index
            // 2.
            val color = SPEAKER_COLORS[sentenceEntity.speakerId % SPEAKER_COLORS.size]
            tvSpeakerName.setTextColor(color)
        } else {
            speakerContainer.GONE()
        }

        // The click lambda captures this render's adapterPosition and sentenceEntity.
        tvSentence.text = buildClickableText(
            sentenceEntity.wordList,
            searchResults,
            currentSearchResults,
            currentTime,
            aiHjRecordMarkReqList
        ) { wordEntity ->
            onWordClickListener?.invoke(adapterPosition, sentenceEntity, wordEntity)
        }
        //以下是图片
        imgListLayout.setImgList(sentenceEntity.imgList)
        if (!isTranslate) {
            lineTranslate.GONE()
            tvTranslate.GONE()
            // An empty ColorDrawable clears the rounded tint that a recycled row may still have
            // from an earlier translated binding.
            sentenceContainer.background = ColorDrawable()
        } else {
            if (sentenceEntity.translate.isNullOrEmpty()) {
                lineTranslate.GONE()
                tvTranslate.GONE()
            } else {
                lineTranslate.VISIBLE()
                tvTranslate.VISIBLE()
            }
            // The text is set even when it is empty, so a recycled row does not keep an earlier
            // translation.
            tvTranslate.text = sentenceEntity.translate
            // Translation backgrounds use the same modulo-by-speaker palette rule as the speaker
            // name colour.
            val color = TRANSLATE_COLORS[sentenceEntity.speakerId % TRANSLATE_COLORS.size]
            sentenceContainer.background = RoundRectDrawable(
                color, 0, 0f, floatArrayOf(4f.dp, 4f.dp, 4f.dp, 4f.dp)
            )
        }

        // The callback is rebuilt on every render, so Edit and Copy act on the sentence that is
        // currently bound.
        tvSentence.customSelectionActionModeCallback = object : ActionMode.Callback {
            override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
                menu.add(0, 1, 0, "编辑").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                menu.add(0, 2, 1, "复制").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                return true
            }

            // Removes the system copy, paste, cut and select-all entries, so the menu shows the
            // two custom items instead.
            override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
                // 清除系统默认项
                menu.removeItem(android.R.id.copy)
                menu.removeItem(android.R.id.paste)
                menu.removeItem(android.R.id.cut)
                menu.removeItem(android.R.id.selectAll)
                return false
            }

            override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
                return when (item.itemId) {
                    1 -> { // 编辑
                        onEditClickListener?.invoke(sentenceEntity)
                        mode.finish()
                        true
                    }

                    2 -> { // 复制
                        // selectionStart can be larger than selectionEnd when the user drags
                        // backwards, so the bounds are put in order before subSequence.
                        val start = minOf(tvSentence.selectionStart, tvSentence.selectionEnd)
                        val end = maxOf(tvSentence.selectionStart, tvSentence.selectionEnd)
                        val selectedText = tvSentence.text.subSequence(start, end).toString()
                        copyTextToClipboard(itemView.context, selectedText)
                        Toasty.show("已复制")
                        mode.finish()
                        true
                    }

                    else -> false
                }
            }

            override fun onDestroyActionMode(mode: ActionMode) {}
        }
    }

    /**
     * Joins the words with no separators and adds spans in this order: click, marker, live
     * playback, lingering playback, search. It also updates lastHighlightWordIndex as a side
     * effect.
     */
    private fun buildClickableText(
        wordList: List<AudioDetailWordEntity>,
        audioSearchResultEntityList: List<AudioDetailSearchResultEntity>,
        currentSearchResult: AudioDetailSearchResultEntity?,
        currentTime: Long,
        aiHjRecordMarkReqList: List<AudioRecordExtendMarkerModel>? = null,
        onWordClick: (word: AudioDetailWordEntity) -> Unit,
    ): SpannableStringBuilder {
        return SpannableStringBuilder().apply {
            var hasHighlight = false

            wordList.forEachIndexed { i, wordEntity ->
                val start = length
                append(wordEntity.word)
                val end = length

                // 点击逻辑
                setSpan(
                    createClickableSpan(wordEntity, onWordClick), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                // A marker counts when its time falls inside the word's inclusive [startMs, endMs]
                // range. A null marker list means nothing is marked.
                val isMarked = aiHjRecordMarkReqList?.any { marker ->
                    marker.time >= wordEntity.startMs && marker.time <= wordEntity.endMs
                } ?: false

                if (isMarked) {
                    setSpan(
                        BackgroundColorSpan(COLOR_MARK_BG), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }

                // 高亮逻辑 单词级别高亮
                if (currentTime <= wordEntity.endMs && wordEntity.startMs <= currentTime) {
                    // Both ends of the range are inclusive. If one word ends at 1400 and the next
                    // starts at 1400, then at currentTime 1400 both are highlighted and the index
                    // ends on the later word.
                    setSpan(
                        BackgroundColorSpan(Color.parseColor("#E0E8FF")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    lastHighlightWordIndex = i
                    hasHighlight = true
                }
            }

            //5秒二次高亮
            if (!hasHighlight && lastHighlightWordIndex != null && lastHighlightWordIndex!! in wordList.indices) {
                // Runs only when no word matched this time. The word highlighted most recently is
                // reused if it is still within the threshold.
                val wordEntity = wordList[lastHighlightWordIndex!!]
                // abs also handles seeking backwards. For a word ending at 12000, currentTime
                // 15000 gives a gap of 3000 and the highlight stays, while 18000 gives 6000 and no
                // highlight.
                val gap = abs(currentTime - wordEntity.endMs)

                //组句二次高亮
                if (gap <= highlightGapThresholdMs) {
                    // This uses the recorded word position, so a repeated word highlights the copy
                    // that was actually spoken.
                    val start = wordList.take(lastHighlightWordIndex!!).sumOf { it.word.length }
                    // The start offset is rebuilt by adding up the lengths of the earlier words,
                    // the same way the append loop built it. For words "ab", "cd", "e" and index
                    // 2, start is 4 and end is 5.
                    val end = start + wordEntity.word.length
                    setSpan(
                        BackgroundColorSpan(Color.parseColor("#E0E8FF")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }

            //搜索高亮
            applyHighlightSpans(this, audioSearchResultEntityList, currentSearchResult)
        }
    }

    private fun applyHighlightSpans(
        builder: SpannableStringBuilder,
        audioSearchResultEntityList: List<AudioDetailSearchResultEntity>,
        currentSearchResult: AudioDetailSearchResultEntity?,
    ) {
        // Search indices are offsets into the joined sentence text. A result with a negative
        // start, or an end past the text length, is skipped.
        val sentenceText = builder.toString()
        audioSearchResultEntityList.forEach { result ->
            val startIndex = result.startIndex
            val endIndex = result.endIndex
            if (startIndex >= 0 && endIndex <= sentenceText.length) {
                // The current result is matched with ==, so it becomes green only when it is equal
                // to an item in the list; all other results are yellow.
                val bgColor = if (result == currentSearchResult) Color.GREEN else Color.YELLOW
                builder.setSpan(
                    BackgroundColorSpan(bgColor),
                    startIndex,
                    endIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
    }

    /**
     * Forwards clicks for this one word, and in updateDrawState sets a fixed colour with no
     * underline, so clickable words look like ordinary text.
     */
    private fun createClickableSpan(
        wordEntity: AudioDetailWordEntity, onWordClick: (word: AudioDetailWordEntity) -> Unit,
    ): ClickableSpan = object : ClickableSpan() {
        override fun onClick(widget: View) = onWordClick(wordEntity)

        override fun updateDrawState(paint: TextPaint) {
            super.updateDrawState(paint)
            paint.color = Color.parseColor("#333333")
            paint.isUnderlineText = false
        }
    }



}
