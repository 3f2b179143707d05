/*
 * Animates one to three dots after a base text by running an endlessly repeating integer animator
 * that rewrites the TextView on each frame; stop cancels it and restores the base text.
 */
package com.solveza.meeting.view

import android.animation.ValueAnimator
import android.widget.TextView

class SmoothDotAnimation(
    private val textView: TextView, // 目标TextView
    private val baseText: String = "", // 基础文本（如"等待"）
) {
    private var animator: ValueAnimator? = null

    // 动画配置
    private val maxDots = 3
    private val animationDuration = 900L

    // 更新文本
    private fun updateText(animation: ValueAnimator) {
        val dotCount = animation.animatedValue as Int
        // The values 1..30 fall into thirds: 1-10 gives one dot, 11-20 two and 21-30 three, so
        // each count shows for about 300 ms of the 900 ms cycle.
        val correctedDotCount = (dotCount - 1) / 10 % maxDots + 1
        val newText = baseText + ".".repeat(correctedDotCount)
        textView.text = newText
    }

    // 启动动画
    fun start() {
        if (animator?.isRunning == true) return
        stop()

        animator = ValueAnimator.ofInt(1, maxDots * 10).apply {
            duration = animationDuration
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            addUpdateListener(::updateText)
            start()
        }
    }

    // 停止动画
    fun stop() {
        animator?.cancel()
        animator = null
        textView.text = baseText
    }
}
