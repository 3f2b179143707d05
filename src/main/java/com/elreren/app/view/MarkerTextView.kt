/*
 * Draws a marker drawable at the right edge of every non-empty text line. onMeasure sizes the
 * marker from the text size, narrows the width given to the text by the marker plus padding, and
 * adds that width back afterwards. onLayout then resets the marker size to the first line's
 * height, and onDraw uses that later value, which can differ from the width reserved during
 * measuring.
 */
package com.elreren.app.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.elreren.app.R
import com.elreren.app.ext.getDp

class MarkerTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatTextView(context, attrs, defStyle) {
    private var markerDrawable: Drawable? = null
    private var markerSize: Int = getDp(18)
    /**
     * Gap between the text and the marker column.
     */
    private var markerPadding: Int = dpToPx(4)
    private var availableTextWidth: Int = 0

    init {
        // If loading fails, the marker stays null and drawMarkers draws nothing.
        try {
            setMarker(ContextCompat.getDrawable(context, R.drawable.detail_marker_icon))
        } catch (_: Exception) {
        }
    }

    private fun dpToPx(dp: Int): Int {
        return (dp * resources.displayMetrics.density).toInt()
    }

	private fun drawMarkers(canvas: Canvas) {
		val textLayout = layout ?: return
		val markerDrawable = markerDrawable ?: return
		if (markerSize <= 0) return
		for (i in 0 until textLayout.lineCount) {
			// Lines holding no characters get no marker.
			if (textLayout.getLineStart(i) >= textLayout.getLineEnd(i)) continue
			val x = width - markerSize
			val lineTop = textLayout.getLineTop(i)
			// Top-aligned with the line, not centred.
			val y = lineTop.toFloat()
			markerDrawable.setBounds(0, 0, markerSize, markerSize)
			canvas.save()
			// Bounds start at the origin and the canvas is translated; save and restore keep the
			// shift from affecting later drawing.
			canvas.translate(x.toFloat(), y)
			markerDrawable.draw(canvas)
			canvas.restore()
		}
	}

	override fun onDraw(canvas: Canvas) {
		super.onDraw(canvas)
		drawMarkers(canvas)
	}

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val textLayout = layout
        if (textLayout != null && textLayout.lineCount > 0) {
            // 计算第一行文字的高度
            val lineHeight = textLayout.getLineBottom(0) - textLayout.getLineTop(0)
            // 如果文字高度有效，则更新 markerSize
            if (lineHeight > 0) {
                markerSize = lineHeight
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Determine markerSize based on the text size
        val textSizePx = textSize.toInt()
        // E.g. textSize 40px gives 40 / 4 + 40 = 50px.
        markerSize = textSizePx / 4 + textSizePx

        val totalWidthNeeded =
            markerSize + markerPadding // Space reserved on the right for the marker
        // E.g. a 300px spec with 8px padding leaves 242px for the text, clamped at 0.
        availableTextWidth = MeasureSpec.getSize(widthMeasureSpec) - totalWidthNeeded
        if (availableTextWidth < 0) availableTextWidth = 0

        val textMeasureSpec = MeasureSpec.makeMeasureSpec(
            availableTextWidth,
            MeasureSpec.getMode(widthMeasureSpec)
        )

        super.onMeasure(textMeasureSpec, heightMeasureSpec)

        // Adds the reserved column back to the width the text measured.
        setMeasuredDimension(measuredWidth + totalWidthNeeded, measuredHeight)
    }

    fun setMarker(drawableResId: Int) {
        setMarker(ContextCompat.getDrawable(context, drawableResId))
    }

    fun setMarkerPadding(paddingDp: Int) {
        markerPadding = dpToPx(paddingDp)
        requestLayout()
        invalidate()
    }

    fun setMarker(drawable: Drawable?) {
        markerDrawable = drawable
        requestLayout()
        invalidate()
    }
}
