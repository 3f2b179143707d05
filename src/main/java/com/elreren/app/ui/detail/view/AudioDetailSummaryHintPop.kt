/*
 * Shows a non-focusable hint bubble above and to the left of an anchor, with text and icon chosen
 * from an AudioState value. While the summary is pending, the bubble closes itself two seconds
 * after showAtLocation, using a main-looper Handler. On success or failure it stays until
 * dismissed. dismiss cancels the queued runnable, so the timer and a manual close do not both act.
 */
package com.elreren.app.ui.detail.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import com.elreren.app.R
import com.elreren.app.ext.getDp
import com.elreren.app.http.entity.AudioState
import com.elreren.app.view.IconTextCompoundView

class AudioDetailSummaryHintPop(context: Context, private val state: String) : PopupWindow(context) {
	private var autoDismiss = true
	private val handler: Handler
	private val dismissRunnable: Runnable

	init {
		val root = LayoutInflater.from(context).inflate(R.layout.popup_audio_sum_hint, null)
		setBackgroundDrawable(null)
		contentView = root
		width = ViewGroup.LayoutParams.WRAP_CONTENT
		height = ViewGroup.LayoutParams.WRAP_CONTENT
		isFocusable = false
		isOutsideTouchable = false

		val itcView = root.findViewById<IconTextCompoundView>(R.id.itc_view)
		// A state that matches no branch keeps the layout's default text, and autoDismiss stays
		// true.
		when (state) {
			AudioState.no, AudioState.process -> {
				itcView.text = "正在AI总结中…"
				autoDismiss = true
			}
			AudioState.success -> {
				itcView.text = "总结已完成，点击查看"
				itcView.iconRes = R.drawable.sum_pop_ok
				autoDismiss = false
			}
			AudioState.fail -> {
				itcView.text = "总结失败了，请点击重试"
				itcView.iconRes = R.drawable.sum_pop_fail
				autoDismiss = false
			}
		}
		this.handler = Handler(Looper.getMainLooper())
		this.dismissRunnable = Runnable {
			// The isShowing check keeps the timer from calling dismiss on a popup that is already
			// closed.
			if (this@AudioDetailSummaryHintPop.isShowing) {
				this@AudioDetailSummaryHintPop.dismiss()
			}
		}
	}

	override fun dismiss() {
		// The pending callback is removed first, so the timer cannot fire later against this
		// popup.
		handler.removeCallbacks(dismissRunnable)
		super.dismiss()
	}

	override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
		super.showAtLocation(parent, gravity, x, y)
		// 先显示出来
		if (autoDismiss) {
			// The timer is posted only after super shows the popup, so the two seconds count from
			// when it is visible.
			handler.postDelayed(dismissRunnable, 2000)
		}
	}


	companion object {
		/**
		 * 在[anchorView]的左边显示一个popUp控件，
		 */
		fun show(anchorView: View, state: String): AudioDetailSummaryHintPop {
			val context = anchorView.context
			val pop = AudioDetailSummaryHintPop(context, state)
			val location = IntArray(2)
			anchorView.getLocationInWindow(location)
			// Measuring with UNSPECIFIED gives the wrap-content size before the popup is shown,
			// and x and y below need that size.
			pop.contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
			val popWidth = pop.contentView.measuredWidth
			val popHeight = pop.contentView.measuredHeight
			// For example, anchor x 500, anchor width 40, popup width 200 and 10 dp of 30 px give
			// 500 - 200 + 20 + 30 = 350. The popup's right edge then sits 10 dp past the anchor's
			// center.
			val x = location[0] - popWidth + (anchorView.measuredWidth / 2) + getDp(10)
			var y = location[1] - popHeight - getDp(3)
			pop.showAtLocation(anchorView, Gravity.NO_GRAVITY, x, y)
			return pop
		}
	}
}
