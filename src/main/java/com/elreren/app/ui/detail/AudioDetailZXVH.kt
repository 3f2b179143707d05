/*
 * Binds one transcript sentence into a list row: an optional speaker header showing a name, start
 * time and a per-speaker color, followed by the sentence text built word by word. Each word
 * becomes its own clickable span that reports the bound row position, the sentence and the tapped
 * word to onWordClickListener. The word equal to highlightedWord gets a light blue background.
 * Search results are then layered over the finished text, with the current result in green and the
 * others in yellow. render drives the flow: buildClickableText appends the words and their spans
 * and then calls applyHighlightSpans, and the sentence's image list is passed to imgListLayout
 * last.
 */
package com.elreren.app.ui.detail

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
import com.elreren.app.ext.GONE
import com.elreren.app.ext.VISIBLE
import com.elreren.app.ext.millisecondFormatTime
import com.elreren.app.http.entity.AudioDetailSearchResultEntity
import com.elreren.app.http.entity.AudioDetailSentenceEntity
import com.elreren.app.http.entity.AudioDetailWordEntity

class AudioDetailZXVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val speakerContainer: ViewGroup = itemView.findViewById(R.id.speaker_container)
    val tvSpeakerName: TextView = itemView.findViewById(R.id.tv_speaker_name)
    val tvStartTime: TextView = itemView.findViewById(R.id.tv_start_time)
    val tvSentence: TextView = itemView.findViewById(R.id.tv_sentence)
    val imgListLayout: RoundedImageViewVerticalLayout = itemView.findViewById(R.id.imgListLayout)
    var onWordClickListener: ((Int, AudioDetailSentenceEntity, AudioDetailWordEntity) -> Unit)? =
        null

    /**
     * LinkMovementMethod is what routes taps on tvSentence to ClickableSpan.onClick; without it
     * the word spans still draw but never fire.
     */
    init {
        // 设置点击监听器
        tvSentence.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Search ranges are offsets into the concatenated sentence text, so this must run after every
     * word is appended. A range is skipped when its start is negative or its end passes the text
     * length.
     */
    private fun applyHighlightSpans(
        builder: SpannableStringBuilder,
        searchResults: List<AudioDetailSearchResultEntity>,
        currentSearchResult: AudioDetailSearchResultEntity?
    ) {
        val text = builder.toString()
        searchResults.forEach { search ->
            if (search.startIndex >= 0 && search.endIndex <= text.length) {
                // Uses equals, so a result that merely has the same values as currentSearchResult
                // is also painted green.
                val color = if (search == currentSearchResult)
                    Color.GREEN
                else
                    Color.YELLOW

                builder.setSpan(
                    BackgroundColorSpan(color),
                    search.startIndex,
                    search.endIndex,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
    }

    /**
     * Words are appended with no separator, so each word's span covers exactly its own characters:
     * words "ab" and "cd" give spans 0–2 and 2–4, and those offsets are what search results must
     * use.
     */
    private fun buildClickableText(
        sentenceEntity: List<AudioDetailWordEntity>,
        searchResults: List<AudioDetailSearchResultEntity>,
        currentSearchResult: AudioDetailSearchResultEntity?,
        highlightedWord: AudioDetailWordEntity?,
        onWordClick: (AudioDetailWordEntity) -> Unit
    ): SpannableStringBuilder {
        val spannableStringBuilder = SpannableStringBuilder()

        sentenceEntity.forEach { wordEntity ->
            val startIndex = spannableStringBuilder.length
            spannableStringBuilder.append(wordEntity.word)
            val endIndex = spannableStringBuilder.length

            // 设置点击span
            val clickableSpan = createClickableSpan(wordEntity, onWordClick)
            spannableStringBuilder.setSpan(
                clickableSpan,
                startIndex,
                endIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // 设置查询词高亮span
            if (wordEntity == highlightedWord) {
                spannableStringBuilder.setSpan(
                    BackgroundColorSpan(Color.parseColor("#E0E8FF")),
                    startIndex,
                    endIndex,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }

        // Runs only after the loop so that the length check in applyHighlightSpans sees the full
        // sentence.
        applyHighlightSpans(spannableStringBuilder, searchResults, currentSearchResult)
        return spannableStringBuilder
    }

    /**
     * Each span captures its own wordEntity. updateDrawState replaces the default link styling
     * with a fixed dark text color and no underline.
     */
    private fun createClickableSpan(
        wordEntity: AudioDetailWordEntity,
        onWordClick: (AudioDetailWordEntity) -> Unit
    ): ClickableSpan {
        return object : ClickableSpan() {
            override fun onClick(widget: View) {
                onWordClick(wordEntity)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor("#333333")
                ds.isUnderlineText = false // 不显示下划线
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun render(
        adapterPosition: Int,
        sentenceEntity: AudioDetailSentenceEntity,
        searchResults: List<AudioDetailSearchResultEntity>,
        currentSearchResults: AudioDetailSearchResultEntity?,
        highlightedWord: AudioDetailWordEntity? = null
    ) {

        // The header is explicitly hidden when it is not needed, so a recycled row does not keep a
        // previous sentence's speaker.
        if (sentenceEntity.showSpeakName) {
            speakerContainer.VISIBLE()
            val speakName = if (sentenceEntity.speakerName.isNullOrEmpty()) {
                // speakerId is zero-based in the data and shown one-based, so speakerId 0 with no
                // name displays "说话人1".
                val speakerIndex = sentenceEntity.speakerId + 1
                "说话人${speakerIndex}"
            } else sentenceEntity.speakerName
            tvSpeakerName.text = speakName
            tvStartTime.text = sentenceEntity.startTime.millisecondFormatTime()
            // The modulo cycles through the palette: with a palette of n colors, speakerId n
            // reuses the first color.
            val speakerColor = SPEAKER_COLORS[sentenceEntity.speakerId % SPEAKER_COLORS.size]
            tvSpeakerName.setTextColor(speakerColor)
        } else {
            speakerContainer.GONE()
        }

        // 动态处理单词
        tvSentence.text = buildClickableText(
            sentenceEntity = sentenceEntity.wordList,
            searchResults = searchResults,
            currentSearchResult = currentSearchResults,
            highlightedWord = highlightedWord
        ) { clickedWord ->
            onWordClickListener?.invoke(adapterPosition, sentenceEntity, clickedWord)
        }
        // Called on every bind, so a recycled row's images are replaced.
        imgListLayout.setImgList(sentenceEntity.imgList)
    }
}
