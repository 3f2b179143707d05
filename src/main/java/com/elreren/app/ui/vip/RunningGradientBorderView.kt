/*
 * Draws a rounded-rectangle border with two short gradient strokes that run around it in a loop.
 * onSizeChanged builds the path, its measured length and a fixed LinearGradient shader. A
 * repeating ValueAnimator started on attach moves gradientStart along the path and requests
 * redraws. onDraw paints the static border, then two gradient strokes spaced GRADIENT_LENGTH plus
 * SEGMENT_SPACING apart. A stroke is split in two when it crosses the path's end, and each piece
 * gets the shader moved and rotated onto it.
 */
package com.elreren.app.ui.vip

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
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import com.elreren.app.ext.getDp
import kotlin.math.atan2
import kotlin.math.min

class RunningGradientBorderView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 1.5F.getDp()
        color = Color.parseColor("#4B52C8")
    }

    // 渐变线条画笔
    private val gradientPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 1.5F.getDp()
        strokeCap = Paint.Cap.ROUND
    }

    private val path = Path()
    private val rectF = RectF()

    // 渐变长度
    private val GRADIENT_LENGTH = 100F.getDp()
    private val SEGMENT_SPACING = 300F.getDp()
    private var pathLength = 0f
    private var gradientStart = 0f


    /**
     * Transparent ends make each stroke fade in and out. With null positions, the four colors are
     * spaced evenly along GRADIENT_LENGTH.
     */
    private val colors = intArrayOf(0, Color.parseColor("#4B52C8"), Color.parseColor("#F4C7B4") , 0)

    private val pathMeasure = PathMeasure()
    private val gradientMatrix = Matrix()

    // 临时 Path
    private val tempPath = Path()
    private val startPos = FloatArray(2)
    private val startTan = FloatArray(2)
    private val midPos = FloatArray(2)
    private val midTan = FloatArray(2)


    private val animator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 2500
        repeatCount = ValueAnimator.INFINITE
        interpolator = LinearInterpolator()
        addUpdateListener {
            // Maps the 0..1 fraction onto path distance, so one lap takes 2500 ms.
            gradientStart = (it.animatedValue as Float) * pathLength
            postInvalidateOnAnimation()
        }
    }

    init {
        // Draws into a hardware layer; onDetachedFromWindow switches it back to none.
        setLayerType(LAYER_TYPE_HARDWARE, null)
    }


    private fun drawGradientPair(canvas: Canvas, measure: PathMeasure, start: Float) {
        // Wrap handling: with pathLength 1000, start 950 and a 100 px length, the first piece
        // covers 950..1000 and the second covers 0..50.
        val end = start + GRADIENT_LENGTH

        if (start < pathLength) {
            val firstEnd = min(end, pathLength)
            val len = firstEnd - start
            if (len > 0) drawGradientSegment(canvas, measure, start, len)
        }

        if (end > pathLength) {
            val secondLen = end - pathLength
            if (secondLen > 0) drawGradientSegment(canvas, measure, 0f, secondLen)
        }
    }

    /**
     * Relies on onSizeChanged having set a LinearGradient shader, since the cast below needs it.
     */
    private fun drawGradientSegment(canvas: Canvas, measure: PathMeasure, start: Float, length: Float) {
        tempPath.reset()

        // 计算渐变角度：用线段中点的切线方向
        measure.getPosTan(start, startPos, startTan)
        measure.getPosTan(start + length * 0.5f, midPos, midTan)

        // The angle is taken at the piece's midpoint, so when a piece spans a corner the gradient
        // aligns with its middle rather than its start.
        val angle = Math.toDegrees(atan2(midTan[1].toDouble(), midTan[0].toDouble())).toFloat()

        // 应用 Shader 变换（只旋转+移动，不缩放！）
        gradientMatrix.reset()
        // Translating and then rotating about the start point puts the shader's x axis along the
        // piece without scaling, so each piece restarts the gradient at its own start.
        gradientMatrix.postTranslate(startPos[0], startPos[1])
        gradientMatrix.postRotate(angle, startPos[0], startPos[1])
        (gradientPaint.shader as LinearGradient).setLocalMatrix(gradientMatrix)

        // 绘制线段（不放大）
        measure.getSegment(start, if (start + length > pathLength) pathLength else start + length, tempPath, true)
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


    override fun onDraw(canvas: Canvas) {
        // 画静态边框
        canvas.drawPath(path, borderPaint)

        // 画两段渐变
        drawGradientPair(canvas, pathMeasure, gradientStart)
        // The second stroke trails by a fixed distance, wrapped by the path length. With
        // gradientStart 800, lengths of 100 and 300, and pathLength 1000, it starts at 200.
        drawGradientPair(canvas, pathMeasure, (gradientStart + GRADIENT_LENGTH + SEGMENT_SPACING) % pathLength)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var w = MeasureSpec.getSize(widthMeasureSpec)
        var h = MeasureSpec.getSize(heightMeasureSpec)

        // 自适应尺寸时取父 View 的尺寸（父 View 尚未测量时保持原值）
        if (layoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            val parentWidth = (parent as? View)?.width ?: 0
            if (parentWidth > 0) w = parentWidth
        }
        if (layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            val parentHeight = (parent as? View)?.height ?: 0
            if (parentHeight > 0) h = parentHeight
        }

        setMeasuredDimension(w, h)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // Insetting by half the stroke width keeps the whole stroke inside the view bounds.
        val inset = borderPaint.strokeWidth / 2
        rectF.set(inset, inset, w - inset, h - inset)
        path.reset()
        // Eight radii give every corner 12 dp on both axes.
        path.addRoundRect(
            rectF, FloatArray(8) { 12F.getDp() }, Path.Direction.CW
        )

        // The animator and the wrap logic read pathLength, so it is set here before any gradient
        // drawing.
        pathMeasure.setPath(path, false)
        pathLength = pathMeasure.length
        pathMeasure.setPath(path, false)

        // 固定 Shader：0 → color → color → 0
        gradientPaint.shader = LinearGradient(
            0f,
            0f,
            GRADIENT_LENGTH,
            0f,
            colors,
            null,
            Shader.TileMode.CLAMP
        )
    }
}
