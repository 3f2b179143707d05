/*
 * Text view that grows to a width:height ratio. When one side is exact, the other is derived from
 * it. When both are AT_MOST, it measures its text first and then enlarges the shorter side to fit
 * the ratio. The ratio is read once from a layout attribute at construction.
 */
package com.elreren.app.view.aspectratio

import com.elreren.app.R
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class AspectRatioTextView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var ratio: Float = 1f

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioTextView)
        val value = typedArray.getString(0) ?: "1:1"
        typedArray.recycle()
        // Ratio is given as "width:height"
        val split = value.split(":")
        if (split.size == 2) {
            ratio = (split[0].trim().toFloat() / split[1].trim().toFloat())
        }
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)

        var wm: Int = widthMeasureSpec
        var hm: Int = heightMeasureSpec
        if (widthMode == MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY) {
            hm = MeasureSpec.makeMeasureSpec((width / ratio).toInt(), MeasureSpec.EXACTLY)
        } else if (heightMode == MeasureSpec.EXACTLY && widthMode != MeasureSpec.EXACTLY) {
            wm = MeasureSpec.makeMeasureSpec((height * ratio).toInt(), MeasureSpec.EXACTLY)
        } else if (widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.AT_MOST) {
            // Measure the content first, then enlarge one side to match the ratio
            super.onMeasure(wm, hm)
            // measuredWidth and measuredHeight are valid only after the preceding super.onMeasure
            // call, so that order matters.
            val theWidth = measuredWidth
            val theHeight = measuredHeight
            // Example: with ratio 2:1, text measured at 300 by 100 becomes 300 by 150, and text
            // measured at 100 by 80 becomes 160 by 80.
            if (theWidth / ratio > theHeight) {
                hm = MeasureSpec.makeMeasureSpec((theWidth / ratio).toInt(), MeasureSpec.EXACTLY)
                wm = MeasureSpec.makeMeasureSpec(theWidth, MeasureSpec.EXACTLY)
            } else {
                wm = MeasureSpec.makeMeasureSpec((theHeight * ratio).toInt(), MeasureSpec.EXACTLY)
                hm = MeasureSpec.makeMeasureSpec(theHeight, MeasureSpec.EXACTLY)
            }
        }
        // Runs in every branch, and in the AT_MOST case it measures a second time with the exact
        // specs.
        super.onMeasure(wm, hm)
    }
}
