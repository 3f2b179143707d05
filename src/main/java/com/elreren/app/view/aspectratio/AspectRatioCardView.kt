/*
 * Card that derives one side from the other using a width:height ratio read once from its layout
 * attribute. The constructor parses the ratio and zeroes the elevation. When only one measure spec
 * is exact, onMeasure replaces the other with an exact size derived from it, then calls CardView.
 */
package com.elreren.app.view.aspectratio

import com.elreren.app.R
import android.content.Context
import android.util.AttributeSet
import androidx.cardview.widget.CardView

class AspectRatioCardView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    private var ratio: Float = 1f

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioCardView)
        val value = typedArray.getString(0) ?: "1:1"
        typedArray.recycle()
        // Ratio is given as "width:height"
        val split = value.split(":")
        // A value without exactly one colon keeps the ratio at 1, and a non-numeric side makes
        // toFloat throw.
        if (split.size == 2) {
            ratio = (split[0].trim().toFloat() / split[1].trim().toFloat())
        }
        setCardElevation(0f)
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)

        var wm: Int = widthMeasureSpec
        var hm: Int = heightMeasureSpec
        // Example: ratio 16:9 and an exact width of 1080 give an exact height of 607 after
        // truncation.
        if (widthMode == MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY) {
            hm = MeasureSpec.makeMeasureSpec((width / ratio).toInt(), MeasureSpec.EXACTLY)
        } else if (heightMode == MeasureSpec.EXACTLY && widthMode != MeasureSpec.EXACTLY) {
            wm = MeasureSpec.makeMeasureSpec((height * ratio).toInt(), MeasureSpec.EXACTLY)
        }
        super.onMeasure(wm, hm)
    }
}
