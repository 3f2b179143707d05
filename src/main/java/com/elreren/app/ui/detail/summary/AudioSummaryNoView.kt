/*
 * A placeholder view for the audio summary screen. It inflates its layout into itself and exposes
 * the template chooser, submit button and template container, so a host can wire up their
 * behaviour.
 */
package com.elreren.app.ui.detail.summary

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.elreren.app.databinding.AudioSummaryNoViewBinding
import com.elreren.app.ext.image
import com.elreren.app.view.IconTextCompoundView

class AudioSummaryNoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflating with attachToParent true makes the layout a direct child of this FrameLayout. The
     * placeholder image is loaded only once, here at construction.
     */
    private val viewBinding = AudioSummaryNoViewBinding.inflate(LayoutInflater.from(context), this, true).apply {
        placeImage.image("https://cdn.example/audio/audio_summary_placeholder.png")
    }

    val itcSummaryTemplate: IconTextCompoundView get() = viewBinding.itcSummaryTemplate

    val summaryButton: View get() = viewBinding.buttonSubmit

    val summaryTemplateLayout: ViewGroup get() = viewBinding.summaryTemplateLayout
}
