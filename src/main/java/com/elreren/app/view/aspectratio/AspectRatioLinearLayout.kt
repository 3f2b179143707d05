/*
 * LinearLayout that holds a fixed width:height ratio, read once from a layout attribute, by
 * rewriting the non-exact measure spec as an exact size derived from the exact one.
 */
package com.elreren.app.view.aspectratio

import com.elreren.app.R
import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class AspectRatioLinearLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var ratio: Float = 1f

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioLinearLayout)
        // Without the attribute the ratio defaults to 1:1, which makes the layout square.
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
        // When both specs are exact or neither is, they are passed on unchanged, so the ratio
        // applies only when one side alone is exact.
        if (widthMode == MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY) {
            hm = MeasureSpec.makeMeasureSpec((width / ratio).toInt(), MeasureSpec.EXACTLY)
        } else if (heightMode == MeasureSpec.EXACTLY && widthMode != MeasureSpec.EXACTLY) {
            // Example: an exact height of 200 and ratio 2:1 give a width of 400.
            wm = MeasureSpec.makeMeasureSpec((height * ratio).toInt(), MeasureSpec.EXACTLY)
        }
        super.onMeasure(wm, hm)
    }
}
