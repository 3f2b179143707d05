/*
 * Animates a loading ellipsis on a text view by cycling one to three dots after a fixed base text,
 * repeating until stopped.
 */
package com.elreren.app.view

import android.animation.ValueAnimator
import android.widget.TextView

class SmoothDotAnimation(
    private val textView: TextView,
    private val baseText: String = ""
) {
    private var animator: ValueAnimator? = null
    private val maxDots = 3
    private val animationDuration = 900L

    fun start() {
        // 如果已经在运行，直接返回
        if (animator?.isRunning == true) {
            return
        }
        
        // 停止已有的动画
        stop()
        
        animator = ValueAnimator.ofInt(1, maxDots * 10).apply {
            duration = animationDuration
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            addUpdateListener { updateDotText(it) }
            start()
        }
    }
    
    private fun ValueAnimator.updateDotText(animator: ValueAnimator) {
        val animatedValue = animator.animatedValue as Int
        // 计算当前应该显示的点数量
        val dotCount = ((animatedValue - 1) / 10) % maxDots + 1
        val dots = ".".repeat(dotCount)
        textView.text = baseText + dots
    }

    fun stop() {
        animator?.cancel()
        animator = null
        textView.text = baseText // 重置为原始文本
    }
}
