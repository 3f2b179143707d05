package com.elreren.app.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.elreren.app.R

/**
 * Caps the measured height at the maxHeight attribute. A value of 0 or less means no cap.
 */
class MaxHeightRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RecyclerView(context, attrs, defStyleAttr) {
    private var maxHeight = 0

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView, 0, 0)
        maxHeight = array.getDimensionPixelSize(0, 0)
        array.recycle()
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        var heightSpec = heightSpec
        if (maxHeight > 0) {
            val mode = MeasureSpec.getMode(heightSpec)
            val height = MeasureSpec.getSize(heightSpec)
            // An unspecified spec becomes AT_MOST at the cap; otherwise only the size shrinks and
            // the mode is kept, so an AT_MOST spec still wraps content up to the cap.
            if (mode == MeasureSpec.UNSPECIFIED) {
                heightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
            } else if (height > maxHeight) {
                heightSpec = MeasureSpec.makeMeasureSpec(maxHeight, mode)
            }
        }
        super.onMeasure(widthSpec, heightSpec)
    }
}
