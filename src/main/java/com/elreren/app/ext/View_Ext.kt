/*
 * Kotlin extensions on View and EditText that toggle visibility, play a circular reveal, enlarge a
 * view's tap area, clamp cursor placement, throttle clicks and capture a view as a bitmap.
 * Tap-area growth is deferred with the parent's post and merged into the parent's existing
 * TouchDelegate. Click throttling stores the last accepted time in a tag on each view, so each
 * view has its own 500 ms window.
 */
package com.elreren.app.ext

import android.animation.Animator
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View
import android.view.ViewAnimationUtils
import android.widget.EditText

// View tag key holding the time of the last accepted click
private const val LAST_CLICK_TIME_KEY = 0x7F7F7F7F

fun View.GONE() {
    visibility = View.GONE
}

fun View.INVISIBLE() {
    visibility = View.INVISIBLE

}

fun View.VISIBLE() {
    visibility = View.VISIBLE

}

/**
 * 右对角线
 */
fun View.circularRevealFromBottomLeft(
    duration: Long = 600L,
    onEnd: (() -> Unit)? = null
) {
    // The reveal starts from the bottom-left corner. The radius is the view's diagonal, so the
    // circle covers the whole view; a 300x400 view gives 500.
    val cx = 0
    val cy = height
    val radius = Math.hypot(width.toDouble(), height.toDouble()).toFloat()

    val anim = ViewAnimationUtils.createCircularReveal(this, cx, cy, 0f, radius)
    anim.duration = duration

    // The view is made visible before the animation starts so the reveal can be seen.
    visibility = View.VISIBLE

    if (onEnd != null) {
        anim.addListener(object : android.animation.Animator.AnimatorListener {
            override fun onAnimationStart(animation: android.animation.Animator) {}
            override fun onAnimationRepeat(animation: android.animation.Animator) {}
            override fun onAnimationCancel(animation: android.animation.Animator) {}
            override fun onAnimationEnd(animation: android.animation.Animator) {
                onEnd()
            }
        })
    }

    anim.start()
}

fun View.expandTouchArea(
    extra: Int = 12.getDp(),
    left: Int = extra,
    top: Int = extra,
    right: Int = extra,
    bottom: Int = extra
) {

    // Returns without doing anything when the parent is not a View.
    val parent = parent as? View ?: return
    // Deferred so that getHitRect runs on the parent's queue, after pending layout.
    parent.post {
        val rect = Rect()
        getHitRect(rect)
        // The hit rect is in the parent's coordinates; each side is pushed outward by its own
        // amount.
        rect.left -= left
        rect.top -= top
        rect.right += right
        rect.bottom += bottom
        val touchDelegate = TouchDelegate(rect, this)
        //1.父view 设置touchDelegate
        val oldTouchDelegate = parent.touchDelegate
        // Existing delegates are kept: one is added to a composite, and a plain delegate is
        // wrapped together with the new one.
        parent.touchDelegate = when {
            oldTouchDelegate is TouchDelegateComposite -> {
                //2.touchDelegate当前是TouchDelegateComposite类型，并且已经有代理对象，直接add添加
                oldTouchDelegate.addDelegate(touchDelegate)
                oldTouchDelegate
            }

            oldTouchDelegate != null -> {
                //3.TouchDelegateComposite创建多代理类，保证需要对多个view进行点击扩充范围
                val touchDelegateComposite = TouchDelegateComposite(parent)
                touchDelegateComposite.addDelegate(oldTouchDelegate)
                touchDelegateComposite.addDelegate(touchDelegate)
                touchDelegateComposite
            }

            else -> {
                //4.没有旧的touch事件，直接使用新代理对象
                touchDelegate
            }
        }
    }
}

fun EditText.safeSetSelection(pos: Int) {
    // Only the upper bound is clamped; an exception from setSelection is caught and printed.
    val safe = pos.coerceAtMost(text.length)
    try {
        setSelection(safe)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun View.setOnSingleClickListener(onClick: (View) -> Unit) {
    setOnClickListener { v ->
        // Ignore clicks that come within 500 ms of the last accepted one
        val last = (v.getTag(LAST_CLICK_TIME_KEY) as? Long) ?: 0L
        val now = System.currentTimeMillis()
        if (now - last >= 500L) {
            v.setTag(LAST_CLICK_TIME_KEY, now)
            onClick(v)
        }
    }
}

fun View.snapshot(): Bitmap? {
    // A view with zero size is measured UNSPECIFIED and laid out at the origin, so it takes its
    // wanted size before drawing.
    if (width == 0 || height == 0) {
        measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        layout(0, 0, measuredWidth, measuredHeight)
    }
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    draw(Canvas(bitmap))
    return bitmap
}
