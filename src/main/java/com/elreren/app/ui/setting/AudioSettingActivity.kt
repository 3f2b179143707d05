/*
 * Builds the settings screen, where each entry row opens another screen and two switches store
 * their state in preferences. The profile, hot word, speaker, hearing-impaired and student rows
 * run their navigation through LoginActionInterceptor, so it happens only once the login check
 * passes. The floating subtitle switch is set up once in init and defaults to on. The VIP-only row
 * is shown or hidden in renderUI on every resume. onDestroy tells the interceptor to cancel
 * whatever it still holds.
 */
package com.elreren.app.ui.setting

import android.content.Intent
import com.elreren.app.R
import com.elreren.app.SHOW_DELETE_ACCOUNT_BUTTON
import com.elreren.app.base.TCToolbarActivity
import com.elreren.app.databinding.ActivityAudioSettingBinding
import com.elreren.app.ext.GONE
import com.elreren.app.ext.VISIBLE
import com.elreren.app.ext.setOnSingleClickListener
import com.elreren.app.ui.hotword.HotWordActivity
import com.elreren.app.ui.hotword.HotWordHintDialog
import com.elreren.app.ui.login.LoginActionInterceptor
import com.elreren.app.ui.speaker.SpeakerListActivity
import com.elreren.app.utils.PageRouter
import com.elreren.app.utils.PreferenceUtils
import com.elreren.app.utils.SP_AUTO_FLOATING
import com.elreren.app.utils.SP_VIP_AUTO_ZX
import com.elreren.app.utils.TalkingDataAnalytics
import com.elreren.app.utils.UserPrefs
import com.elreren.app.view.CustomDialog
import com.elreren.app.view.Toasty

class AudioSettingActivity : TCToolbarActivity<ActivityAudioSettingBinding>() {
    override fun inflateViewBinding(): ActivityAudioSettingBinding {
        return ActivityAudioSettingBinding.inflate(layoutInflater)
    }

    override fun getPageName(): String = "设置页面"

    override fun getToolbarTitle(): String {
        return "设置"
    }

    override fun init() {
        setBackgroundResource(R.drawable.abc_bg_activity_top2)
        // Clicks go through setOnSingleClickListener, so only single clicks are handled and the
        // login check is not started twice by one tap.
        viewBinding.settingProfile.setOnSingleClickListener {
            LoginActionInterceptor.executeWithLoginCheck(this) {
                // The flag is set only after the login check passes, immediately before the
                // profile screen opens.
                SHOW_DELETE_ACCOUNT_BUTTON = true
                ProfileSettingActivity.open(this@AudioSettingActivity)
            }
        }
        viewBinding.settingHotword.setOnSingleClickListener {
            LoginActionInterceptor.executeWithLoginCheck(this) {
                val intent = Intent(this@AudioSettingActivity, HotWordActivity::class.java)
                PageRouter.startActivity(this@AudioSettingActivity, intent)
            }
        }
        // Tapping the info icon after the title opens the hint dialog directly, with no login
        // check.
        viewBinding.settingHotword.setTitleAfterIconClick {
            HotWordHintDialog(this@AudioSettingActivity).show()
        }
        viewBinding.settingSpeaker.setOnSingleClickListener {
            LoginActionInterceptor.executeWithLoginCheck(this) {
                val intent = Intent(this@AudioSettingActivity, SpeakerListActivity::class.java)
                PageRouter.startActivity(this@AudioSettingActivity, intent)
            }
        }
        viewBinding.settingSpeaker.setTitleAfterIconClick {
            performShowSpeakerTip()
        }

        // 加载之前保存的状态
        val isAutoFloating = PreferenceUtils.getBoolean(SP_AUTO_FLOATING, true) // 默认开启

        // 设置初始状态
        viewBinding.switchFloat.isChecked = isAutoFloating

        // 监听开关变化
        viewBinding.switchFloat.setOnCheckedChangeListener { _, isChecked ->
            // 保存状态
            PreferenceUtils.putBoolean(SP_AUTO_FLOATING, isChecked)

            // 提示用户
            if (isChecked) {
                // The preference is written before this toast on every toggle. Because the initial
                // isChecked is assigned before the listener is attached, loading the saved state
                // writes nothing back.
                Toasty.show("桌面悬浮字幕已开启")
            } else {
                Toasty.show("桌面悬浮字幕已关闭")
            }
        }

        //听障模式设置点击监听
        viewBinding.settingHearImpaired.setOnSingleClickListener {
            LoginActionInterceptor.executeWithLoginCheck(this) {
                // 跳转到听障模式设置页面
                HearImpairedActivity.open(this@AudioSettingActivity)
            }
        }

        // 学生认证点击监听
        viewBinding.settingStudent.setOnSingleClickListener {
            // The event is logged before the login check, so a click counts even when the user is
            // not logged in.
            TalkingDataAnalytics.onEvent(this, "student_auth_click")
            LoginActionInterceptor.executeWithLoginCheck(this) {
                // 跳转到学生认证页面
                StudentAuthActivity.open(this@AudioSettingActivity)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Each queued lambda references this activity, so the interceptor is told to cancel when
        // the activity is destroyed.
        LoginActionInterceptor.cancel()
    }

    override fun onResume() {
        super.onResume()
        // Login and VIP state are read fresh on each resume, so a change made on another screen
        // shows when the user comes back here.
        renderUI()
    }

    private fun performShowSpeakerTip() {
        // The explanation dialog has a single dismiss button and no further action.
        CustomDialog(this)
            .setDialogTitle("说话人音色智能匹配")
            .setDialogMessage("这里记录常用的说话人音色，下次开会时不需要手动修改说话人姓名")
            .setSingleButton("我知道了")
            .showTopIcon(R.drawable.dialog_icon_ai)
            .show()
    }

    /**
     * The row is hidden in two cases, when the user is not logged in or not VIP. It is shown only
     * when both checks pass.
     */
    private fun renderUI() {
        if (UserPrefs.hasLogin()) {
            if (UserPrefs.isVip()) {
                viewBinding.settingZx.VISIBLE()
                // The saved value defaults to true when no value is stored. The listener is
                // attached again on each resume, replacing the previous one.
                viewBinding.switchZx.isChecked = PreferenceUtils.getBoolean(SP_VIP_AUTO_ZX, true)
                viewBinding.switchZx.setOnCheckedChangeListener { _, isChecked ->
                    PreferenceUtils.putBoolean(SP_VIP_AUTO_ZX, isChecked)
                }
            } else {
                viewBinding.settingZx.GONE()
            }
        } else {
            viewBinding.settingZx.GONE()
        }
    }
}
