/*
 * Tracks whether the user has touched a view recently. Any touch event sets isUserTouching and
 * restarts a main-thread timer, which clears the flag after idleSecond seconds with no further
 * touches.
 */
package com.elreren.app.ui.audio.view

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View

/**
 * 拖动事件停留check,如果超出时间未有触摸，执行任务定时器,已经存在就延长定时器
 */
class ScrollTouchListener constructor(private val idleSecond: Long = 15) : View.OnTouchListener {

    private val handler = Handler(Looper.getMainLooper())
    private val resetTouchFlag = Runnable { isUserTouching = false }
    var isUserTouching = false

    /**
     * Cancels a pending reset so it cannot run after the owner is torn down.
     */
    fun onDestroy() {
        handler.removeCallbacks(resetTouchFlag)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN,
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_MOVE-> {
                handler.removeCallbacks(resetTouchFlag)
                isUserTouching = true
                // With the default of 15, the flag resets 15000 ms after the last event.
                handler.postDelayed(resetTouchFlag, idleSecond * 1000)
            }
        }
        // Returns false so the view still handles the touch itself.
        return false
    }
}
