/*
 * ViewGroup that stacks one rounded, center-cropped square image per model from top to bottom,
 * with a fixed gap between images. setImgList rebuilds the children only when the list changes.
 * onMeasure derives the total height from the available width. onLayout places every child as a
 * square as wide as the content area. A tap reports the image's index and model.
 */
package com.solveza.meeting.ui.detail

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.solveza.meeting.ext.getDp
import com.solveza.meeting.ext.image
import com.solveza.meeting.ext.setOnSingleClickListener
import com.solveza.meeting.ui.audio.AsrExtendImgModel
import com.solveza.meeting.view.roundedimageview.RoundedImageView
import kotlin.math.max

class RoundedImageViewVerticalLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    /**
     * Gap between consecutive images, never added after the last one.
     */
    private val spacing = getDp(10)

    private var _imgList = emptyList<AsrExtendImgModel>()

    var onImageClickListener: ((position: Int, model: AsrExtendImgModel) -> Unit)? = null

    /**
     * Returning false lets children show their pressed state at once, without the delay used by
     * scrolling containers.
     */
    override fun shouldDelayChildPressedState(): Boolean {
        return false
    }

    private fun updateViews() {
        // Every child is recreated on each list change rather than reused.
        removeAllViews()
        if (_imgList.isEmpty()) {
            requestLayout()
            return
        }
        _imgList.forEachIndexed { pos, item ->
            val newImageView = RoundedImageView(context)
            newImageView.scaleType = ImageView.ScaleType.CENTER_CROP
            newImageView.setCornerRadius(getDp(8))
            newImageView.image(item.imgUrl)
            newImageView .setOnSingleClickListener {
                // pos is captured per item, so the callback gets that image's index in the list.
                onImageClickListener?.invoke(pos, item)
            }
            addView(newImageView)
        }
        requestLayout()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // An empty list was measured as 0 by 0, so there is nothing to place.
        if (_imgList.isEmpty()) return
        var currentTop = paddingTop
        val paddingStart = paddingStart
        val availableWidth = width - paddingStart - paddingEnd
        // Items are square: height equals the content width.
        val itemHeight = availableWidth
        for (i in 0 until childCount) {
            val child: View = getChildAt(i)
            val left = paddingStart
            val top = currentTop
            val right = left + availableWidth
            val bottom = top + itemHeight
            child.layout(left, top, right, bottom)
            currentTop += itemHeight + spacing
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (_imgList.isEmpty()) {
            setMeasuredDimension(0, 0)
            return
        }
        val availableWidth =
            MeasureSpec.getSize(widthMeasureSpec) - paddingStart - paddingEnd
        var totalHeight = 0
        // A content width of 0 or less leaves the height at 0.
        if (availableWidth > 0) {
            // Example: width 300 px, no padding, 3 images, spacing 30 px gives 3 * 300 + 2 * 30 =
            // 960.
            totalHeight =
                paddingTop + paddingBottom + availableWidth * _imgList.size + spacing * max(
                    _imgList.size - 1,
                    0
                )
        }
        // The width is the spec size whatever its mode.
        val measuredWidth = MeasureSpec.getSize(widthMeasureSpec)
        val measuredHeight = totalHeight
        for (i in 0 until childCount) {
            val child: View = getChildAt(i)
            val measureSpec =
                MeasureSpec.makeMeasureSpec(availableWidth, MeasureSpec.EXACTLY)
            // The same exact spec on both axes makes each child the square that onLayout gives it.
            child.measure(measureSpec, measureSpec)
        }
        setMeasuredDimension(measuredWidth, measuredHeight)
    }

    fun setImgList(imgList: List<AsrExtendImgModel>) {
        // Uses List equality, so passing an equal list skips the rebuild.
        if (_imgList == imgList) return
        _imgList = imgList
        updateViews()
    }
}
