/*
 * A frame view that inflates its binding into itself, loads a fixed background image once at
 * construction, and lets callers set the icon image and label of its inner item.
 */
package com.elreren.app.ui.detail.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.elreren.app.databinding.AudioTransferPlaceViewBinding
import com.elreren.app.ext.image

class AudioTransferPlaceView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = AudioTransferPlaceViewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.placeBg.image("https://cdn.example/assets/audio_transfer_p_bg.png")
    }

    /**
     * Both values go straight to the inner item, with no check for an empty URL or text.
     */
    fun setIconText(iconUrl: String, text: String) {
        binding.placeItc.imageView.image(iconUrl)
        binding.placeItc.text = text
    }

}
