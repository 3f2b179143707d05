/*
 * Image view that reacts only to taps inside a full-height strip across its middle. onSizeChanged
 * rebuilds the strip from the current size. A down event records whether it landed inside the
 * strip. An up event inside the strip, after such a down, calls performClick and the listener.
 * Every other event goes to the default handling.
 */
package com.solveza.meeting.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent

import com.solveza.meeting.view.aspectratio.AspectRatioImageView

class CenterClickImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AspectRatioImageView(context, attrs, defStyleAttr) {

    var onCenterClickListener: (() -> Unit)? = null
    private val clickArea = Rect()            // 实时更新的点击区域（自动匹配ImageView尺寸）
    private var isInClickArea = false          // 标记手指是否落在点击区域内

    /**
     * 核心逻辑：更新点击区域（自动同步ImageView当前宽高）
     * 无需固定尺寸，适配所有布局场景（match_parent/wrap_content/固定dp）
     * 特点：
     * - 始终保持中央垂直矩形条（上下贯穿）
     * - 水平范围为宽度的35%~65%（占宽度30%），始终处于左右对称位置，不会左右偏移
     */
    private fun updateClickArea() {
        val w = width.toFloat()
        // 计算中心点（始终保持在中间位置）
        val left = (w * 0.35f).toInt()
        // For a 1000px-wide view the strip spans x 350 to 650; toInt truncates, so a 333px-wide
        // view gives 116 to 216.
        val right = (w * 0.65f).toInt()
        // 高度始终为ImageView全高（上下贯穿），屏幕更宽时范围自动变宽且不偏移
        clickArea.set(left, 0, right, height)
    }

    /**
     * 监听ImageView尺寸变化（宽高确定时触发，如布局完成/横竖屏切换）
     * 自动重新计算点击区域，确保与实际显示区域完全匹配
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateClickArea() // 尺寸变化时按比例更新区域（保持30%比例）
    }

    /**
     * 触摸事件处理：动态匹配当前点击区域，精准分发事件
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // 仅可见/启用时处理事件
        if (visibility != VISIBLE || !isEnabled) return false

        val x = event.x
        val y = event.y

        when (event.action) {
            // Down is consumed even outside the strip, so the matching up still reaches this
            // handler.
            MotionEvent.ACTION_DOWN -> {
                // 检查是否落在当前动态点击区域
                isInClickArea = clickArea.contains(x.toInt(), y.toInt())
                // 始终消费按下事件，以便接收后续的抬起事件
                return true
            }
            MotionEvent.ACTION_UP -> {
                // 仅当前区域内按下且抬起时，触发点击
                if (isInClickArea && clickArea.contains(x.toInt(), y.toInt())) {
                    performClick()
                    onCenterClickListener?.invoke()
                    return true
                }
            }
        }
        // Moves, cancels and ups that do not finish a centre tap fall through to the default
        // ImageView handling.
        return super.onTouchEvent(event)
    }

    /**
     * 重写performClick()，符合无障碍功能规范
     * 当区域内触发点击时，调用此方法
     */
    override fun performClick(): Boolean {
        super.performClick()
        return true // 消费点击事件，避免透传
    }
}
