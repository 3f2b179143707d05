/*
 * A settings screen built on TCBaseActivity, typed by its generated view binding; init attaches
 * click handlers to the binding's toolbar and three setting rows, and each handler either ends the
 * screen or starts another one.
 */
package com.elreren.app.ui.home

import android.content.Intent
import com.elreren.app.base.TCBaseActivity
import com.elreren.app.ext.setOnSingleClickListener
import com.elreren.app.ui.setting.AboutUsActivity
import com.elreren.app.ui.setting.AudioSettingActivity
import com.elreren.app.ui.setting.FeedbackActivity
import com.elreren.app.utils.PageRouter
import com.elreren.app.databinding.ActivityMineBinding

/**
 * Settings hub. Each row opens its own screen through PageRouter, and the toolbar's left button
 * closes this one.
 */
class MineActivity : TCBaseActivity<ActivityMineBinding>() {

    /**
     * Returns a fixed label that names this page.
     */
    override fun getPageName(): String = "我的页面"

    /**
     * Supplies the binding from this activity's own layoutInflater.
     */
    override fun inflateViewBinding(): ActivityMineBinding {
        return ActivityMineBinding.inflate(layoutInflater)
    }

    override fun init() {
        viewBinding.toolbar.setLeftButtonClickListener {
            finish()
        }
        // Each row builds an explicit Intent for its target activity and passes it to PageRouter
        // instead of starting it directly.
        viewBinding.settingSet.setOnSingleClickListener {
            PageRouter.startActivity(this, Intent(this, AudioSettingActivity::class.java))
        }
        viewBinding.settingAbout.setOnSingleClickListener {
            PageRouter.startActivity(this, Intent(this, AboutUsActivity::class.java))
        }
        viewBinding.settingFeedback.setOnSingleClickListener {
            PageRouter.startActivity(this, Intent(this, FeedbackActivity::class.java))
        }
    }
}
