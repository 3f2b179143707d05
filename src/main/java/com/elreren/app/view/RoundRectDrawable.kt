/*
 * Draws a rectangle with its own radius per corner, filled with a solid color or a linear gradient
 * and optionally outlined. Each bounds change rebuilds the cached path first and then sizes the
 * gradient from the same inset rectangle, so both share rectF. draw only replays that path with
 * the fill paint and, when a border width is set, with the stroke paint; alpha and color filter go
 * to both paints.
 */
package com.elreren.app.view

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin

/**
 * cornerRadii needs at least four entries; gradientColors replaces backgroundColor only when it
 * holds two or more colors.
 */
class RoundRectDrawable(
    private val backgroundColor: Int = Color.WHITE,
    private val borderColor: Int = Color.TRANSPARENT,
    private val borderWidth: Float = 0f,
    private val cornerRadii: FloatArray, // [topLeft, topRight, bottomRight, bottomLeft]
    private val gradientColors: IntArray? = null,
    private val gradientAngle: Float = 0f
) : Drawable() {
    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = backgroundColor
    }
    private val borderPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = borderWidth
        color = borderColor
    }
    private val path: Path = Path()
    private var rectF: RectF = RectF()
    private var gradient: LinearGradient? = null

    override fun draw(canvas: Canvas) {
        // 绘制带圆角的路径
        canvas.drawPath(path, paint)

        // 绘制边框
        if (borderWidth > 0) {
            canvas.drawPath(path, borderPaint)
        }
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        // updateGradient reads the rectF that updatePath has just set, so this order matters.
        updatePath()
        updateGradient()
    }

    // 更新路径
    private fun updatePath() {
        path.reset()

        // 更新矩形边界
        val borderOffset = borderWidth / 2
        // The inset is half the stroke width because a stroke is centered on its path; with
        // borderWidth 4 the inset is 2, which puts the border's outer edge exactly on the bounds.
        rectF.set(
            bounds.left + borderOffset,
            bounds.top + borderOffset,
            bounds.right - borderOffset,
            bounds.bottom - borderOffset
        )

        // 创建圆角路径
        path.addRoundRect(
            rectF,
            floatArrayOf(
                cornerRadii[0], cornerRadii[0], // Top-Left
                cornerRadii[1], cornerRadii[1], // Top-Right
                cornerRadii[2], cornerRadii[2], // Bottom-Right
                cornerRadii[3], cornerRadii[3]  // Bottom-Left
            ),
            Path.Direction.CW
        )
    }

    // 更新渐变
    private fun updateGradient() {
        if (gradientColors != null && gradientColors.size >= 2) {
            if (rectF.width() <= 0 || rectF.height() <= 0) {
                // 避免矩形无效状态
                paint.shader = null
                // Setting color also resets alpha, so any alpha applied through setAlpha is saved
                // and restored.
                val currentAlpha = paint.alpha
                paint.color = backgroundColor
                paint.alpha = currentAlpha
                return
            }

            // 计算渐变矢量
            val (x0, y0, x1, y1) = calculateGradientPoints()

            // 创建线性渐变对象
            gradient = LinearGradient(
                x0, y0, x1, y1,
                gradientColors,
                null,
                Shader.TileMode.CLAMP
            )
            // The shader overrides the paint color; null positions space the colors evenly, and
            // CLAMP extends the end colors beyond the endpoints.
            paint.shader = gradient
        } else {
            paint.shader = null
            val currentAlpha = paint.alpha
            paint.color = backgroundColor
            paint.alpha = currentAlpha
        }
    }

    data class Quadruple<T>(val first: T, val second: T, val third: T, val fourth: T)

    // 计算渐变向量
    private fun calculateGradientPoints(): Quadruple<Float> {
        // 将角度从度数转换为弧度
        val angleRad = Math.toRadians(gradientAngle.toDouble())
        // 计算矩形中心
        val cx = rectF.centerX()
        val cy = rectF.centerY()
        // 计算矩形的半宽度和半高度
        val halfWidth = rectF.width() / 2
        val halfHeight = rectF.height() / 2
        // 计算方向向量
        val cosAngle = cos(angleRad).toFloat()
        /**
         * 0 degrees points right and 90 points down, since screen y grows downward. The
         * half-length is the rectangle's extent projected onto that direction, so the ends reach
         * the farthest edges or corners: for 200 by 100, 0 degrees gives 100 (left edge to right
         * edge), 90 gives 50, and 45 gives about 106.
         */
        val sinAngle = sin(angleRad).toFloat()
        // 计算渐变射线长度，确保覆盖整个矩形
        val gradientLength = abs(halfWidth * cosAngle) + abs(halfHeight * sinAngle)
        // 渐变起点
        val x0 = cx - cosAngle * gradientLength
        val y0 = cy - sinAngle * gradientLength
        // 渐变终点
        val x1 = cx + cosAngle * gradientLength
        val y1 = cy + sinAngle * gradientLength
        return Quadruple(x0, y0, x1, y1)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        borderPaint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        borderPaint.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
