/*
 * Shows marker icons for highlighted spans: setMarkData parses "start,length" strings, puts a
 * background highlight on each range of the current text and records each start offset. onDraw
 * then counts the recorded starts that fall on each laid-out line. It draws the single icon when a
 * line has one mark, or the multi icon with a count when it has more. setIconArea reserves the
 * right padding the icons sit in. Set the text before calling setMarkData, because the marks are
 * built from whatever text is present at that moment.
 */
package com.elreren.app.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.BackgroundColorSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.toColorInt
import com.elreren.app.R

class MarkIconTextView @JvmOverloads constructor(
    ctx: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : AppCompatTextView(ctx, attrs, defStyle) {

    private var iconSingle: Drawable? = null
    private var iconMulti: Drawable? = null
    private var iconSizePxInt = 0
    /**
     * Character offsets of the parsed marks; onDraw groups them per line.
     */
    private var markStarts: List<Int> = emptyList()
    private var iconAreaWidthPx = 0
    private val iconTextPaintMulti = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        textSize = 8 * resources.displayMetrics.scaledDensity
        textAlign = Paint.Align.CENTER
        typeface = Typeface.DEFAULT_BOLD
    }

    private fun Float.dp2px(): Float {
        return this * resources.displayMetrics.density
    }

    init {
        setIconResources(R.drawable.record_mark, R.drawable.asr_marker_icon_multi)
        setIconArea(20f, 6f)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val textLayout = layout ?: return
        for (i in 0 until textLayout.lineCount) {
            val lineStart = textLayout.getLineStart(i)
            val lineEnd = textLayout.getLineEnd(i)
            // A line owns offsets in [lineStart, lineEnd); e.g. a line spanning 0 to 20 with marks
            // at 3 and 15 gives count 2.
            val count = markStarts.count { it in lineStart until lineEnd }
            if (count > 0) {
                val lineTop = textLayout.getLineTop(i)
                val lineBottom = textLayout.getLineBottom(i)
                val lineHeight = lineBottom - lineTop
                // The icon sits flush with the right edge, inside the reserved padding, so the gap
                // lies between the text and the icon.
                val iconLeft = width.toInt() - iconSizePxInt
                // Centres the icon in the line; e.g. line height 60 and icon 40 put the top 10px
                // below lineTop.
                val iconTop = lineTop + (lineHeight - iconSizePxInt) / 2
                val iconRight = width.toInt()
                val iconBottom = iconTop + iconSizePxInt
                if (count == 1) {
                    iconSingle?.let {
                        it.setBounds(iconLeft, iconTop, iconRight, iconBottom)
                        it.draw(canvas)
                    }
                } else {
                    iconMulti?.let {
                        it.setBounds(iconLeft, iconTop, iconRight, iconBottom)
                        it.draw(canvas)
                        // Twelve marks on one line show "9+".
                        val numStr = if (count > 9) "9+" else count.toString()
                        val numberXOriginal: Float =
                            (iconLeft + iconRight) / 2f + 3
                        val numberY =
                            (iconTop + iconBottom) / 2f + (iconTextPaintMulti.descent() - iconTextPaintMulti.ascent()) / 2 - iconTextPaintMulti.descent()
                        // Replaces the CENTER alignment set at construction, so numberXOriginal is
                        // the left edge of the number, 3px right of the icon centre.
                        iconTextPaintMulti.textAlign = Paint.Align.LEFT

                        canvas.drawText(numStr, numberXOriginal, numberY, iconTextPaintMulti)
                    }
                }
            }
        }
    }

    fun setIconArea(iconSizeDp: Float, gapDp: Float) {
        val iconPx = iconSizeDp.dp2px()
        val gapPx = gapDp.dp2px()
        iconSizePxInt = iconPx.toInt()
        // E.g. density 2 with the defaults 20dp and 6dp gives a 40px icon and 52px of right
        // padding.
        iconAreaWidthPx = (iconPx + gapPx).toInt()
        // Overwrites any right padding from XML and keeps the other three sides.
        setPadding(paddingLeft, paddingTop, iconAreaWidthPx, paddingBottom)
    }

    fun setIconResources(singleResId: Int, multiResId: Int) {
        iconSingle = ContextCompat.getDrawable(context, singleResId)
        iconMulti = ContextCompat.getDrawable(context, multiResId)
    }

    fun setMarkData(markData: List<String>) {
        val textContent = text ?: ""
        val length = textContent.length

        val spannable = SpannableString(textContent)
        val starts = mutableListOf<Int>()

        for (item in markData) {
            // "12,5" gives start 12 and length 5; parts are not trimmed, so "12, 5" fails
            // toIntOrNull and is skipped.
            val parts = item.trim().split(",")
            if (parts.size != 2) continue

            val start = parts[0].toIntOrNull() ?: continue
            val len = parts[1].toIntOrNull() ?: continue

            // E.g. for text length 10, "8,5" highlights 8 to 10, and "-3,2" clamps to 0 to 0.
            val safeStart = start.coerceIn(0, length)
            val safeEnd = (start + len).coerceIn(0, length)
            starts += safeStart

            if (safeStart < safeEnd) {
                val backgroundColor = "#FFFAC2".toColorInt()
                spannable.setSpan(
                    BackgroundColorSpan(backgroundColor),
                    safeStart,
                    safeEnd,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }

        // Replaces the previous marks entirely.
        markStarts = starts

        setText(spannable)

        invalidate()
    }
}
