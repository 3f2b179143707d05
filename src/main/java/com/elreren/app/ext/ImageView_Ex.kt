package com.elreren.app.ext

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.util.Size
import android.widget.ImageView
import com.elreren.app.utils.ImageLoader
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

/**
 * 检查当前上下文是否适用于使用Glide加载资源。
 * @param context 当前的上下文
 * @return 如果上下文有效，则返回true；如果上下文为空或已被销毁，则返回false。
 */
fun checkContextValidForGlide(context: Context?): Boolean {
    // A null context is rejected. Contexts that are not an Activity always pass.
    context ?: return false
    if (context is Activity) {
        if (context.isFinishing || context.isDestroyed) return false
    }
    return true
}

// ------------------- GIF 加载 -------------------
/**
 * 加载 GIF 图片到当前 ImageView 中。
 *
 * @param url 要加载的图片 URL。
 * @param count 动画循环次数（-1 表示无限循环）。
 */
fun ImageView.gif(url: String?, count: Int = -1) {
    // The context is checked first. A null URL does nothing, so the view keeps whatever image it
    // already had.
    if (checkContextValidForGlide(context).not()) return
    url ?: return
    ImageLoader.loadGif(this, url, count)
}

/**
 * 加载图片并以 300 毫秒的淡入动画效果显示。
 *
 * @param url 要加载的图片 URL。
 */
fun ImageView.imageCrossFade(url: String?) {
    if (checkContextValidForGlide(context).not()) return
    url ?: return
    val builder = DrawableTransitionOptions.withCrossFade(300)
    return ImageLoader.load(this, url, option = builder)
}

fun ImageView.startShakeAnimation(
    duration: Long = 1000,
    leftX: Float = 0f,
    rightX: Float = 0f,
    startDelay: Long = 0,
): android.animation.ObjectAnimator {
    // The keyframes run -leftX, rightX, -leftX. For example, leftX 10 and rightX 10 move the view
    // from -10 to 10 and back over one duration. With the defaults of 0, the view does not move.
    val shakeAnimator = android.animation.ObjectAnimator.ofFloat(
        this, "translationX",
        -leftX, rightX, -leftX
    ).apply {
        this.duration = duration
        interpolator = android.view.animation.LinearInterpolator()
        this.startDelay = startDelay
        // The animation never ends on its own. The caller must keep the returned animator and pass
        // it to stopShakeAnimation.
        repeatCount = android.animation.ObjectAnimator.INFINITE
        repeatMode = android.animation.ObjectAnimator.REVERSE
    }
    shakeAnimator.start()
    return shakeAnimator
}

/** Int-distance form used by the guide and VIP pages: `startShakeAnimation(1000, 50.dp, 0f)`. */
fun ImageView.startShakeAnimation(shakeDuration: Long = 1000, distance: Int, lookInAndOut: Float = 0f) =
    startShakeAnimation(shakeDuration, distance.toFloat(), lookInAndOut)

fun ImageView.stopShakeAnimation(shakeAnimator: android.animation.ObjectAnimator?) {
    // Cancelling leaves translationX wherever the animation stopped, so it is reset to 0 below,
    // even when the animator is null.
    shakeAnimator?.cancel()
    // 重置视图位置
    translationX = 0f
}

// ------------------- GIF 加载（Uri） -------------------

/**
 * 加载 GIF 图片到当前 ImageView 中。
 *
 * @param uri 要加载的图片 Uri。
 * @param count 动画循环次数（-1 表示无限循环）。
 */
fun ImageView.gif(uri: Uri?, count: Int = -1) {
    // This follows the same order as the URL version: context first, then a null Uri is ignored.
    if (checkContextValidForGlide(context).not()) return
    uri ?: return
    ImageLoader.loadGif(this, uri, count)
}

// ------------------- 普通图片加载（Uri） -------------------

/**
 * 加载图片到当前 ImageView 中。
 * 这是一个扩展函数，使得在 ImageView 上调用 "load" 函数更方便。
 *
 * @param uri 要加载的图片的 Uri。
 */
fun ImageView.image(uri: Uri?) {
    if (checkContextValidForGlide(context).not()) return
    uri ?: return
    return ImageLoader.load(this, uri)
}

/**
 * 加载图片到当前 ImageView 中。
 * 这是一个扩展函数，使得在 ImageView 上调用 "load" 函数更方便。
 *
 * @param url 要加载的图片的 URL。
 * @param size 图片加载的尺寸。
 */
fun ImageView.image(url: String?, size: Size) {
    if (checkContextValidForGlide(context).not()) return
    url ?: return
    return ImageLoader.load(this, url, size)
}

/**
 * 加载图片到当前 ImageView 中。
 * 这是一个扩展函数，使得在 ImageView 上调用 "load" 函数更方便。
 *
 * @param url 要加载的图片的 URL。
 */
fun ImageView.image(url: String?) {
    if (checkContextValidForGlide(context).not()) return
    url ?: return
    return ImageLoader.load(this, url)
}
