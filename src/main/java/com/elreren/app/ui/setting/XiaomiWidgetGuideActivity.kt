/*
 * A guide screen on the shared toolbar activity that supplies its binding, title and page name,
 * then in init loads a shared example image and three device-specific step images into the bound
 * views.
 */
package com.elreren.app.ui.setting

import com.elreren.app.base.TCToolbarActivity
import com.elreren.app.databinding.ActivityWidgetXiaomiBinding
import com.elreren.app.ext.image

class XiaomiWidgetGuideActivity : TCToolbarActivity<ActivityWidgetXiaomiBinding>() {

    override fun inflateViewBinding(): ActivityWidgetXiaomiBinding {
        return ActivityWidgetXiaomiBinding.inflate(layoutInflater)
    }

    override fun getToolbarTitle(): String {
        return "桌面小组件录音"
    }

    /**
     * The toolbar title matches the other widget guide word for word, so this page name is what
     * tells the two screens apart.
     */
    override fun getPageName(): String {
        return "小米桌面小组件录音引导页面"
    }

    override fun init() {
        viewBinding.ivExample.image("https://static.example/app/widget_example.png")
        viewBinding.iv1.image("https://static.example/app/widget_xiaomi_s1.png")
        viewBinding.iv2.image("https://static.example/app/widget_xiaomi_s2.png")
        viewBinding.iv3.image("https://static.example/app/widget_xiaomi_s3.png")
    }
}
