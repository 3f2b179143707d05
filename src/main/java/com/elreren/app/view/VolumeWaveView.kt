/*
 * Draws a row of rounded vertical bars centred vertically and animates their heights with a sine
 * of one shared phase. A runnable reposted every 50 ms advances the phase and invalidates while
 * needAnim is true. Attaching restarts that loop, and detaching stops it while remembering whether
 * animation was on. Bar width comes from the view width, bar count and spacing, both in
 * onSizeChanged and in the setters, and count, colour, spacing and the animation switch come from
 * XML attributes or setters.
 */
package com.elreren.app.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.elreren.app.R
import kotlin.math.sin

class VolumeWaveView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()
    private var barCount = 3
    private var barColor = Color.BLUE
    private var barWidth = 0f
    private var barSpacing = 5f
    private var phase = 0f
    private var needAnim = true
    private var animBeforeDetach = true

    /**
     * Reposts itself even while needAnim is false, so the loop stops only through removeCallbacks.
     */
    private val updateRunnable = object : Runnable {
        override fun run() {
            if (needAnim) {
                // Advances 0.5 rad per 50 ms tick and wraps to 0 once past 2π, after 13 ticks.
                phase += 0.5f
                if (phase > 2 * Math.PI) phase = 0f
                invalidate()
            }
            postDelayed(this, 50)
        }
    }

    init {
        paint.color = barColor
        paint.style = Paint.Style.FILL

        // 获取自定义属性
        context.obtainStyledAttributes(attrs, R.styleable.VolumeWaveView).apply {
            barCount = getInt(R.styleable.VolumeWaveView_barCount, barCount)
            barColor = getColor(R.styleable.VolumeWaveView_barColor, barColor)
            barSpacing = getDimension(R.styleable.VolumeWaveView_barSpacing, barSpacing)
            needAnim = getBoolean(R.styleable.VolumeWaveView_anim, true)
            // Mirrors the XML value so the first attach restores the same mode.
            animBeforeDetach = needAnim
            recycle()
        }

        paint.color = barColor
        // Posted before attach; onAttachedToWindow removes this post and reposts it, so only one
        // copy runs.
        postDelayed(updateRunnable, 50)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Restores the flag saved on detach and drops any pending post before reposting, so the
        // loop is never doubled.
        needAnim = animBeforeDetach
        removeCallbacks(updateRunnable)
        postDelayed(updateRunnable, 50)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Saves the current flag so reattaching resumes the same mode.
        animBeforeDetach = needAnim
        needAnim = false
        removeCallbacks(updateRunnable)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        //画布高度
        val h = height.toFloat()
        // 只调用一次height可以避免频繁访问带来的开销。
        // 提高代码可读性，避免重复写this.height

        //画布中心点高度
        val centerY = h / 2 // 高/2

        // 绘制每一个竖线
        for (i in 0 until barCount) {
            // 波形高度
            val barHeight = if (needAnim) {
                val phaseOffset =
                    if (i % 2 == 0) 0f else Math.PI.toFloat() // 奇偶交错 // 0 或 PI  不同的相位偏移，使得偶数条线的sin函数值达到最大值时（向上波峰），  奇数条线的sin函数值达到最小值（向下波谷）
                // With h = 100, (sin + 1) / 4 * 100 ranges from 0 to 50, and adding centerY 50
                // makes the bar height swing between 50 and 100.
                h * (sin(phase + phaseOffset) + 1) / 2 / 2 + centerY
            } else {
                val ratio = if (i % 2 == 1) 1f else 0.6f
                // 🔥交错高度
                // 奇数线高度是画布高度。偶数线高度是画布0.6。
                //画布高度 * 比例
                h * ratio
            }


            // 以中心为中心点画线
            val top = centerY - barHeight / 2
            val bottom = centerY + barHeight / 2

            //左边位置
            val left = i * (barWidth + barSpacing)
            //右边位置
            val right = left + barWidth
            //左·上·右·下
            rect.set(left, top, right, bottom)

            //矩形线条·圆角半径·圆角半径·画笔
            canvas.drawRoundRect(rect, barWidth / 2, barWidth / 2, paint)
        }
    }


    // 视图大小改变时调用
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // With w = 100, spacing 5 and three bars, the width is (100 - 10) / 3 = 30, so the bars
        // start at 0, 35 and 70.
        super.onSizeChanged(w, h, oldw, oldh)
        // 计算每个竖线的宽度
        barWidth = (w - barSpacing * (barCount - 1)) / barCount
    }

    // 设置竖线数量的方法
    fun setBarCount(count: Int) {
        barCount = count
        // Recomputed from the current width so a new count shows without waiting for a size
        // change.
        barWidth = (width - barSpacing * (barCount - 1)) / barCount
        requestLayout()
        invalidate()
    }

    // 设置竖线颜色的方法
    fun setBarColor(color: Int) {
        barColor = color
        paint.color = color
        invalidate()
    }

    // 设置竖线间距的方法
    fun setBarSpacing(spacing: Float) {
        barSpacing = spacing
        barWidth = (width - barSpacing * (barCount - 1)) / barCount
        requestLayout()
        invalidate()
    }

    // 设置是否需要动画的方法
    fun setAnim(anim: Boolean) {
        // Also updates the saved flag, so a later detach and attach keeps this choice.
        needAnim = anim
        animBeforeDetach = anim
        requestLayout()
        invalidate()
    }

}
