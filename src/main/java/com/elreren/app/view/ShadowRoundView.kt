/*
 * Draws a filled rounded rectangle with per-corner radii and a drop shadow, all configured from
 * XML attributes. The rectangle is shrunk inside the view so that the blurred, offset shadow has
 * room to render within the view's bounds. Shadow settings can be changed at runtime through
 * setShadow, which updates the paint and redraws; background color and radii are set only during
 * construction.
 */
package com.elreren.app.view

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.elreren.app.R
import kotlin.math.max
import kotlin.math.min

class ShadowRoundView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    // 阴影颜色
    private var shadowColor: Int = Color.BLACK

    // 阴影半径与偏移
    private var shadowRadius: Float = 0f
    private var shadowDx: Float = 0f
    private var shadowDy: Float = 0f

    // 圆角半径
    private var cornerTopLeft: Float = 0f
    private var cornerTopRight: Float =
        0f
    private var cornerBottomLeft: Float =
        0f
    private var cornerBottomRight: Float =
        0f

    // 背景颜色
    private var bgColor: Int = Color.WHITE

    // 画笔
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val path = Path()
    private val rectF = RectF()

    init {
        // 解析 XML 属性
        val typedArray: TypedArray = context.theme.obtainStyledAttributes(
            attrs, R.styleable.ShadowRoundView, 0, 0
        )
        try {
            // Without an attribute the shadow is translucent black; the other values default to
            // zero, which gives no shadow and square corners.
            shadowColor = typedArray.getColor(R.styleable.ShadowRoundView_sv_shadowColor, Color.parseColor("#55000000")) // 默认半透明黑
            shadowRadius = typedArray.getDimension(R.styleable.ShadowRoundView_sv_shadowRadius, 0f)
            shadowDx = typedArray.getDimension(R.styleable.ShadowRoundView_sv_shadowDx, 0f)
            shadowDy = typedArray.getDimension(R.styleable.ShadowRoundView_sv_shadowDy, 0f)

            bgColor = typedArray.getColor(R.styleable.ShadowRoundView_sv_bgColor, Color.WHITE)

            cornerTopLeft = typedArray.getDimension(R.styleable.ShadowRoundView_sv_cornerTopLeft, 0f)
            cornerTopRight = typedArray.getDimension(R.styleable.ShadowRoundView_sv_cornerTopRight, 0f)
            cornerBottomLeft = typedArray.getDimension(R.styleable.ShadowRoundView_sv_cornerBottomLeft, 0f)
            cornerBottomRight = typedArray.getDimension(R.styleable.ShadowRoundView_sv_cornerBottomRight, 0f)
        } finally {
            // Recycling in finally runs it even if one of the reads throws.
            typedArray.recycle()
        }

        // 设置软件渲染层
        setLayerType(LAYER_TYPE_SOFTWARE, null)

        // The shadow is drawn by the paint's shadow layer, which is why the view uses a software
        // layer just above.
        paint.style = Paint.Style.FILL
        paint.color = bgColor
        paint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // 确保背景矩形不包含阴影区域
        val left = if (shadowDx != 0f || shadowRadius != 0f) {
            // Each side is inset by the blur radius plus the offset only in that side's direction:
            // with radius 10 and dx 4, left is 10 and right is width minus 14; with dx -4, left is
            // 14 and right is width minus 10. Top and bottom follow the same rule with dy.
            shadowRadius - min(shadowDx, 0f)
        } else {
            0f
        }

        val right = width.toFloat() - if (shadowDx != 0f || shadowRadius != 0f) {
            shadowRadius + max(shadowDx, 0f)
        } else {
            0f
        }

        val top = if (shadowDy != 0f || shadowRadius != 0f) {
            shadowRadius - min(shadowDy, 0f)
        } else {
            0f
        }

        val bottom = height.toFloat() - if (shadowDy != 0f || shadowRadius != 0f) {
            shadowRadius + max(shadowDy, 0f)
        } else {
            0f
        }

        rectF.set(left, top, right, bottom)

        // 每次绘制都重新设置路径，否则会出现形状重叠的情况
        path.reset()

        // 圆角半径
        val radii = floatArrayOf(
            cornerTopLeft, cornerTopLeft, cornerTopRight, cornerTopRight, cornerBottomRight, cornerBottomRight, cornerBottomLeft, cornerBottomLeft
        )

        // 绘制圆角矩形
        path.addRoundRect(rectF, radii, Path.Direction.CW)

        canvas.drawPath(path, paint)
    }

    /**
     * The stored values are updated as well, so the onDraw triggered by invalidate recomputes the
     * insets from the new radius and offsets.
     */
    fun setShadow(radius: Float,dx: Float,dy: Float,color: Int) {
        shadowRadius = radius
        shadowDx = dx
        shadowDy = dy
        shadowColor = color
        paint.setShadowLayer(radius, dx, dy, color)
        invalidate()
    }
}
