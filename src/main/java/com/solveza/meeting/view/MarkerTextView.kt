/*
 * Draws a marker drawable at the right edge of the view next to each text line whose character
 * range is not empty, after the normal text has been drawn. Measuring hands the text a width
 * reduced by the marker size plus padding, then adds that amount back to the measured width, so
 * the text stays clear of the marker column. The marker size is set from the text size on every
 * measure pass and replaced by the first line's height on every layout pass; drawing uses
 * whichever value was set last.
 */
package com.solveza.meeting.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.elreren.app.R
import com.solveza.meeting.ext.getDp

/**
 * 标记文本视图
 * 功能：在每个非空文本行的视图右侧绘制标记图标，并为标记预留宽度
 */
class MarkerTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatTextView(context, attrs, defStyleAttr) {
    // 标记绘制工具
    private var markerDrawable: Drawable? = null        // 标记图标Drawable
    /**
     * The density product is truncated; for example, at density 2.75 the 4dp default becomes 11px.
     */
    private var markerPadding = dpToPx(4)              // 文本与标记间距(px)
    /**
     * Overwritten on every measure and layout pass, so this starting value only matters before the
     * first measure.
     */
    private var markerSize = getDp(18)                // 标记图标尺寸(px)

    // 可用文本宽度（扣除标记预留空间后的宽度）
    private var availableTextWidth = 0

    // 初始化默认标记图标
    init {
        // 安全初始化默认标记，防止资源不存在
        try {
            // Any exception while loading the default icon is swallowed, and the marker stays
            // null, so drawMarkers draws nothing.
            val defaultDrawable = ContextCompat.getDrawable(context, R.drawable.detail_marker_icon)
            setMarker(defaultDrawable)
        } catch (e: Exception) {
            // 静默处理资源加载失败
        }
    }

    /**
     * 重载方法：通过资源ID设置标记图标
     */
    fun setMarker(@DrawableRes drawableResId: Int) {
        // Delegates to the Drawable overload, so it also requests a new layout and a redraw.
        val drawable = ContextCompat.getDrawable(context, drawableResId)
        setMarker(drawable)
    }

    /**
     * dp转px的工具方法
     */
    private fun dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density).toInt()

    /**
     * 绘制文本行尾标记的核心方法
     * 标记绘制在每个非空行的顶部、视图最右侧
     */
    private fun drawMarkers(canvas: Canvas) {
        // Nothing is drawn until the text has a layout, while no marker is set, or while the size
        // is not positive.
        val layout = layout ?: return
        val marker = markerDrawable ?: return
        if (markerSize <= 0) return

        // 遍历每行文本，在行尾绘制标记图标
        val lineCount = layout.lineCount
        for (i in 0 until lineCount) {
            // 跳过空行
            if (layout.getLineStart(i) >= layout.getLineEnd(i)) continue

            // 标记X坐标：固定显示在视图右侧
            val markerX = width - markerSize
            // 标记Y坐标：当前文本行的顶部
            val markerY = layout.getLineTop(i).toFloat()

            // 设置标记绘制区域
            marker.setBounds(0, 0, markerSize, markerSize)

            // 绘制标记图标
            canvas.save()
            // The bounds stay at the origin and the canvas is moved instead; save and restore stop
            // each translation from adding to the next one. X ignores padding, and Y is the line
            // top in layout coordinates with no padding offset added.
            canvas.translate(markerX.toFloat(), markerY)
            marker.draw(canvas)
            canvas.restore()
        }
    }

    /**
     * 在文本绘制完成后再绘制标记
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // 在文本和背景均绘制完成后再绘制标记
        drawMarkers(canvas)
    }

    /**
     * 视图布局完成后补偿调整
     * 增加有效性检查，避免布局异常导致的尺寸计算错误
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        // 确保标记尺寸与实际文本行高匹配
        layout?.takeIf { it.lineCount > 0 }?.apply {
            // Replaces the text-size value from onMeasure: a first line from top 0 to bottom 53
            // gives a 53px marker.
            val actualLineHeight = getLineBottom(0) - getLineTop(0)
            if (actualLineHeight > 0) {
                markerSize = actualLineHeight
            }
        }
    }

    /**
     * 测量逻辑：先扣除标记所需空间，再测量文本
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // 根据文字大小计算标记尺寸
        markerSize = (textSize.toInt() + (textSize.toInt() / 4))

        // 计算为标记预留的总空间
        val totalMarkerSpace = markerSize + markerPadding

        // 1. 获取父容器允许的最大宽度
        val screenWidth = MeasureSpec.getSize(widthMeasureSpec)

        // 2. 从可用宽度中扣除标记预留空间后，才是文本的可用宽度
        val textAllowedWidth = (screenWidth - totalMarkerSpace).coerceAtLeast(0)

        // 3. 记录可用文本宽度
        availableTextWidth = textAllowedWidth

        // 4. 使用文本可用宽度构建MeasureSpec，交给父类测量
        val finalWidthSpec = View.MeasureSpec.makeMeasureSpec(textAllowedWidth, MeasureSpec.getMode(widthMeasureSpec))
        // The parent measures text against the narrowed width with the original mode. Parent
        // 1000px exactly, marker 50 and padding 11 leaves 939px for text, and the reported width is
        // back at 1000; otherwise the reserved space is added to the text's own width.
        super.onMeasure(finalWidthSpec, heightMeasureSpec)

        // 5. 最终宽度 = 文本测量宽度 + 标记预留空间
        setMeasuredDimension(measuredWidth + totalMarkerSpace, measuredHeight)
    }

    /**
     * 设置标记图标
     */
    fun setMarker(drawable: Drawable?) {
        // A null drawable is accepted and turns marker drawing off.
        markerDrawable = drawable
        requestLayout()  // 标记尺寸变化，触发重新测量
        invalidate()     // 触发重绘
    }

    /**
     * 设置文本与标记间的间距
     */
    fun setMarkerPadding(paddingDp: Int) {
        markerPadding = dpToPx(paddingDp)
        requestLayout()
        invalidate()
    }
}
