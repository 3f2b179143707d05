/*
 * Shows the OPPO desktop-widget guide page with a fixed toolbar title. Once, in init, it passes
 * one example image URL and three step image URLs to the image extension for its four image views.
 */
package com.elreren.app.ui.setting

import com.elreren.app.base.TCToolbarActivity
import com.elreren.app.databinding.ActivityWidgetOppoBinding
import com.elreren.app.ext.image

class OppoWidgetGuideActivity : TCToolbarActivity<ActivityWidgetOppoBinding>() {

    override fun getPageName(): String = "oppo桌面小组件录音引导页面"

    override fun getToolbarTitle(): String = "桌面小组件录音"

    override fun inflateViewBinding(): ActivityWidgetOppoBinding =
        ActivityWidgetOppoBinding.inflate(layoutInflater)

    override fun init() {
        viewBinding.ivExample.image("https://static.example/assets/widget_example.png")
        viewBinding.iv1.image("https://static.example/assets/widget_oppo_1.png")
        viewBinding.iv2.image("https://static.example/assets/widget_oppo_2.png")
        viewBinding.iv3.image("https://static.example/assets/widget_oppo_3.png")
    }
}
