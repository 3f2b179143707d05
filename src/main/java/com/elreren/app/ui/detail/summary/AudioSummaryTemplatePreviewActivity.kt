/*
 * A full-screen black page that previews a template's background image and description, both
 * passed in through intent extras. open() packs the two values and starts the activity without
 * animation. close() finishes it with transitions disabled, so both entry and exit skip animation.
 */
package com.elreren.app.ui.detail.summary

import android.content.Context
import android.content.Intent
import android.graphics.Color
import com.elreren.app.base.TCBaseActivity
import com.elreren.app.databinding.ActivitySummaryTemplatePreviewBinding
import com.elreren.app.ext.image
import com.elreren.app.ext.setOnSingleClickListener
import com.elreren.app.utils.PageRouter

class AudioSummaryTemplatePreviewActivity : TCBaseActivity<ActivitySummaryTemplatePreviewBinding>() {

    override fun getPageName(): String = "总结模板预览"

    companion object {
        private const val KEY_BG_IMAGE = "bgImage"
        private const val KEY_DESC = "desc"

        fun open(context: Context, bgImage: String, desc: String) {
            val intent = Intent(context, AudioSummaryTemplatePreviewActivity::class.java)
            intent.putExtra(KEY_BG_IMAGE, bgImage)
            intent.putExtra(KEY_DESC, desc)
            PageRouter.startActivityWithNoAnim(context, intent)
        }
    }

    override fun inflateViewBinding(): ActivitySummaryTemplatePreviewBinding {
        return ActivitySummaryTemplatePreviewBinding.inflate(layoutInflater)
    }

    override fun init() {
        setBackgroundColor(Color.BLACK)
        setNavigationColor(Color.BLACK)
        // A missing extra falls back to empty text rather than null.
        val bgImage = intent.getStringExtra(KEY_BG_IMAGE) ?: ""
        val desc = intent.getStringExtra(KEY_DESC) ?: ""
        viewBinding.imageView.image(bgImage)
        viewBinding.tvDesc.text = desc
        // Tapping the image itself closes the preview, just as the close icon does.
        viewBinding.imageView.setOnSingleClickListener { close() }
        viewBinding.ivClose.setOnSingleClickListener { close() }
    }

    private fun close() {
        finish()
        // Zero resource ids turn off the exit transition; this call comes right after finish().
        overridePendingTransition(0, 0)
    }

}
