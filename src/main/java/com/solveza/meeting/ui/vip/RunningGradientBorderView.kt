/*
 * Draws a rounded-rectangle outline and animates two short gradient strokes running clockwise
 * around it. onSizeChanged builds the path, measures its length and creates the shader. The
 * animator is started on attach and cancelled on detach; it sweeps gradientStart from 0 to the
 * path length every 2.5 s and requests redraws. onDraw strokes the base border and then two
 * gradient pieces spaced apart, and splits each piece in two where it crosses the path's starting
 * point. Each piece is cut from the path with PathMeasure, and its shader is moved and rotated to
 * follow the path's tangent.
 */
package com.solveza.meeting.ui.vip

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator

import com.solveza.meeting.ext.dp

import kotlin.math.atan2
import kotlin.math.min

class RunningGradientBorderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 1.5f.dp
        color = Color.parseColor("#4B52C8")
    }

    private val gradientPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 1.5f.dp
        strokeCap = Paint.Cap.ROUND
    }

    private val path = Path()
    private val rectF = RectF()
    private var pathLength = 0f
    private var gradientStart = 0f
    private val gradientLength = 100f.dp
    /**
     * Gap between the end of the first gradient piece and the start of the second, measured along
     * the path.
     */
    private val segmentSpacing = 300f.dp

    private val colors = intArrayOf(
        Color.TRANSPARENT,
        Color.parseColor("#4B52C8"),
        Color.parseColor("#F4C7B4"),
        Color.TRANSPARENT
    )

    private val pathMeasure = PathMeasure()
    private val gradientMatrix = Matrix()
    private val tempPath = Path()
    private val startPos = FloatArray(2)
    private val startTan = FloatArray(2)
    private val midPos = FloatArray(2)
    private val midTan = FloatArray(2)

    // 使用ValueAnimator手动计算渐变移动
    private val animator: ValueAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 2500
        repeatCount = ValueAnimator.INFINITE
        interpolator = LinearInterpolator()
        addUpdateListener { animation ->
            val progress = animation.animatedValue as Float
            // Progress 1 gives gradientStart equal to pathLength. drawGradientPair then skips the
            // first part and draws the whole piece from 0, so the loop joins without a jump.
            gradientStart = progress * pathLength
            postInvalidateOnAnimation()
        }
    }

    init {
        setLayerType(LAYER_TYPE_HARDWARE, null)
    }

    private fun drawGradientSegment(
        canvas: Canvas, measure: PathMeasure, start: Float, length: Float
    ) {
        tempPath.reset()
        measure.getPosTan(start, startPos, startTan)
        measure.getPosTan(start + length * 0.5f, midPos, midTan)

        // 渐变方向按段中点的切线旋转
        val angle = Math.toDegrees(atan2(midTan[1].toDouble(), midTan[0].toDouble())).toFloat()

        // The shader runs along x from 0 to gradientLength. Translating it to the piece's start
        // point and rotating it there by the midpoint tangent angle lays the
        // transparent-to-colour-to-transparent ramp along the path.
        gradientMatrix.reset()
        gradientMatrix.postTranslate(startPos[0], startPos[1])
        gradientMatrix.postRotate(angle, startPos[0], startPos[1])

        (gradientPaint.shader as LinearGradient).setLocalMatrix(gradientMatrix)

        val end = start + length
        // The end is clamped to pathLength. Passing true starts a fresh contour in tempPath, which
        // was reset above.
        measure.getSegment(
            start,
            if (end > pathLength) pathLength else end,
            tempPath,
            true
        )

        canvas.drawPath(tempPath, gradientPaint)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        animator.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animator.cancel()
        setLayerType(LAYER_TYPE_NONE, null)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // Insetting the rectangle by half the stroke width keeps the whole stroke inside the view
        // bounds.
        val padding = borderPaint.strokeWidth / 2
        rectF.set(padding, padding, w - padding, h - padding)

        path.reset()
        path.addRoundRect(
            rectF, FloatArray(8) { 12f.dp }, Path.Direction.CW
        )

        pathMeasure.setPath(path, false)
        pathLength = pathMeasure.length
        pathMeasure.setPath(path, false)

        // drawGradientSegment casts this shader to LinearGradient, so it must be set here before
        // the first draw. Recreating it on every size change keeps gradientLength in local shader
        // units.
        gradientPaint.shader = LinearGradient(
            0f, 0f, gradientLength, 0f, colors, null, Shader.TileMode.CLAMP
        )
    }

    override fun onDraw(canvas: Canvas) {
        // 绘制底部边框
        canvas.drawPath(path, borderPaint)

        // 绘制两段渐变
        val pathMeasure = this.pathMeasure

        drawGradientPair(canvas, pathMeasure, gradientStart)
        // The second piece begins gradientLength + segmentSpacing after the first and wraps with
        // modulo. For example, with a path of 1000 and those two lengths summing to 400, a
        // gradientStart of 800 puts the second piece at 200.
        drawGradientPair(canvas, pathMeasure, (gradientStart + gradientLength + segmentSpacing) % pathLength)
    }

    // 绘制一对渐变段（自动处理循环）
    private fun drawGradientPair(canvas: Canvas, measure: PathMeasure, start: Float) {
        // end may pass pathLength, and the overflow is drawn from 0. For example, with pathLength
        // 1000, start 950 and length 100, the piece is drawn as 950..1000 plus 0..50.
        val end = start + gradientLength

        // 绘制第一段
        if (start < pathLength) {
            val firstEnd = min(end, pathLength)
            val firstDist = firstEnd - start
            if (firstDist > 0) {
                drawGradientSegment(canvas, measure, start, firstDist)
            }
        }

        // 绘制环绕部分
        if (end > pathLength) {
            val loopDist = end - pathLength
            if (loopDist > 0) {
                drawGradientSegment(canvas, measure, 0f, loopDist)
            }
        }
    }
}
