/*
 * Draws each marker as a filled dot on a vertical track, centered across the width. Each dot sits
 * at its time's fraction of totalDuration down the height. Setting marks, totalDuration or
 * markRadius calls invalidate, so the view redraws with the new values.
 */
package com.elreren.app.ui.detail.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import com.elreren.app.R
import com.elreren.app.ext.getDp
import com.elreren.app.ui.audio.AsrExtendMarkerModel

/**
 * 用于展示录音上标记的点
 */
class AudioMarkerView @JvmOverloads constructor(
	context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
	private val markPaint = Paint(Paint.ANTI_ALIAS_FLAG)

	init {
		markPaint.color = ContextCompat.getColor(context, R.color.pointColor)
		markPaint.style = Paint.Style.FILL
	}
	/**
	 * 需要展示的标记点信息
	 */
	var marks: List<AsrExtendMarkerModel>? = null
		set(value) {
			field = value
			invalidate()
		}
	/**
	 * 录音总时长
	 */
	var totalDuration = 0L
		set(value) {
			field = value
			invalidate()
		}
	/**
	 * 标记圆点的半径，以像素为`px`单位
	 */
	var markRadius = getDp(2)
		set(value) {
			field = value
			invalidate()
		}

	override fun onDraw(canvas: Canvas) {
		super.onDraw(canvas)
		val marks = this.marks
		// An empty list or a zero duration draws nothing, which also avoids dividing by zero
		// below.
		if (marks.isNullOrEmpty() || totalDuration == 0L) {
			return
		}
		val viewWidth = width.toFloat()
		val viewHeight = height.toFloat()
		this.marks?.forEach { mark ->
			val targetProgress = mark.time.toFloat() / totalDuration
			val centerX = viewWidth / 2
			// Example: time 30000 of a total of 120000 in a 400 px tall view gives a fraction of
			// 0.25 and centerY 100.
			val centerY = targetProgress * viewHeight
			canvas.drawCircle(centerX, centerY, markRadius.toFloat(), markPaint)
		}
	}
}
