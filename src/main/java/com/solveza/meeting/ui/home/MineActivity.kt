package com.solveza.meeting.ui.home

import android.content.Intent
import com.solveza.meeting.base.TCBaseActivity
import com.solveza.meeting.ext.setOnSingleClickListener
import com.solveza.meeting.ui.setting.AboutUsActivity
import com.solveza.meeting.ui.setting.AudioSettingActivity
import com.solveza.meeting.ui.setting.FeedbackActivity
import com.solveza.meeting.utils.PageRouter
import d.c.a.d.ActivityMineBinding

/**
 * Settings hub. Each row opens its own screen through PageRouter, and the toolbar's left button
 * closes this one.
 */
class MineActivity : TCBaseActivity<ActivityMineBinding>() {

    override fun inflateViewBinding(): ActivityMineBinding {
        return ActivityMineBinding.inflate(layoutInflater)
    }

    override fun init() {
        viewBinding.toolbar.setLeftButtonClickListener {
            finish()
        }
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
