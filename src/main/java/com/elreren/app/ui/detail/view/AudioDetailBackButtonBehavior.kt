/*
 * Fades a view in as the AppBarLayout it depends on scrolls away: CoordinatorLayout calls
 * onDependentViewChanged on each move of the bar, the scrolled fraction comes from the bar's
 * negative y over its scroll range, and the view shows only past 80 percent.
 */
package com.elreren.app.ui.detail.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.google.android.material.appbar.AppBarLayout

/**
 * 处理详情页内部滑动时返回按钮的显示隐藏逻辑
 */
class AudioDetailBackButtonBehavior(context: Context, attrs: AttributeSet) : CoordinatorLayout.Behavior<View>(context, attrs) {
	override fun layoutDependsOn(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
		return dependency is AppBarLayout
	}

	override fun onDependentViewChanged(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
		if (dependency is AppBarLayout) {
			val totalDistance = dependency.totalScrollRange
			// The bar's y runs from 0 down to minus totalScrollRange, so negating it gives a
			// fraction from 0 when expanded to 1 when fully collapsed.
			val rate = (-dependency.y) / totalDistance.toFloat()

			if (rate > 0.8f) {
				// This maps the last 20 percent of scroll onto alpha 0 to 1. For example, rate 0.9
				// gives (0.9 - 0.8) / 0.2 = 0.5.
				val alphaRate = (rate - 0.8f) / 0.2f
				child.alpha = alphaRate
				child.visibility = View.VISIBLE
			} else {
				child.alpha = 0f
				child.visibility = View.GONE
			}
		}
		return true
	}
}
