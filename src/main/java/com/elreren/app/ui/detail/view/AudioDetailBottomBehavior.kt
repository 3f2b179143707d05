/*
 * Slides a bottom view down off its place while the RecyclerView scrolls toward its end, and back
 * up while it scrolls toward its start. It does this in the nested pre-scroll pass by shifting
 * translationY, kept between 0 and the view's height. It never writes to consumed, so the list
 * still scrolls by the full dy.
 */
package com.elreren.app.ui.detail.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * 详情页最下面的导航部分，拦截内部`RecyclerView`的滑动的事件，并且伪造外部滑动行为
 */
class AudioDetailBottomBehavior(context: Context, attrs: AttributeSet) : CoordinatorLayout.Behavior<View>(context, attrs) {
	override fun layoutDependsOn(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
		// 依赖内部的RecyclerView
		return dependency is RecyclerView
	}

	override fun onStartNestedScroll(coordinatorLayout: CoordinatorLayout, child: View, directTargetChild: View, target: View,
									 axes: Int, type: Int): Boolean {
		// Only vertical nested scrolls are accepted, so horizontal ones never reach
		// onNestedPreScroll.
		return axes and ViewCompat.SCROLL_AXIS_VERTICAL != 0
	}

	override fun onNestedPreScroll(coordinatorLayout: CoordinatorLayout, child: View, target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
		super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type)
		val rv = target as? RecyclerView
		if (rv == null) return
		// Once the list can no longer scroll in the finger's direction, the view stops moving,
		// even if the slide has not finished.
		if (dy > 0 && rv.canScrollVertically(1)) {
			// 向上滑动
			if (child.translationY < child.height) {
				// 动画没有完成
				child.translationY += dy
				// Clamp example: height 100, translationY 90 and dy 25 give 115, which is cut back
				// to 100.
				if (child.translationY > child.height) {
					child.translationY = child.height.toFloat()
				}
			}
		} else if (dy < 0 && rv.canScrollVertically(-1)) {
			// 向下滑动
			if (child.translationY > 0) {
				// 动画没有完成
				child.translationY += dy
				// This is the mirror clamp. translationY 10 with dy -25 gives -15, which is raised
				// to 0 so the view never rises above its laid-out spot.
				if (child.translationY < 0) {
					child.translationY = 0f
				}
			}
		}
	}
}
