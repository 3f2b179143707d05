/*
 * Merges several TouchDelegates into one, since a View holds a single delegate: each touch event
 * goes to every added delegate in order, and it counts as handled if any delegate handled it.
 */
package com.elreren.app.ext

import android.graphics.Rect
import android.view.MotionEvent
import android.view.TouchDelegate
import android.view.View

import java.util.ArrayList

class TouchDelegateComposite : TouchDelegate {
    private val delegates = ArrayList<TouchDelegate>()

    /**
     * The empty base bounds go unused because onTouchEvent is fully overridden.
     */
    constructor(view: View) : super(Rect(), view)

    fun addDelegate(delegate: TouchDelegate) {
        delegates.add(delegate)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // 初始化事件的基础坐标
        val x = event.x
        val y = event.y
        var touchResult = false

        // 遍历所有的 TouchDelegate
        for (delegate in delegates) {
            // 重置坐标，确保每次分配的坐标都使用初始坐标
            event.setLocation(x, y)
            // Later delegates still receive the event after an earlier one returns true.
            if (delegate.onTouchEvent(event))
                touchResult = true
        }

        return touchResult
    }
}
