/*
 * Draws an inline marker in text: a drawable icon, then a fixed padding, then a timestamp string
 * drawn with the line's paint. getSize reports the combined width so layout reserves room, and
 * draw paints both parts starting at that reserved x.
 */
package com.elreren.app.ui.audio.view

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ReplacementSpan

class MarkerSpan(
        private val icon: Drawable,
        private val timestamp: String,
        private val padding: Int = 8,
        private val clickListener: ((String) -> Unit)? = null
) : ReplacementSpan() {

    /**
     * Centers the icon on the text's vertical middle; with ascent -40 and descent 10, the middle
     * is 15px above baseline y, so iconTop = y - 15 - height/2.
     */
    override fun draw(
            canvas: Canvas,
            text: CharSequence,
            start: Int,
            end: Int,
            x: Float,
            top: Int,
            y: Int,
            bottom: Int,
            paint: Paint
    ) {
        // 绘制图标
        val iconTop = y + (paint.fontMetricsInt.descent + paint.fontMetricsInt.ascent) / 2 - icon.intrinsicHeight / 2
        // The translation wraps only the icon draw; restore puts the canvas back so the timestamp
        // below is placed in unshifted line coordinates.
        canvas.save()
        canvas.translate(x, iconTop.toFloat())
        icon.draw(canvas)
        canvas.restore()

        // 绘制时间戳文本
        canvas.drawText(timestamp, x + icon.intrinsicWidth + padding, y.toFloat(), paint)
    }

    /**
     * Width is icon width plus padding plus the truncated text width, e.g. 24 + 8 + 50.7 gives 82;
     * fm is left untouched, so line height is not changed.
     */
    override fun getSize(
            paint: Paint,
            text: CharSequence,
            start: Int,
            end: Int,
            fm: Paint.FontMetricsInt?
    ): Int {
        // 计算总宽度
        val textWidth = paint.measureText(timestamp)
        return icon.intrinsicWidth + padding + textWidth.toInt()
    }
}
