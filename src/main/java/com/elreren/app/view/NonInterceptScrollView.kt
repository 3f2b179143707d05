/*
 * A scroll view that never intercepts its children's touches and never handles its own, so touches
 * do not scroll it.
 */
package com.elreren.app.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ScrollView

class NonInterceptScrollView(ctx: Context, attrs: AttributeSet): ScrollView(ctx,attrs){

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return false
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return false
    }

}
