package com.solveza.meeting.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import a5.y0

class MaxHeightRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {
    /**
     * 0 means no cap, and it is also the fallback when the attribute is unset.
     */
    private var maxHeight: Int = 0

    init {
        val typedArray = context.obtainStyledAttributes(attrs, y0.I0)
        maxHeight = typedArray.getDimensionPixelSize(0, 0)
        typedArray.recycle()
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        var newHeightSpec = heightSpec
        if (maxHeight > 0) {
            val mode = MeasureSpec.getMode(heightSpec)
            val size = MeasureSpec.getSize(heightSpec)
            if (mode == MeasureSpec.UNSPECIFIED || size > maxHeight) {
                // Shrinks the size and keeps the mode, except an UNSPECIFIED spec becomes AT_MOST
                // the cap. An EXACTLY spec larger than the cap becomes EXACTLY the cap.
                val newMode = if (mode == MeasureSpec.UNSPECIFIED) MeasureSpec.AT_MOST else mode
                newHeightSpec = MeasureSpec.makeMeasureSpec(maxHeight, newMode)
            }
        }
        super.onMeasure(widthSpec, newHeightSpec)
    }
}
