/*
 * Draws a rounded rectangle with a fill and a stroked border inside the drawable's bounds. Each
 * public property setter updates the matching paint and calls invalidateSelf, so changes appear on
 * the next draw. The initial values are assigned directly to the backing fields and never run the
 * setters. The paints copy those values when they are built. Alpha and color filter go to both
 * paints together.
 */
package com.elreren.app.ui.detail.view

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.TypedValue

/**
 * 说话人圆角矩形背景Drawable
 * 用于绘制带圆角和边框的背景
 */
class AudioSpeakerBorderDrawable : Drawable() {

    // 填充颜色
    var fillColor: Int = Color.TRANSPARENT
        set(value) {
            // Setters touch the paints, which are created after these properties, so they only
            // work once construction has finished.
            field = value
            fillPaint.color = value
            invalidateSelf()
        }

    // 边框颜色
    var borderColor: Int = Color.BLACK
        set(value) {
            field = value
            borderPaint.color = value
            invalidateSelf()
        }

    // 边框宽度
    var borderWidth: Float = 1f.dp
        set(value) {
            field = value
            // Stroke width is applied to the paint here, and draw also uses it to inset the
            // rectangle.
            borderPaint.strokeWidth = value
            invalidateSelf()
        }

    // 圆角半径
    var cornerRadius: Float = 4f.dp
        set(value) {
            field = value
            // No paint holds the radius; draw reads this field each time.
            invalidateSelf()
        }

    // 填充画笔
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = fillColor
    }

    // 边框画笔
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = borderWidth
        color = borderColor
    }

    // 路径对象
    private val path = Path()
    /**
     * Reused across draw calls so no objects are allocated while drawing.
     */
    private val rectF = RectF()

    // dp -> px
    private val Float.dp: Float
        get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, Resources.getSystem().displayMetrics)

    /**
     * The rectangle is inset by half the stroke width, because a stroke is centred on its path.
     * For example, bounds 0..100 with borderWidth 2 give a rectangle 1..99, and the stroke then
     * covers exactly 0..100. The fill is drawn first so the border paints over its edge.
     */
    override fun draw(canvas: Canvas) {
        // 更新矩形区域（考虑边框宽度的一半，确保边框完全在矩形内）
        rectF.set(
            bounds.left + borderWidth / 2,
            bounds.top + borderWidth / 2,
            bounds.right - borderWidth / 2,
            bounds.bottom - borderWidth / 2
        )

        // 绘制填充（圆角）
        path.reset()
        path.addRoundRect(rectF, cornerRadius, cornerRadius, Path.Direction.CW)
        canvas.drawPath(path, fillPaint)

        // 绘制边框
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, borderPaint)
    }

    override fun setAlpha(alpha: Int) {
        fillPaint.alpha = alpha
        borderPaint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        fillPaint.colorFilter = colorFilter
        borderPaint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java", ReplaceWith("PixelFormat.TRANSLUCENT", "android.graphics.PixelFormat"))
    override fun getOpacity(): Int {
        // Always reports translucent, whatever the current colors are.
        return PixelFormat.TRANSLUCENT
    }

    // 支持复制Drawable
    override fun getConstantState(): Drawable.ConstantState? {
        return object : Drawable.ConstantState() {
            override fun newDrawable(): Drawable {
                // The copy takes the border color, border width, corner radius and fill color
                // through the setters, which rebuilds its paints.
                return AudioSpeakerBorderDrawable().apply {
                    borderColor = this@AudioSpeakerBorderDrawable.borderColor
                    borderWidth = this@AudioSpeakerBorderDrawable.borderWidth
                    cornerRadius = this@AudioSpeakerBorderDrawable.cornerRadius
                    fillColor = this@AudioSpeakerBorderDrawable.fillColor
                }
            }

            override fun getChangingConfigurations(): Int = 0
        }
    }
}
