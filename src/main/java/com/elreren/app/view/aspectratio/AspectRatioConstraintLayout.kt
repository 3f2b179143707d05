/*
 * Keeps a width:height ratio by making the non-exact side's measure spec exact, computed from the
 * exact side. The ratio comes from a layout attribute and can be replaced later through
 * setAspectRatio.
 */
package com.elreren.app.view.aspectratio

import com.elreren.app.R
import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

open class AspectRatioConstraintLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var ratio: Float = 1f

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioConstraintLayout)
        val value = typedArray.getString(0) ?: "1:1"
        typedArray.recycle()
        // Ratio is given as "width:height"
        val split = value.split(":")
        // Any part count other than two keeps the default ratio of 1.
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
            // Example: an exact height of 600 with ratio 16:9 gives an exact width of 1066,
            // truncated from about 1066.7.
            wm = MeasureSpec.makeMeasureSpec((height * ratio).toInt(), MeasureSpec.EXACTLY)
        }
        super.onMeasure(wm, hm)
    }

    /**
     * Takes the ratio as width divided by height, e.g. 1.5 for 3:2, and requestLayout makes
     * onMeasure run again with it.
     */
    fun setAspectRatio(aspectRatio: Float) {
        this.ratio = aspectRatio
        requestLayout()
    }
}
