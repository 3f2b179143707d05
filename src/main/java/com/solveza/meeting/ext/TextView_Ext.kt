/*
 * Sets TextView content: setClickableSpan adds click handlers and styles to given substrings, and
 * displayFromBottom shows text scrolled to its last line.
 */
package com.solveza.meeting.ext

import android.graphics.Color
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.CharacterStyle
import android.text.style.ClickableSpan
import android.widget.TextView

import androidx.core.view.doOnPreDraw

fun TextView.setClickableSpan(
    fullText: String, // 完整的文本
    clickableParts: List<Pair<String, ClickableSpan>>, // 点击区域以及对应的 ClickableSpan
    vararg spans: CharacterStyle // 可变数量的进一步处理（如下划线处理）
) {
    val spannable = SpannableString(fullText)

    clickableParts.forEach { (part, clickableSpan) ->
        val start = fullText.indexOf(part)
        val end = start + part.length
        if (start != -1) {

            // 应用额外的处理器
            spans.forEach {
                spannable.setSpan(it, start, end, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            // 应用可点击的 Span
            spannable.setSpan(
                clickableSpan,
                start,
                end,
                SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    // 设置文本并启用可点击
    this.text = spannable
    // LinkMovementMethod sends touches to ClickableSpan; without it the parts cannot be clicked.
    this.movementMethod = LinkMovementMethod.getInstance()
    this.highlightColor = Color.TRANSPARENT // 去掉高亮颜色
}

fun TextView.displayFromBottom(text: CharSequence) {
    this.text = text
    // Runs at pre-draw, when layout and height are known. With a last-line bottom of 600 and a
    // height of 400 it scrolls by 200; text that fits is not scrolled.
    this.doOnPreDraw {
        val offset = (layout?.getLineBottom(lineCount - 1) ?: 0) - height
        if (offset > 0) scrollTo(0, offset)
    }
}
