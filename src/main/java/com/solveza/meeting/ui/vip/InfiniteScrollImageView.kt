/*
 * Slides the image from one full width left of its place to one width right, looping forever with
 * a linear ObjectAnimator on translationX. The isAnimating flag survives a detach, so reattaching
 * restarts the loop. The latest animated offset is kept in currentAnimatorValue, and stopScroll
 * leaves the view at that offset.
 */
package com.solveza.meeting.ui.vip

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import com.solveza.meeting.view.roundedimageview.RoundedImageView

class InfiniteScrollImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RoundedImageView(context, attrs, defStyleAttr) {
    private var animationDuration = 1000L
    private var animator: ObjectAnimator? = null
    private var isAnimating = false

    private var currentAnimatorValue = 0f

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isAnimating) {
            startScroll()
        }
    }

    override fun onDetachedFromWindow() {
        // stopScroll clears isAnimating, so the flag is saved and restored here to let
        // onAttachedToWindow restart the animation.
        val wasAnimating = isAnimating
        stopScroll()
        isAnimating = wasAnimating
        super.onDetachedFromWindow()
    }

    fun setAnimationDuration(duration: Long) {
        animationDuration = duration
        // The duration is only read when startScroll builds the animator, so a running loop must
        // be rebuilt.
        if (isAnimating) {
            stopScroll()
            startScroll()
        }
    }

    fun startScroll() {
        // 如果还没有测量宽度，等待测量完成
        if (width == 0) {
            // Before layout the range would be 0 to 0, so the start is retried in a later post; it
            // keeps reposting while width stays 0.
            post { startScroll() }
            return
        }

        stopScroll() // 确保之前的动画已停止
        isAnimating = true

        // 重置位置到起点
        translationX = -width.toFloat()

        // 创建新动画
        animator = ObjectAnimator.ofFloat(this, "translationX", -width.toFloat(), width.toFloat())
            .apply {
                duration = animationDuration
                interpolator = LinearInterpolator()
                repeatCount = ObjectAnimator.INFINITE
                repeatMode = ObjectAnimator.RESTART

                // 添加动画监听，确保循环流畅
                addUpdateListener { animation ->
                    currentAnimatorValue = (animation.animatedValue as Float)
                    val value = currentAnimatorValue
                    if ((value > 0f && translationX == -width.toFloat()) || translationX >= 0f) {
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
        // Before any frame has run this is 0f, the view's resting place.
        translationX = currentAnimatorValue
    }
}
