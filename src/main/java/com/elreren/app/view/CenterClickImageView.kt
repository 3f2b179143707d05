/*
 * Turns taps on the middle vertical strip of an aspect-ratio image view into a callback.
 * onSizeChanged recomputes the strip into a cached Rect, and onTouchEvent checks both the press
 * point and the release point against it. Only when both fall inside does it call performClick and
 * then the listener. All other touches go to the superclass handling.
 */
package com.elreren.app.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent

import com.elreren.app.view.aspectratio.AspectRatioImageView

class CenterClickImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AspectRatioImageView(context, attrs, defStyleAttr) {
    // 点击事件回调
    var onCenterClickListener: (() -> Unit)? = null

    // 用于缓存中间区域的矩形区域
    private val clickArea = Rect()

    // 标记是否在中间区域内
    private var isInClickArea = false


    // 重写 onTouchEvent 来判断点击是否在中间区域
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (visibility != VISIBLE || !isEnabled) {
            return false
        }

        val x = event.x
        val y = event.y

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // 判断手指按下时，是否在中间区域
                isInClickArea = clickArea.contains(x.toInt(), y.toInt())
                // Returning true on every press claims the gesture, so the matching ACTION_UP
                // arrives here even when the press began outside the strip.
                return true
            }

            MotionEvent.ACTION_UP -> {
                // 只有按下和抬起时都在中间区域时，才触发点击事件
                if (isInClickArea && clickArea.contains(x.toInt(), y.toInt())) {
                    performClick()
                    onCenterClickListener?.invoke()
                    return true
                }
            }
        }
        // Releases outside the strip, moves and cancels fall through to the base view's handling.
        return super.onTouchEvent(event)
    }

    // 重写 performClick() 方法，以确保在触发点击时可以产生无障碍事件
    override fun performClick(): Boolean {
        super.performClick()
        return true
    }

    // 监听尺寸变化时，更新中间区域矩形的范围
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateClickArea()
    }

    // 更新中间区域的矩形范围（宽度中间30%，高度全部）
    private fun updateClickArea() {
        // For a width of 1000 the strip is left 350 to right 650; Rect.contains excludes the right
        // and bottom edges, so x = 650 misses.
        val left = (width * 0.35f).toInt()
        val right = (width * 0.65f).toInt()
        val top = 0
        val bottom = height
        clickArea.set(left, top, right, bottom)
    }
}
