/*
 * Draws a row of day markers lined up under the items of a horizontal list, with a dashed
 * connector between neighbouring markers, a dot for each day and a label below each dot.
 * setRecyclerInfoAuto supplies the marker x positions and the day count. Until it is called,
 * onDraw draws nothing. setSelectedDay enlarges and darkens one day's dot and text, and it clamps
 * against the current totalDays, so it should follow setRecyclerInfoAuto.
 */
package com.elreren.app.ui.checkin

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class DayProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val circleColorSelected = Color.parseColor("#000000")
    private val circleColorNormal = Color.parseColor("#D9D9D9")
    private val textColorSelected = Color.parseColor("#222222")
    private val textColorNormal = Color.parseColor("#999999")

    private val circleRadiusSelected = dp2px(3.5f)
    private val circleRadiusNormal = dp2px(2f)

    private var totalDays = 7
    private var selectedDay = 1

    private val paintCircle = Paint(Paint.ANTI_ALIAS_FLAG)
    private val paintLine = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#D9D9D9")
        style = Paint.Style.STROKE
        strokeWidth = dp2px(1f)
        pathEffect = DashPathEffect(floatArrayOf(dp2px(6f), dp2px(4f)), 0f)
    }
    private val paintText = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = dp2px(12f)
        textAlign = Paint.Align.CENTER
    }

    private var circlePositions: List<Float>? = null

    private fun dp2px(dp: Float): Float = dp * resources.displayMetrics.density

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The line sits 10dp above the vertical centre, and the label baseline sits 20dp below the
        // line.
        val lineY = height / 2f - dp2px(10f)
        val textY = lineY + dp2px(20f)
        val minSpacing = dp2px(2f)

        // Without positions from setRecyclerInfoAuto, nothing is drawn.
        val positions = circlePositions ?: return
        // This draws n-1 segments, one per adjacent pair, each inset by radius plus 2dp (4dp) from
        // both centres so it stays clear even of the 3.5dp selected dot.
        for (i in 0 until positions.size - 1) {
            canvas.drawLine(
                positions[i] + circleRadiusNormal + minSpacing,
                lineY,
                positions[i + 1] - circleRadiusNormal - minSpacing,
                lineY,
                paintLine
            )
        }

        positions.forEachIndexed { index, x ->
            val day = index + 1
            val isSelected = day == selectedDay
            paintCircle.color = if (isSelected) circleColorSelected else circleColorNormal
            canvas.drawCircle(x, lineY, if (isSelected) circleRadiusSelected else circleRadiusNormal, paintCircle)
            paintText.color = if (isSelected) textColorSelected else textColorNormal
            canvas.drawText("第${day}天", x, textY, paintText)
        }
    }

    fun setRecyclerInfoAuto(
        rvWidthPx: Float,
        totalItems: Int,
        spacingPx: Float
    ) {
        totalDays = totalItems
        // Width of one item when items are separated (and framed) by spacingPx
        val itemWidth = (rvWidthPx - (totalItems + 1) * spacingPx) / totalItems

        // Each position is an item centre; with the numbers above they are 70, 200 and 330.
        circlePositions = List(totalItems) { index ->
            (itemWidth + spacingPx) * index + (itemWidth / 2f + spacingPx)
        }
        invalidate()
    }


    fun setSelectedDay(day: Int) {
        // Example: with 7 days, 9 becomes 7 and 0 becomes 1.
        selectedDay = day.coerceIn(1, totalDays)
        invalidate()
    }
}
