/*
 * Settings screen that routes the user to the profile, hot-word and speaker-voice pages, toggles
 * the desktop floating-subtitle preference and offers logout. The views come from a binding built
 * by hand. init wires the clicks, the switch and the logout button's visibility, and onResume
 * re-runs the visibility check. The three navigation cells go through LoginActionInterceptor with
 * the activity's LoginUserViewModel, while the two info icons and the logout button do not. Logout
 * clears UserPrefs, broadcasts EVENT_LOGOUT_SUCCESS on the default EventBus and closes the page.
 */
package com.solveza.meeting.ui.setting

import a5.ViewBindings
import android.content.Intent
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import c8.EventBus
import com.elreren.app.R
import com.kyleduo.switchbutton.SwitchButton
import com.solveza.meeting.EVENT_LOGOUT_SUCCESS
import com.solveza.meeting.MessageEvent
import com.solveza.meeting.SHOW_DELETE_ACCOUNT_BUTTON
import com.solveza.meeting.base.TCToolbarActivity
import com.solveza.meeting.ext.GONE
import com.solveza.meeting.ext.VISIBLE
import com.solveza.meeting.ext.setOnSingleClickListener
import com.solveza.meeting.ui.hotword.HotWordActivity
import com.solveza.meeting.ui.hotword.HotWordHintDialog
import com.solveza.meeting.ui.login.LoginActionInterceptor
import com.solveza.meeting.ui.login.LoginUserViewModel
import com.solveza.meeting.ui.speaker.SpeakerListActivity
import com.solveza.meeting.utils.PageRouter
import com.solveza.meeting.utils.PreferenceUtils
import com.solveza.meeting.utils.SP_AUTO_FLOATING
import com.solveza.meeting.utils.UserPrefs
import com.solveza.meeting.view.CustomDialog
import com.solveza.meeting.view.SettingItemView
import com.solveza.meeting.view.Toasty
import m2.ActivityAudioSettingBinding

/**
 * 功能设置页面
 * 包含：个人资料、热词设置、说话人音色、桌面悬浮字幕、退出登录
 */
class AudioSettingActivity : TCToolbarActivity<ActivityAudioSettingBinding>() {

    /**
     * Activity-scoped view model passed to the LoginActionInterceptor call of each login-gated
     * cell click.
     */
    private val loginUserViewModel: LoginUserViewModel by viewModels()

    override val pageName get() = "设置页面"
    override val toolbarTitle get() = "设置"

