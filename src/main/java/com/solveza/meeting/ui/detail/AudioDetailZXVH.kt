/*
 * Binds one transcribed sentence into a list row with an optional speaker header, the sentence
 * text and its images. render drives the work: it sets the header, then calls buildClickableText.
 * That method appends each word as its own clickable span, marks the highlighted word, and then
 * calls applyHighlightSpans to lay search-match backgrounds over the finished string. A word tap
 * calls back through onWordClickListener with the adapter position and sentence that were last
 * passed to render for this holder.
 */
package com.solveza.meeting.ui.detail

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.BackgroundColorSpan
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.elreren.app.R
import com.solveza.meeting.ext.GONE
import com.solveza.meeting.ext.VISIBLE
import com.solveza.meeting.ext.millisecondFormatTime
import com.solveza.meeting.http.entity.AudioDetailSearchResultEntity
import com.solveza.meeting.http.entity.AudioDetailSentenceEntity
import com.solveza.meeting.http.entity.AudioDetailWordEntity

/**
 * 笔记-转写会话 viewHolder
 */
class AudioDetailZXVH(itemView: View) : RecyclerView.ViewHolder(itemView) {


    /**
     * Read at tap time, not at bind time, so it can be assigned or replaced after render. While it
     * is null, tapping a word does nothing.
     */
    var onWordClickListener: ((position: Int, sentenceEntity: AudioDetailSentenceEntity, wordEntity: AudioDetailWordEntity) -> Unit)? =
        null


    val speakerContainer: ViewGroup = itemView.findViewById(R.id.speaker_container)
    val tvSpeakerName: TextView = itemView.findViewById(R.id.tv_speaker_name)
    val tvStartTime: TextView = itemView.findViewById(R.id.tv_start_time)
    val tvSentence: TextView = itemView.findViewById(R.id.tv_sentence)

    val imgListLayout: RoundedImageViewVerticalLayout =
        itemView.findViewById(R.id.imgListLayout)

    init {
        // Without LinkMovementMethod, the ClickableSpans set on tvSentence never receive touch
        // events, so word taps would be ignored.
        tvSentence.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * 应用搜索高亮背景色
     */
    private fun applyHighlightSpans(
        builder: SpannableStringBuilder,
        searchResults: List<AudioDetailSearchResultEntity>,
        currentSearchResult: AudioDetailSearchResultEntity?
    ) {
        // Search indices are offsets into the whole joined sentence text, so bounds are checked
        // against its full length.
        val text = builder.toString()
        searchResults.forEach { search ->
            val start = search.startIndex
            val end = search.endIndex
            // A result whose range lies outside the text is skipped so setSpan does not throw. For
            // example, end 12 on a 10-character sentence is dropped.
            if (start >= 0 && end <= text.length) {
                // Uses the entity's equals to pick colors. The current match is green and every
                // other match is yellow.
                val color = if (search == currentSearchResult) Color.GREEN else Color.YELLOW
                builder.setSpan(
                    BackgroundColorSpan(color),
                    start,
                    end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
    }

    /**
     * 构建可点击文本
     */
    private fun buildClickableText(
        words: List<AudioDetailWordEntity>,
        searchResults: List<AudioDetailSearchResultEntity>,
        currentSearchResult: AudioDetailSearchResultEntity?,
        highlightedWord: AudioDetailWordEntity?,
        onWordClick: (AudioDetailWordEntity) -> Unit
    ): SpannableStringBuilder {
        // Each call builds a fresh builder, so spans from an earlier bind of this recycled holder
        // never carry over.
        val builder = SpannableStringBuilder()

        words.forEach { wordEntity ->
            val start = builder.length
            builder.append(wordEntity.word)
            val end = builder.length

            builder.setSpan(
                createClickableSpan(wordEntity, onWordClick),
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // Compared with equals. Only the word matching highlightedWord gets the light-blue
            // background.
            if (wordEntity == highlightedWord) {
                builder.setSpan(
                    BackgroundColorSpan(Color.parseColor("#E0E8FF")),
                    start,
                    end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }

        // Runs after every word is appended, because a search match can cross word boundaries and
        // needs the complete text to check its offsets.
        applyHighlightSpans(builder, searchResults, currentSearchResult)
        return builder
    }

    private fun createClickableSpan(
        wordEntity: AudioDetailWordEntity,
        onWordClick: (AudioDetailWordEntity) -> Unit
    ): ClickableSpan {
        return object : ClickableSpan() {
            override fun onClick(widget: View) {
                onWordClick(wordEntity)
            }

            /**
             * Overrides the default link look so words draw in fixed dark grey with no underline,
             * like plain text.
             */
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor("#333333")
                ds.isUnderlineText = false
            }
        }
    }

    /**
     * Must be called on every bind. It resets header visibility, text and images so a recycled
     * holder shows nothing left over from its previous sentence.
     */
    @SuppressLint("SetTextI18n")
    fun render(
        adapterPosition: Int,
        sentenceEntity: AudioDetailSentenceEntity,
        searchResults: List<AudioDetailSearchResultEntity>,
        currentSearchResults: AudioDetailSearchResultEntity?,
        highlightedWord: AudioDetailWordEntity? = null
    ) {
        // 说话人和时间
        if (sentenceEntity.showSpeakName) {
            speakerContainer.VISIBLE()
            // An empty or null name falls back to a numbered label using the 0-based speakerId
            // plus one, so speakerId 0 shows 说话人1.
            tvSpeakerName.text = sentenceEntity.speakerName.takeIf { !it.isNullOrEmpty() }
                ?: ("说话人" + (sentenceEntity.speakerId + 1))
            tvStartTime.text = sentenceEntity.startTime.millisecondFormatTime()

            // The modulo cycles speakers through the available colors. For example, with 5 colors
            // speakerId 7 uses index 2.
            val speakerColor =
                SPEAKER_COLORS[sentenceEntity.speakerId % SPEAKER_COLORS.size]
            tvSpeakerName.setTextColor(speakerColor)
        } else {
            speakerContainer.GONE()
        }

        // 转写文本
        tvSentence.text = buildClickableText(
            words = sentenceEntity.wordList,
            searchResults = searchResults,
            currentSearchResult = currentSearchResults,
            highlightedWord = highlightedWord
        ) { wordEntity ->
            onWordClickListener?.invoke(adapterPosition, sentenceEntity, wordEntity)
        }

        // 图片
        imgListLayout.setImgList(sentenceEntity.imgList)
    }

}
