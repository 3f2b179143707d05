/*
 * Arranges child views left to right, wrapping to a new row when the next child would pass the end
 * padding, with at most maxLines rows. onMeasure does all the placement work. It measures each
 * visible child, works out its position and caches it in childLayouts, then sizes the view from
 * the bottom of the last row. onLayout only replays that cache, so it relies on onMeasure having
 * run first in the same pass.
 */
package com.elreren.app.ui.detail.view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.util.AttributeSet
import com.elreren.app.R
import com.elreren.app.ext.getDp
import kotlin.math.max

class AudioTagsFlowLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    /**
     * Row limit. A child that would need a row past this limit is left out of the layout. Each
     * setter here requests a new layout so the cache is rebuilt.
     */
    var maxLines: Int = Int.MAX_VALUE
        set(value) {
            field = value
            requestLayout()
        }

    var horizontalSpacing: Int = 3.getDp()
        set(value) {
            field = value
            requestLayout()
        }

    var verticalSpacing: Int = 3.getDp()
        set(value) {
            field = value
            requestLayout()
        }

    // 缓存子 View 的布局信息
    private val childLayouts = mutableListOf<ChildLayoutInfo>()
    /**
     * Height of the tallest child on the row being filled. It carries over between loop iterations
     * and is used after the loop to get the total height.
     */
    private var currentLineHeight = 0

    /**
     * One placed child: its position in this view's coordinates, its measured size and the 1-based
     * row it landed on.
     */
    data class ChildLayoutInfo(
        val child: View,
        val left: Int,
        val top: Int,
        val width: Int,
        val height: Int,
        val lineIndex: Int
    )

    init {
        /**
         * Attributes are assigned through the property setters, so each assignment also requests a
         * layout.
         */
        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.AudioTagsFlowLayout,
            0, 0
        ).apply {
            try {
                // Any attribute that is absent keeps the default of unlimited lines or 3dp spacing.
                maxLines = getInt(R.styleable.AudioTagsFlowLayout_maxLines, Int.MAX_VALUE)
                horizontalSpacing = getDimensionPixelSize(R.styleable.AudioTagsFlowLayout_horizontalSpacing, 3.getDp())
                verticalSpacing = getDimensionPixelSize(R.styleable.AudioTagsFlowLayout_verticalSpacing, 3.getDp())
            } finally {
                // Recycling in finally releases the typed array even if a read throws.
                recycle()
            }
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // 根据之前的测量结果布局子 View
        for (i in 0 until childCount) getChildAt(i).layout(0, 0, 0, 0)
        childLayouts.forEach { info ->
            info.child.layout(
                info.left,
                info.top,
                info.left + info.width,
                info.top + info.height
            )
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        // Content width between the start and end padding. Children are measured AT_MOST this
        // width, so no child is wider than a row.
        val width = widthSize - paddingStart - paddingEnd

        var currentLine = 1
        var itemStartX = paddingStart
        var itemStartY = paddingTop

        // 清空之前的缓存
        childLayouts.clear()
        currentLineHeight = 0

        // 第一步：收集所有子 View 的布局信息，但暂时不布局它们
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            // Gone children are neither measured nor cached.
            if (child.visibility == GONE) continue

            measureChild(
                child,
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
            )

            // Horizontal spacing is added only between children on the same row. Example with
            // paddingStart 0, a content width of 100, spacing 3 and child widths 40, 40, 30: the
            // first child sits at 0 and ends at 40. The second needs 40+40+3=83, so it sits at 43.
            // The third needs 83+30+3=116 > 100, so it wraps to row 2 at 0.
            val childWidth = child.measuredWidth
            val childHeight = child.measuredHeight

            // 如果超过最大行数，跳过该子View的处理
            if (currentLine > maxLines) continue

            // 如果加上这个子视图会超过可用宽度，换行
            if (itemStartX + childWidth + (if (childLayouts.isEmpty() || childLayouts.last().lineIndex != currentLine) 0 else horizontalSpacing) > paddingStart + width) {
                // 只有在还没达到最大行数时才换行
                if (currentLine < maxLines) {
                    // A new row starts only while rows remain. On the last row a child that
                    // doesn't fit is skipped, but later narrower children can still fit there.
                    currentLine++
                    itemStartX = paddingStart
                    itemStartY += currentLineHeight + verticalSpacing
                    // Reset so the height of the new row comes only from its own children.
                    currentLineHeight = 0
                } else {
                    // 已经达到最大行数，跳过该子视图的布局
                    continue
                }
            }

            // 缓存当前子 View 的布局信息
            childLayouts.add(
                ChildLayoutInfo(
                    child = child,
                    left = itemStartX + (if (childLayouts.isEmpty() || childLayouts.last().lineIndex != currentLine) 0 else horizontalSpacing),
                    top = itemStartY,
                    width = childWidth,
                    height = childHeight,
                    lineIndex = currentLine
                )
            )

            // 更新下一个子视图的起始X坐标
            itemStartX = childLayouts.last().left + childWidth

            // 更新当前行的高度
            currentLineHeight = max(currentLineHeight, childHeight)
        }

        // 计算总高度
        val totalHeight = itemStartY + currentLineHeight + paddingBottom

        // 设置最终尺寸
        setMeasuredDimension(
            resolveSize(MeasureSpec.getSize(widthMeasureSpec), widthMeasureSpec),
            resolveSize(totalHeight, heightMeasureSpec)
        )
    }



}
