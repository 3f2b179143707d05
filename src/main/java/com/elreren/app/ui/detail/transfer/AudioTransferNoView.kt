/*
 * Shows a placeholder before a transcript exists. It inflates its layout into itself, fills four
 * icon-and-label slots from fixed pairs and loads a fixed illustration. It then exposes the
 * transfer button so the host can attach its own click handling.
 */
package com.elreren.app.ui.detail.transfer

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.elreren.app.databinding.AudioTransferNoViewBinding
import com.elreren.app.ext.image

class AudioTransferNoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * With attachToParent set to true, the inflated layout becomes this FrameLayout's child.
     */
    private val viewBinding =
        AudioTransferNoViewBinding.inflate(LayoutInflater.from(context), this, true)

    companion object {
        // Each pair holds the label first and the image URL second, so setIconText gets them in
        // swapped order: URL, then label.
        private val place1 = "智能区分说话人" to "https://cdn.example/assets/audio_transfer_p1.png"
        private val place2 = "AI分析与纠错" to  "https://cdn.example/assets/audio_transfer_p2.png"
        private val place3 = "准确率最高达99.9%" to  "https://cdn.example/assets/audio_transfer_p3.png"
        private val place4 = "多种方式分享" to  "https://cdn.example/assets/audio_transfer_p4.png"
    }

    init {
        viewBinding.place1.setIconText(place1.second, place1.first)
        viewBinding.place2.setIconText(place2.second, place2.first)
        viewBinding.place3.setIconText(place3.second, place3.first)
        viewBinding.place4.setIconText(place4.second, place4.first)

        viewBinding.placeImage.image("https://cdn.example/assets/audio_transfer_placeholder.png")
    }

    /**
     * 获取转写按钮 View
     */
    fun getTransferButton(): View {
        return viewBinding.buttonTransfer
    }
}
