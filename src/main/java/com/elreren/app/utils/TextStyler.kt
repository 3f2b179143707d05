/*
 * Builds a SpannableString where each TextRangeStyle adds up to three spans (color, bold, relative
 * size) over one character range. Ranges are applied in list order and may overlap, and a bad
 * range is skipped rather than throwing.
 */
package com.elreren.app.utils

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import androidx.annotation.ColorInt

/**
 * 支持按字符区间给 TextView 设置样式（颜色/粗体/字号）
 */
object TextStyler {

    /**
     * startIndex and length are character offsets into the text; a null color or relativeSize, or
     * bold false, leaves that style unset.
     */
    data class TextRangeStyle(
        val startIndex: Int,
        val length: Int,
        @ColorInt val color: Int? = null,
        val bold: Boolean = false,
        val relativeSize: Float? = null
    )

    /**
     * 创建局部样式的 SpannableString
     * @param text 要显示的完整文本
     * @param ranges 需要应用样式的区间列表
     */
    fun makeup(
        text: String,
        ranges: List<TextRangeStyle>
    ): SpannableString {
        val spannableString = SpannableString(text)

        ranges.forEach { range ->
            val start = range.startIndex
            // The end is clipped to the text: in a 10-character text, startIndex 8 with length 5
            // styles only characters 8 and 9.
            val end = (start + range.length).coerceAtMost(text.length)
            // A negative or past-the-end start, or a length of zero or less, makes the range a
            // no-op.
            if (start in text.indices && end > start) {
                range.color?.let {
                    spannableString.setSpan(
                        ForegroundColorSpan(it),
                        start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                if (range.bold) {
                    spannableString.setSpan(
                        StyleSpan(Typeface.BOLD),
                        start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                range.relativeSize?.let {
                    spannableString.setSpan(
                        RelativeSizeSpan(it),
                        start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
        }

        return spannableString
    }
}
