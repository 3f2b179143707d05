/*
 * Turns a tap on an image into a callback with the tap's position inside the view. Touch events go
 * first to a GestureDetector. A confirmed single tap goes to the listener set through
 * setOnViewTapListener, or clicks the view when no listener is set.
 */
package com.elreren.app.view.photoview

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatImageView

/**
 * Stand-in for chrisbanes PhotoView (served only by JitPack): an image view that reports single taps
 * with their position. Zoom gestures are not reproduced.
 */
class PhotoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    fun interface OnViewTapListener {
        fun onViewTap(view: View, x: Float, y: Float)
    }

    private var viewTapListener: OnViewTapListener? = null

    private val detector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        // Returning true for the down event makes onTouchEvent report it as handled, so the view
        // keeps receiving the rest of the gesture that onSingleTapConfirmed needs.
        override fun onDown(e: MotionEvent) = true
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            // With a listener set, the tap goes only to the listener; performClick runs only when
            // there is none.
            viewTapListener?.onViewTap(this@PhotoView, e.x, e.y) ?: performClick()
            return true
        }
    })

    fun setOnViewTapListener(listener: OnViewTapListener) {
        viewTapListener = listener
    }

    override fun onTouchEvent(event: MotionEvent): Boolean = detector.onTouchEvent(event) || super.onTouchEvent(event)
}
