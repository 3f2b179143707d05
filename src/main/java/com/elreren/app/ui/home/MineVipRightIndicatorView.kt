/*
 * Sizes and draws one rounded bar per page. setIndicatorCount changes the width and so remeasures,
 * while setSelectedPosition only redraws. The selection must be in 0 until count to show the wide
 * dot.
 */
package com.elreren.app.ui.home

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.elreren.app.ext.dp

/** Row of dots under the VIP rights pager; the selected page's dot is drawn wide and dark. */
class MineVipRightIndicatorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var count = 0
    private var selected = 0
    private val dotSize = 4.dp.toFloat()
    private val selectedWidth = 10.dp.toFloat()
    private val gap = 4.dp.toFloat()

    fun setIndicatorCount(count: Int) {
        this.count = count
        requestLayout()
        invalidate()
    }

    fun setSelectedPosition(position: Int) {
        selected = position
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The width is one wide bar plus count−1 dots, each with a gap. Example: 3 pages give 10 +
        // 2·(4+4) = 26 dp. The height is one dot.
        val width = if (count == 0) 0f else selectedWidth + (count - 1) * (dotSize + gap)
        setMeasuredDimension(resolveSize(width.toInt(), widthMeasureSpec), resolveSize(dotSize.toInt(), heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        // The row is centred horizontally in whatever width the parent granted.
        var left = (width - (selectedWidth + (count - 1) * (dotSize + gap))) / 2
        val top = (height - dotSize) / 2
        for (i in 0 until count) {
            val w = if (i == selected) selectedWidth else dotSize
            paint.color = if (i == selected) Color.parseColor("#222222") else Color.parseColor("#CCCCCC")
            // The radius is half the dot height, so narrow dots are circles and the selected one
            // is a pill.
            canvas.drawRoundRect(left, top, left + w, top + dotSize, dotSize / 2, dotSize / 2, paint)
            left += w + gap
        }
    }
}
