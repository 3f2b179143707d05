/*
 * Builds a styled SpannableString from a space-separated description by coloring its second part.
 * All of that part except its last two characters are made bold and enlarged, and those last two
 * characters are explicitly set to normal weight and size. Text that splits into fewer than three
 * parts is returned with no spans. The object holds no state, so each call is independent.
 */
package com.elreren.app.ui.vip

import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan

object VipDataTextStyler {

    fun formatVipDescription(
        text: String,
        highlightColor: Int = Color.parseColor("#FFEEB8"),
        normalTextSize: Float = 1.0f,
        highlightTextSize: Float = 1.5f
    ): SpannableString {
        val spannableString = SpannableString(text)
        // split(" ") splits on single spaces, so consecutive spaces produce empty parts, and
        // parts[1] can be an empty string.
        val parts = text.split(" ")

        if (parts.size >= 3) {
            val middlePart = parts[1]

            // 计算highlight部分的位置
            val startHighlight = text.indexOf(" $middlePart ", 0) + 1
            // With at least three parts, the first place " part1 " can occur is right after
            // parts[0], because parts[0] has no spaces; so indexOf never returns -1 here. For
            // example, "Buy 365Day now" finds the match at 3, giving start 4 and end 10.
            val endHighlight = startHighlight + middlePart.length

            // 设置 highlight 部分的样式
            spannableString.setSpan(
                ForegroundColorSpan(highlightColor),
                startHighlight,
                endHighlight,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // 设置除了后两个字之外的部分为加粗和大字体
            if (middlePart.length > 2) {
                // This range needs more than two characters so it is non-empty; in the example it
                // covers "365D", indices 4 to 8.
                spannableString.setSpan(
                    StyleSpan(Typeface.BOLD),
                    startHighlight,
                    endHighlight - 2,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannableString.setSpan(
                    RelativeSizeSpan(highlightTextSize),
                    startHighlight,
                    endHighlight - 2,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            // 显式设置后两个字为正常字体和大小
            if (middlePart.length >= 2) {
                // A second part of exactly two characters gets only these normal spans, so none of
                // it is bold or enlarged.
                spannableString.setSpan(
                    StyleSpan(Typeface.NORMAL),
                    endHighlight - 2,
                    endHighlight,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannableString.setSpan(
                    RelativeSizeSpan(normalTextSize),
                    endHighlight - 2,
                    endHighlight,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }

        return spannableString
    }

}
