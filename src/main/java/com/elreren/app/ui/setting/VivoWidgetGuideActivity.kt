/*
 * A guide screen built on the shared toolbar activity: it supplies its binding, a fixed toolbar
 * title and a page name, and in init loads one example image plus three step images into the bound
 * views.
 */
package com.elreren.app.ui.setting

import com.elreren.app.base.TCToolbarActivity
import com.elreren.app.databinding.ActivityWidgetVivoBinding
import com.elreren.app.ext.image

class VivoWidgetGuideActivity : TCToolbarActivity<ActivityWidgetVivoBinding>() {

    override fun inflateViewBinding(): ActivityWidgetVivoBinding {
        return ActivityWidgetVivoBinding.inflate(layoutInflater)
    }

    override fun getToolbarTitle(): String {
        return "桌面小组件录音"
    }

    override fun getPageName(): String {
        return "vivo桌面小组件录音引导页面"
    }

    override fun init() {
        // This example image is the same one the other widget guide loads; only the three step
        // images differ.
        viewBinding.ivExample.image("https://static.example/app/widget_example.png")
        viewBinding.iv1.image("https://static.example/app/widget_vivo_1.png")
        viewBinding.iv2.image("https://static.example/app/widget_vivo_2.png")
        viewBinding.iv3.image("https://static.example/app/widget_vivo_3.png")
    }
}
