/*
 * Image view that forces a width:height ratio. When exactly one side is fixed exactly, onMeasure
 * makes the other side exact from it before AppCompatImageView measures. The ratio is parsed from
 * a layout attribute at construction and is exposed as a public property.
 */
package com.elreren.app.view.aspectratio

import com.elreren.app.R
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

open class AspectRatioImageView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    var ratio = 1f
        set(value) {
            field = value
            invalidate()
        }

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView)
        val value = typedArray.getString(0) ?: "1:1"
        typedArray.recycle()
        // Ratio is given as "width:height"
        val split = value.split(":")
        // A value with any number of colons other than one leaves the ratio at 1.
        if (split.size == 2) {
            ratio = split[0].trim().toFloat() / split[1].trim().toFloat()
        }
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)

        var wm: Int = widthMeasureSpec
        var hm: Int = heightMeasureSpec
        // Example: an exact width of 300 and ratio 3:2 give a height of 200. If both sides or
        // neither side is exact, the specs pass through unchanged.
        if (widthMode == MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY) {
            val ht = (width / ratio).toInt()
            hm = MeasureSpec.makeMeasureSpec(ht, MeasureSpec.EXACTLY)
        } else if (heightMode == MeasureSpec.EXACTLY && widthMode != MeasureSpec.EXACTLY) {
            wm = MeasureSpec.makeMeasureSpec((height * ratio).toInt(), MeasureSpec.EXACTLY)
        }
        super.onMeasure(wm, hm)
    }
}
