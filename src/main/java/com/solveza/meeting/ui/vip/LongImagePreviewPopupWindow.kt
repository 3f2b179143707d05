/*
 * Shows a full-screen popup with a zoomable, tiled view of one bundled drawable, fitted to the
 * screen width. The image view's ready callback sets the width-fit scale once and then
 * unregisters. The custom minimum scale type keeps that scale as the floor, and a load error or a
 * single tap dismisses the popup.
 */
package com.solveza.meeting.ui.vip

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
import com.solveza.meeting.ext.setOnSingleClickListener

class LongImagePreviewPopupWindow(private val context: Context) : PopupWindow(context) {
    private val binding = PopLongImageBinding.inflate(LayoutInflater.from(context))

    init {
        // Lets the popup extend past the screen edges so that, with the layout flags below, it can
        // also cover the system bar areas.
        isClippingEnabled = false
        initView()
    }

    private fun initView() {
        contentView = binding.root
        contentView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        isFocusable = true
        isOutsideTouchable = true
        // PopupWindow needs a non-null background for outside touches to dismiss it on older
        // Android versions.
        setBackgroundDrawable(ColorDrawable())
        val imageSource = ImageSource.resource(R.drawable.vip_rights_compare)
        binding.subsamplingScaleImageView.run {
            // 1. 按宽度全屏填充
            setImage(imageSource)
            setOnImageEventListener(object : SubsamplingScaleImageView.OnImageEventListener {
                override fun onReady() {
                    // 宽度全屏适配（忽略高度截断）
                    val scale = width / sWidth.toFloat()
                    minScale = scale  // 锁定最小缩放为宽度适配比例
                    setScaleAndCenter(scale, PointF(0f, 0f))  // 以图片左上角为中心
                    // Unregistering makes this width fit run only once.
                    setOnImageEventListener(null)  // 移除监听
                }

                override fun onImageLoaded() {}
                override fun onPreviewLoadError(e: Exception) {}
                override fun onImageLoadError(e: Exception) { dismiss() }
                override fun onTileLoadError(e: Exception) {}
                override fun onPreviewReleased() {}
            })

            // 2. 设置比例保持适配
            setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CUSTOM)

            // 3. 限制拖动范围
            setPanLimit(SubsamplingScaleImageView.PAN_LIMIT_INSIDE)
        }
        binding.subsamplingScaleImageView.setOnSingleClickListener { dismiss() }
    }
}
