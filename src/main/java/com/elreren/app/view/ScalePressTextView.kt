/*
 * Text view that shrinks slightly while a finger is down and animates back when the touch ends or
 * is canceled, leaving all click handling to the base class.
 */
package com.elreren.app.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.animation.AccelerateDecelerateInterpolator

class ScalePressTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : androidx.appcompat.widget.AppCompatTextView(context, attrs, defStyleAttr) {

    // 按压时的缩放值
    var pressedScale: Float = 0.99f
    private val normalScale: Float = 1.0f

    // 动画时长（毫秒）
    var animDuration: Long = 100

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            // A new animation on the same scale properties replaces a running one, so a quick
            // release animates back from whatever scale had been reached.
            MotionEvent.ACTION_DOWN -> {
                // 按压效果
                animate()
                    .scaleX(pressedScale)
                    .scaleY(pressedScale)
                    .setDuration(animDuration)
                    .setInterpolator(AccelerateDecelerateInterpolator())
                    .start()
            }

            // CANCEL is handled together with UP so that a gesture taken over by a scrolling
            // parent does not leave the view shrunk.
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                // 恢复正常状态
                animate()
                    .scaleX(normalScale)
                    .scaleY(normalScale)
                    .setDuration(animDuration)
                    .setInterpolator(AccelerateDecelerateInterpolator())
                    .start()
            }
        }
        // 必须返回 super.onTouchEvent(event) 保留点击能力
        return super.onTouchEvent(event)
    }
}