    override fun inflateViewBinding(): ActivityAudioSettingBinding {
        val view = layoutInflater.inflate(R.layout.activity_audio_setting, null, false)
        // id always holds the resource currently being looked up, so when a lookup returns null
        // the exception below names that view; e.g. if btn_logout is found but setting_hotword is
        // missing, the message reports setting_hotword.
        var id = R.id.btn_logout
        val btnLogout = ViewBindings.findChildViewById<TextView>(view, id)
        if (btnLogout != null) {
            id = R.id.setting_hotword
            val settingHotword = ViewBindings.findChildViewById<SettingItemView>(view, id)
            if (settingHotword != null) {
                id = R.id.setting_profile
                val settingProfile = ViewBindings.findChildViewById<SettingItemView>(view, id)
                if (settingProfile != null) {
                    id = R.id.setting_speaker
                    val settingSpeaker = ViewBindings.findChildViewById<SettingItemView>(view, id)
                    if (settingSpeaker != null) {
                        id = R.id.switchFloat
                        val switchFloat = ViewBindings.findChildViewById<SwitchButton>(view, id)
                        if (switchFloat != null) {
                            // The layout root must be a LinearLayout or this cast throws
                            // ClassCastException; the five children are passed in the binding
                            // constructor's order.
                            return ActivityAudioSettingBinding(
                                view as LinearLayout, btnLogout, settingHotword,
                                settingProfile, settingSpeaker, switchFloat
                            )
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun init() {
        setBackgroundResource(R.drawable.abc_bg_activity_top2)
        initCellClick()
        initFloatSwitch()
        // Logout button visibility is set here once and refreshed again in onResume.
        initLoginState()
    }

    // ==================== Cell 初始化 ====================

    private fun initCellClick() {
        // 个人资料（允许显示删除账号按钮）
        viewBinding.settingProfile.setOnSingleClickListener {
            LoginActionInterceptor.executeWithLoginCheck(this, loginUserViewModel) {
                // Top-level shared flag, set only after the login check passes and immediately
                // before the profile page is opened.
                SHOW_DELETE_ACCOUNT_BUTTON = true
                ProfileSettingActivity.open(this)
            }
        }

        // 热词设置
        viewBinding.settingHotword.setOnSingleClickListener {
            LoginActionInterceptor.executeWithLoginCheck(this, loginUserViewModel) {
                PageRouter.startActivity(this, Intent(this, HotWordActivity::class.java))
            }
        }
        // 热词：智能热词功能说明
        viewBinding.settingHotword.setTitleAfterIconClick {
            // The info icon shows its dialog with no login check, unlike the cell click above.
            HotWordHintDialog(this).show()
        }

        // 说话人音色
        viewBinding.settingSpeaker.setOnSingleClickListener {
            LoginActionInterceptor.executeWithLoginCheck(this, loginUserViewModel) {
                PageRouter.startActivity(this, Intent(this, SpeakerListActivity::class.java))
            }
        }
        // 说话人音色：智能匹配说话人功能说明
        viewBinding.settingSpeaker.setTitleAfterIconClick {
            // Like the hot-word icon, this tip dialog is reachable without logging in.
            performShowSpeakerTip()
        }

        // 退出登录
        viewBinding.btnLogout.setOnSingleClickListener {
            performLogout()
        }
    }

    // ==================== 桌面悬浮字幕 ====================

    private fun initFloatSwitch() {
        // Defaults to true when the key was never written, so the switch starts on until the user
        // turns it off.
        val isOn = PreferenceUtils.getBoolean(SP_AUTO_FLOATING, true)
        viewBinding.switchFloat.isChecked = isOn

        // The listener is attached only after isChecked is assigned, so restoring the saved state
        // neither rewrites the preference nor shows a toast; only later toggles do both.
        viewBinding.switchFloat.setOnCheckedChangeListener { _, isChecked ->
            PreferenceUtils.putBoolean(SP_AUTO_FLOATING, isChecked)
            if (isChecked) {
                Toasty.show("桌面悬浮字幕已开启")
            } else {
                Toasty.show("桌面悬浮字幕已关闭")
            }
        }
    }

    // ==================== 登录状态 ====================

    private fun initLoginState() {
        // Visibility depends solely on UserPrefs.hasLogin(), which performLogout makes stale by
        // clearing UserPrefs.
        val loggedIn = UserPrefs.hasLogin()
        if (loggedIn) {
            viewBinding.btnLogout.VISIBLE()
        } else {
            viewBinding.btnLogout.GONE()
        }
    }

    // ==================== 退出登录 ====================

    private fun performLogout() {
        // The logout steps hang off setCancelButton, whose label is the exit text;
        // setConfirmButton carries the cancel label and only dismisses the dialog.
        CustomDialog(this)
                .setDialogTitle("确定退出登录？")
                .setDialogMessage("退出登录后，录音文件将无法与账号进行关联")
                .setConfirmButton("取消") { it.dismiss() }
                .setCancelButton("确定退出") {
                    it.dismiss()
                    // Stored user data is cleared before the event is posted, so handlers of
                    // EVENT_LOGOUT_SUCCESS run after it is gone.
                    UserPrefs.clear()
                    EventBus.getDefault().post(MessageEvent(EVENT_LOGOUT_SUCCESS))
                    Toasty.show("退出登录成功")
                    // Closing the page means it is never left showing a logout button for a user
                    // who is no longer logged in.
                    finish()
                }
                .show()
    }

    // ==================== 说话人智能匹配说明 ====================

    private fun performShowSpeakerTip() {
        CustomDialog(this)
            .setDialogTitle("说话人音色智能匹配")
            .setDialogMessage("这里记录常用的说话人音色，下次开会时不需要手动修改说话人姓名")
            .setSingleButton("我知道了")
            .showTopIcon(R.drawable.dialog_icon_ai)
            .show()
    }

    // ==================== 生命周期 ====================

    override fun onResume() {
        super.onResume()
        // Re-evaluates hasLogin every time the page returns to the foreground, so a login
        // completed on a page opened from here shows the logout button on return.
        initLoginState()
    }
}
