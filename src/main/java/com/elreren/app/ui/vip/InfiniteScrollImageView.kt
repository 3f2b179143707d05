/*
 * Slides the image from one width off the left edge to one width right in an endless linear loop.
 * startScroll builds the animator and stopScroll cancels it. The attach and detach hooks keep the
 * running flag so scrolling resumes when the view returns to a window.
 */
package com.elreren.app.ui.vip

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import com.makeramen.roundedimageview.RoundedImageView

class InfiniteScrollImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RoundedImageView(context, attrs, defStyleAttr) {

    private var animator: ObjectAnimator? = null

    /**
     * 动画速度（毫秒）
     */
    var animationDuration: Long = 1000L
        set(value) {
            // Restarting picks up the new duration, because a running animator keeps the one it
            // was built with.
            field = value
            if (isAnimating) {
                stopScroll()
                startScroll()
            }
        }

    private var isAnimating: Boolean = false

    private var currentAnimatorValue = 0f

    // 启动时检测，如果页面被销毁-恢复之后，重启动画
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isAnimating) {
            startScroll()
        }
    }

    // 取消动画
    override fun onDetachedFromWindow() {
        val wasAnimating = isAnimating
        // stopScroll clears isAnimating, so the old value is put back for onAttachedToWindow to
        // restart from.
        stopScroll()
        isAnimating = wasAnimating
        super.onDetachedFromWindow()
    }

    fun startScroll() {
        // Before layout the width is 0, so the start is retried on a later frame.
        if (width == 0) {
            // 如果 View 宽度为 0 (可能还未测量)，在 View 准备好后再开始动画
            post { startScroll() }
            return
        }
        // 停止之前的动画
        stopScroll()

        isAnimating = true
        // 初始化图片位置到左侧边缘外
        translationX = -width.toFloat()

        animator = ObjectAnimator.ofFloat(this, "translationX", -width.toFloat(), width.toFloat()).apply {
                // One pass covers twice the width, so a 1000 ms duration on a 300 px view moves
                // 600 px per second.
                duration = animationDuration
                interpolator = LinearInterpolator() // 匀速滚动
                repeatCount = ValueAnimator.INFINITE // 无限循环
                repeatMode = ValueAnimator.RESTART   // 每次循环都从左侧重新开始

                addUpdateListener { animation ->
                    currentAnimatorValue = animation.animatedValue as Float
                    // The animator has already written translationX when this runs, and any value
                    // at or past 0 is set back to -width.
                    if (currentAnimatorValue > 0 && translationX == -width.toFloat()) {
                        translationX = -width.toFloat()
                    } else if (translationX >= 0) {
                        // 当图片完全进入右侧视图时，立即将其重置到左侧，进行下一次滚动
                        translationX = -width.toFloat()
                    }
                }
            }
        animator?.start()
    }

    fun stopScroll() {
       isAnimating = false
       animator?.cancel()
       animator = null
       // The view is left at the last value the animator produced.
       translationX = currentAnimatorValue
    }

}
