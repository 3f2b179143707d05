/*
 * Runs an endless bob-and-sway loop on one ImageView until cancelled. start() builds one 1300 ms
 * cycle: a 500 ms 30dp rise runs alongside a rotation that starts at 300 ms and lasts 500 ms, so
 * the upper half ends at 800 ms; then a 500 ms fall follows. An end listener restarts the same set
 * while isRunning is true. cancel() clears that flag first and then resets the translation and
 * rotation.
 */
package com.elreren.app.ui.checkin

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.ImageView

/**
 * 盲盒动画执行者。
 *
 * 动画：盲盒轻轻上下循环，顶部梭型弧形上下摇摆，其余位置不动。
 */
class BlindBoxAnimator(private val imageView: ImageView) {
    /**
     * Holds the cycle currently playing so cancel() can stop it; it is null before start() and
     * after cancel().
     */
    private var animatorSet: AnimatorSet? = null
    private var isRunning = false

    fun cancel() {
        // This must be cleared before cancel(), because AnimatorSet.cancel() also calls
        // onAnimationEnd, and the listener would restart the loop if the flag were still true.
        isRunning = false
        animatorSet?.cancel()
        animatorSet = null
        // 重置变换
        imageView.translationY = 0f
        imageView.rotation = 0f
    }

    fun start() {
        if (isRunning) return
        isRunning = true

        // 盲盒循环: 轻轻上下移动
        val density = imageView.context.resources.displayMetrics.density
        // The value is negative because negative translationY moves the view up; at density 3 it
        // is -90px.
        val boxMovePx = -30f * density
        val moveUp = ObjectAnimator.ofFloat(imageView, "translationY", 0f, boxMovePx)
        moveUp.duration = 500
        moveUp.interpolator = DecelerateInterpolator()
        val moveDown = ObjectAnimator.ofFloat(imageView, "translationY", boxMovePx, 0f)
        moveDown.duration = 500
        moveDown.interpolator = AccelerateInterpolator()

        // 梭型摇摆: 顶部上下摇
        val swingUp = ObjectAnimator.ofFloat(imageView, "rotation", 0f, 7f, 0f)
        swingUp.duration = 500
        swingUp.interpolator = OvershootInterpolator(2f)
        // With a 300 ms delay the swing ends at 800 ms, so the box stays raised for 300 ms before
        // moveDown starts.
        swingUp.startDelay = 300

        val upHalf = AnimatorSet()
        upHalf.playTogether(moveUp, swingUp)

        val fullCycle = AnimatorSet()
        fullCycle.playSequentially(upHalf, moveDown)
        fullCycle.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                if (isRunning) {
                    // Restarts the same set instead of using a repeat count, so a cycle replays
                    // only while isRunning remains true.
                    fullCycle.start()
                }
            }
        })
        animatorSet = fullCycle
        animatorSet?.start()
    }
}
