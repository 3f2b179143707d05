/*
 * Loads images into ImageView and runs a shake animation. Each load helper first checks the view's
 * context with checkContextValidForGlide and ignores a null source, then passes the work to
 * ImageLoader. startShakeAnimation returns its animator so the caller can later hand it to
 * stopShakeAnimation.
 */
package com.solveza.meeting.ext

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.net.Uri
import android.util.Size
import android.view.animation.LinearInterpolator
import android.widget.ImageView

import com.solveza.meeting.utils.ImageLoader

import h2.a_2

import z1.e_2

fun ImageView.imageCrossFade(url: String?) {
    if (checkContextValidForGlide(context) && url != null) {
        // 300 ms cross-fade transition
        val options= e_2().apply {
            a = a_2(300)
        }
        ImageLoader.load(this, url,options=options)
    }
}

fun checkContextValidForGlide(context: Context?): Boolean {
    if (context == null) {
        return false // 上下文为空，返回 false
    }

    if (context is Activity) {
        // 检查 Activity 是否正在结束或已经被销毁
        return !(context.isFinishing || context.isDestroyed)
    }

    return true // 其他类型的上下文，默认认为可以加载
}

fun ImageView.image(uri: Uri?) {
    if (checkContextValidForGlide(context) && uri != null) {
        ImageLoader.load(this, uri)
    }
}

fun ImageView.image(url: String?){
    if (checkContextValidForGlide(context) && url != null) {
        ImageLoader.load(this, url)
    }
}

fun ImageView.image(url: String?,size: Size){
    if (checkContextValidForGlide(context) && url != null) {
        ImageLoader.load(this, url,size)
    }
}

fun ImageView.startShakeAnimation(
    duration: Long = 1000,
    leftX: Float = 0f,
    rightX: Float = 0f,
    startDelay: Long = 0L
): ObjectAnimator {
    // Keyframes are -leftX, rightX, -leftX: with leftX 10 and rightX 10 the view swings from -10
    // to 10 and back in each duration, repeating until cancelled. With both at zero the view stays
    // still.
    return ObjectAnimator.ofFloat(this, "translationX", -leftX, rightX, -leftX).apply {
        this.duration = duration
        interpolator = LinearInterpolator()
        this.startDelay = startDelay
        repeatCount = ObjectAnimator.INFINITE
        repeatMode = ObjectAnimator.REVERSE
        start()
    }
}

fun ImageView.stopShakeAnimation(animator: ObjectAnimator?) {
    animator?.cancel()
    // Resets the offset so a cancelled shake never leaves the view shifted.
    translationX = 0f
}
