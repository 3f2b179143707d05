/*
 * FrameLayout that sizes itself to a width:height ratio, computing the non-exact side from the
 * exact one. An optional flag, read together with the ratio at construction, caps the result so
 * that a frame that would be too tall takes the height spec's size instead. setAspectRatio swaps
 * the ratio and requests a fresh measure pass.
 */
package com.elreren.app.view.aspectratio

import com.elreren.app.R
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

open class AspectRatioFrameLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var ratio: Float = 1f
    /**
     * When true, onMeasure limits the height to the height spec's size. It is set from the
     * layout's boolean attribute.
     */
    private var inParent = false

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioFrameLayout)
        val value = typedArray.getString(1) ?: "1:1"
        inParent = typedArray.getBoolean(0, false)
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
            val ht = (width / ratio).toInt()
            hm = MeasureSpec.makeMeasureSpec(ht, MeasureSpec.EXACTLY)
            // Too tall for the parent: take the parent's height and a 9:16 width
            if (inParent && ht > height) {
                wm = MeasureSpec.makeMeasureSpec((height * 9 / 16f).toInt(), MeasureSpec.EXACTLY)
                hm = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
            }
        } else if (heightMode == MeasureSpec.EXACTLY && widthMode != MeasureSpec.EXACTLY) {
            wm = MeasureSpec.makeMeasureSpec((height * ratio).toInt(), MeasureSpec.EXACTLY)
        }
        super.onMeasure(wm, hm)
    }

    fun setAspectRatio(aspectRatio: Float) {
        this.ratio = aspectRatio
        requestLayout()
    }

}
