/*
 * A text view whose height is always measured as exactly STATUS_BAR_HEIGHT pixels, whatever the
 * parent allows, while its width is measured normally.
 */
package com.solveza.meeting.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.solveza.meeting.STATUS_BAR_HEIGHT

class StatusBarHolder@JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val exactHeightSpec = MeasureSpec.makeMeasureSpec(STATUS_BAR_HEIGHT, MeasureSpec.EXACTLY)
        super.onMeasure(widthMeasureSpec, exactHeightSpec)
    }
}
