/*
 * One helper shows text scrolled so its last line sits at the bottom; the other makes the first
 * occurrence of each given substring clickable, adds extra styles, and enables link taps.
 */
package com.elreren.app.ext

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.CharacterStyle
import android.text.style.ClickableSpan
import android.widget.TextView
import androidx.core.view.doOnPreDraw

fun TextView.displayFromBottom(text: CharSequence) {
    this.text = text
    // Layout exists only after measurement, so the offset is computed just before drawing.
    // Example: 500 px of text in a 300 px view scrolls by 200; text that fits is not scrolled.
    doOnPreDraw {
        val offset = layout?.getLineBottom(lineCount - 1)?.minus(height) ?: 0
        if (offset > 0) {
            scrollTo(0, offset)
        }
    }
}

fun TextView.setClickableSpan(
    fullText: String,
    clickableParts: List<Pair<String, ClickableSpan>>,
    vararg spans: CharacterStyle
) {
    val spannableString = SpannableString(fullText)
    clickableParts.forEach { (subString, clickableLink) ->
        val startIndex = fullText.indexOf(subString)
        if (startIndex == -1) return@forEach
        val endIndex = startIndex + subString.length
        spans.forEach { style ->
            spannableString.setSpan(style, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        spannableString.setSpan(clickableLink, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    text = spannableString
    // LinkMovementMethod is needed for ClickableSpan to receive taps; the transparent highlight
    // hides the pressed-link background.
    movementMethod = LinkMovementMethod.getInstance()
    highlightColor = Color.TRANSPARENT
}
