/*
 * Shows a list of image models as a vertical column of rounded, center-cropped square images.
 * setImgList stores a new list and rebuilds one child per model, and each child's click reports
 * its index and model to onImageClickListener. onMeasure and onLayout then size every child to the
 * content width and stack them with a fixed gap.
 */
package com.elreren.app.ui.detail

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.elreren.app.ext.getDp
import com.elreren.app.ext.image
import com.elreren.app.ext.setOnSingleClickListener
import com.elreren.app.ui.audio.AudioRecordExtendImgModel
import com.makeramen.roundedimageview.RoundedImageView

class RoundedImageViewVerticalLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {
    /**
     * Vertical gap between neighbouring images, read once through getDp and shared by measuring
     * and layout.
     */
    private val spacing: Int = 10.getDp()

    private var _imgList: List<AudioRecordExtendImgModel> = emptyList()

    var onImageClickListener: ((index: Int, model: AudioRecordExtendImgModel) -> Unit)? = null

    private fun updateViews() {
        // Children are discarded and recreated on every list change, so the index captured for
        // each click always matches the list position.
        removeAllViews()
        if (_imgList.isEmpty()) {
            // An empty list still requests layout so onMeasure can shrink the view to zero size.
            requestLayout()
            return
        }

        _imgList.forEachIndexed { index, item ->
            val view = RoundedImageView(context).apply {
                scaleType = ImageView.ScaleType.CENTER_CROP
                cornerRadius = 8.getDp().toFloat()
            }
            view.image(item.imgUrl)
            view.setOnSingleClickListener {
                // The listener is read at click time, so assigning it after setImgList still
                // works.
                onImageClickListener?.invoke(index, item)
            }
            addView(view)
        }
        requestLayout()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        if (_imgList.isEmpty()) return
        // Each child is a square as wide as the content area, stacked vertically with spacing.
        val wid = width - paddingStart - paddingEnd
        var currentTop = paddingTop
        for (i in 0 until childCount) {
            val childAt = getChildAt(i)
            childAt.layout(paddingStart, currentTop, paddingStart + wid, currentTop + wid)
            // With wid 300, spacing 30 and no top padding, children start at tops 0, 330 and 660.
            currentTop += (wid + spacing)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (_imgList.isEmpty()) {
            // Zero size removes the view's footprint from its parent while there is nothing to
            // show.
            setMeasuredDimension(0, 0)
            return
        }
        val wid = MeasureSpec.getSize(widthMeasureSpec) - paddingStart - paddingEnd
        // Example: wid 300, three images, spacing 30 and padding 0 give 300*3 + 30*2 = 960.
        val height = if (wid > 0) {
            (wid * _imgList.size) + spacing * (_imgList.size - 1).coerceAtLeast(0) + paddingTop + paddingBottom
        } else {
            0
        }
        for (i in 0 until childCount) {
            val childAt = getChildAt(i)
            // EXACTLY on both axes forces each image into a wid by wid square, whatever its
            // drawable's size.
            val measureSpec = MeasureSpec.makeMeasureSpec(wid, MeasureSpec.EXACTLY)
            childAt.measure(measureSpec, measureSpec)
        }
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height)
    }

    fun setImgList(imgList: List<AudioRecordExtendImgModel>) {
        // Passing an equal list is ignored, so repeated calls with the same data keep the existing
        // children.
        if (this._imgList == imgList) return
        this._imgList = imgList
        updateViews()
    }

    /**
     * Children show pressed feedback at once instead of after the delay used for scrolling
     * containers.
     */
    override fun shouldDelayChildPressedState(): Boolean = false
}
