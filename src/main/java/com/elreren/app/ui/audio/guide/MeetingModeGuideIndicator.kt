/*
 * Draws a row of pill-shaped page markers, where the selected one is wider and dark. During a
 * swipe the current marker shrinks and fades while the next one grows and darkens in proportion to
 * the scroll offset. setPageCount resizes the view through onMeasure, and onPageScrolled stores
 * the position and fraction, then redraws. Sizes are converted from dp once at construction.
 */
package com.elreren.app.ui.audio.guide

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

class MeetingModeGuideIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val selectedWidth = 20f.dp2px()  // 选中时的宽度
    private val unselectedWidth = 8f.dp2px() // 未选中时的宽度
    private val height = 4f.dp2px()
    private val space = 4f.dp2px()

    private val selectedColor = 0xFF000000.toInt() // #000000
    private val unselectedColor = 0xFFEDEDED.toInt() // #EDEDED

    private var pageCount = 0
    private var currentPage = 0
    private var positionOffset = 0f

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }

    private val rectF = RectF()

    fun setPageCount(count: Int) {
        pageCount = count
        requestLayout()
    }

    fun onPageScrolled(position: Int, offset: Float) {
        currentPage = position
        positionOffset = offset
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The shrinking and growing widths always add up to selectedWidth plus unselectedWidth, so
        // this fixed total fits every scroll state; three pages give (8 + 4) × 2 + 20 = 44 dp.
        val totalWidth =
            (unselectedWidth + space) * (pageCount - 1) + selectedWidth
        setMeasuredDimension(totalWidth.toInt(), height.toInt())
    }

    override fun onDraw(canvas: Canvas) {
        var currentLeft = 0f

        for (i in 0 until pageCount) {
            // 计算当前指示点的宽度和颜色
            var width: Float
            var color: Int

            // At offset 0.25 the current marker is 20 − 12 × 0.25 = 17 dp wide and the next one is
            // 8 + 3 = 11 dp.
            if (i == currentPage) {
                // 当前页：从选中状态过渡到未选中状态
                width = selectedWidth - (selectedWidth - unselectedWidth) * positionOffset
                color = blendColors(selectedColor, unselectedColor, positionOffset)
            } else if (i == currentPage + 1) {
                // 下一页：从未选中状态过渡到选中状态
                width = unselectedWidth + (selectedWidth - unselectedWidth) * positionOffset
                color = blendColors(unselectedColor, selectedColor, positionOffset)
            } else {
                // 其他页：保持未选中状态
                width = unselectedWidth
                color = unselectedColor
            }

            paint.color = color

            // 绘制圆角矩形
            rectF.set(currentLeft, 0f, currentLeft + width, height)
            // A radius of half the height makes the ends fully round.
            canvas.drawRoundRect(rectF, height / 2, height / 2, paint)

            // 移到下一个位置
            currentLeft += width + space
        }
    }

    // 颜色插值
    private fun blendColors(from: Int, to: Int, ratio: Float): Int {
        // Linear interpolation per channel: ratio 0 returns from, and ratio 1 returns to.
        val inverseRatio = 1f - ratio
        val a = (Color.alpha(from) * inverseRatio + Color.alpha(to) * ratio).toInt()
        val r = (Color.red(from) * inverseRatio + Color.red(to) * ratio).toInt()
        val g = (Color.green(from) * inverseRatio + Color.green(to) * ratio).toInt()
        val b = (Color.blue(from) * inverseRatio + Color.blue(to) * ratio).toInt()
        return Color.argb(a, r, g, b)
    }

    /**
     * Scales by screen density; at density 3, 4 dp becomes 12 px.
     */
    private fun Float.dp2px(): Float {
        return this * resources.displayMetrics.density
    }
}
