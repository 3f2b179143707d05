/*
 * Draws one filled dot per marker, centred horizontally and placed vertically by the marker's time
 * as a fraction of totalDuration. Setting the marks, the duration or the radius triggers a redraw.
 */
package com.solveza.meeting.ui.detail.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.elreren.app.R
import com.solveza.meeting.ext.dp
import com.solveza.meeting.ui.audio.AsrExtendMarkerModel

class AudioMarkerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        View(context, attrs, defStyleAttr) {
    var marks: List<AsrExtendMarkerModel>? = null
        set(value) {
            field = value;invalidate()
        }
    var totalDuration = 0L
        set(value) {
            field = value;invalidate()
        }
    var markRadius = 2.dp
        set(value) {
            field = value;invalidate()
        }
    private val markPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = ContextCompat.getColor(context, R.color.pointColor)
        style = Paint.Style.FILL
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Drawing stops when there are no marks or the duration is zero, which also avoids
        // dividing by zero below.
        val curMarks = marks ?: return
        if (curMarks.isEmpty() || totalDuration == 0L) return
        val contentWidth = width.toFloat()
        val contentHeight = height.toFloat()
        // One dot per mark, placed vertically by its share of the total duration
        curMarks.forEach { mark ->
            val percent = mark.time / totalDuration.toFloat()
            // mark.time must be in the same unit as totalDuration. For example, time 30000 of
            // 120000 on a view 400 high gives y = 100.
            val posY = contentHeight * percent
            val posX = contentWidth / 2
            canvas.drawCircle(posX, posY, markRadius.toFloat(), markPaint)
        }
    }

}
