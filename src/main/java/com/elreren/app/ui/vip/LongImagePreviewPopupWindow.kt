/*
 * Shows one bundled long image full screen in a SubsamplingScaleImageView. It starts scaled to
 * fill the width and pinned at the top, and it can be panned only within the image. A single tap
 * or a failed load closes the popup.
 */
package com.elreren.app.ui.vip

import android.content.Context
import android.graphics.PointF
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.elreren.app.R
import com.elreren.app.databinding.PopLongImageBinding
import com.elreren.app.ext.setOnSingleClickListener

class LongImagePreviewPopupWindow(private val context: Context) : PopupWindow(context) {
    private val binding: PopLongImageBinding
    init {
        // The window may extend past the screen edges, which, with the flags below, lets it sit
        // under the system bars.
        isClippingEnabled = false
        binding = PopLongImageBinding.inflate(LayoutInflater.from(context))
        initView()
    }

    private fun initView() {
        contentView = binding.root
        contentView?.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
        setFocusable(true)
        setOutsideTouchable(true)
        // PopupWindow needs a background drawable for outside touches to dismiss it; a plain
        // ColorDrawable is transparent.
        setBackgroundDrawable(ColorDrawable())
        val imageSource: ImageSource = ImageSource.resource(R.drawable.vip_rights_compare)
        binding.subsamplingScaleImageView.setImage(imageSource)
        binding.subsamplingScaleImageView.setOnImageEventListener(object : SubsamplingScaleImageView.DefaultOnImageEventListener() {
            override fun onReady() {
                // The scale that fits the source width to the view: a 1080 px view with a 720 px
                // wide image gives 1.5.
                val scaleLongToX = binding.subsamplingScaleImageView.width.toFloat() / binding.subsamplingScaleImageView.sWidth
                // Users cannot zoom out below the width fit.
                binding.subsamplingScaleImageView.minScale = scaleLongToX
                // Centering on source point (0,0) is clamped by the inside pan limit, so the
                // top-left of the image shows first.
                binding.subsamplingScaleImageView.setScaleAndCenter(scaleLongToX, PointF(0f, 0f))
                // Removing the listener keeps this setup from running again.
                binding.subsamplingScaleImageView.setOnImageEventListener(null)
            }

            override fun onImageLoadError(e: Exception) {
                dismiss()
            }
        })
        // The custom scale type makes the view use the minScale set in onReady.
        binding.subsamplingScaleImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CUSTOM)
        binding.subsamplingScaleImageView.setPanLimit(SubsamplingScaleImageView.PAN_LIMIT_INSIDE)
        binding.subsamplingScaleImageView.setOnSingleClickListener {
            dismiss()
        }
    }

}
