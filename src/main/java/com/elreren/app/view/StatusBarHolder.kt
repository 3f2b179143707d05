/*
 * Placeholder view whose height is forced to exactly STATUS_BAR_HEIGHT on every measure, whatever
 * the layout asks for, while width is measured normally.
 */
package com.elreren.app.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.elreren.app.STATUS_BAR_HEIGHT

class StatusBarHolder @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val newHeightMeasureSpec =
            View.MeasureSpec.makeMeasureSpec(STATUS_BAR_HEIGHT, View.MeasureSpec.EXACTLY)
        super.onMeasure(widthMeasureSpec, newHeightMeasureSpec)
    }
}
