/*
 * Settings page for quick recording. init shows an entry to the side-key guide only on Huawei
 * phones and wires the widget entry. onResume re-syncs the launch-recording switch with
 * QuickRecordManager each time the page comes back to the foreground. Toggling the switch logs an
 * analytics event and opens or closes quick recording. The widget entry logs an event, then
 * reports a widget that is already placed, opens a brand-specific guide page, or calls
 * WidgetHelper.addWidget.
 */
package com.elreren.app.ui.setting

import android.app.Activity
import android.content.Intent
import com.elreren.app.base.TCToolbarActivity
import com.elreren.app.databinding.ActivityQuickRecordingBinding
import com.elreren.app.ext.GONE
import com.elreren.app.ext.VISIBLE
import com.elreren.app.ext.setOnSingleClickListener
import com.elreren.app.utils.PageRouter
import com.elreren.app.utils.PhoneBrandUtils
import com.elreren.app.utils.TalkingDataAnalytics
import com.elreren.app.view.Toasty
import com.elreren.app.widgets.RecordWidgetProvider
import com.elreren.app.widgets.WidgetHelper

class QuickRecordActivity : TCToolbarActivity<ActivityQuickRecordingBinding>() {

    companion object {
        fun open(activity: Activity) {
            PageRouter.startActivity(activity, Intent(activity, QuickRecordActivity::class.java))
        }
    }

    override fun getPageName(): String = "快速录音设置页面"

    override fun getToolbarTitle(): String = "快速录音"

    override fun inflateViewBinding(): ActivityQuickRecordingBinding {
        return ActivityQuickRecordingBinding.inflate(layoutInflater)
    }

    override fun init() {
        if (PhoneBrandUtils.isHuawei()) {
            viewBinding.flQuick.VISIBLE()
            viewBinding.flQuick.setOnSingleClickListener {
                PageRouter.startActivity(this, Intent(this, HuaweiQuickActivity::class.java))
            }
        } else
            viewBinding.flQuick.GONE()

        viewBinding.flWidget.setOnSingleClickListener {
            addWidget()
        }
    }

    override fun onResume() {
        super.onResume()
        // The listener is detached first. Otherwise, if the state changed elsewhere (for example
        // on HuaweiQuickActivity), setting isChecked would fire it, flip the setting again, log an
        // event and show a toast as if the user had tapped.
        viewBinding.switchLaunch.setOnCheckedChangeListener(null)
        viewBinding.switchLaunch.isChecked = QuickRecordManager.isQuickRecordOpen()
        viewBinding.switchLaunch.setOnCheckedChangeListener { _, isChecked ->
            TalkingDataAnalytics.onEvent(this, "app_launch_record", mapOf("value" to isChecked))

            if (isChecked) {
                QuickRecordManager.openQuickRecord()
                Toasty.show("下次打开APP就能自动开启录音")
            } else {
                QuickRecordManager.closeQuickRecord()
                Toasty.show("已关闭")
            }
        }
    }

    /**
     * 在桌面上添加小组件
     */
    private fun addWidget() {
        TalkingDataAnalytics.onEvent(this, "android_widget_set")

        // The existing-widget check comes first, so brand routing is reached only when no
        // RecordWidgetProvider widget is placed.
        if (WidgetHelper.isWidgetAdded(this, RecordWidgetProvider::class.java)) {
            Toasty.show("桌面已存在该小组件")
        } else {
            // Brands are tested in order, so a device that matches more than one check takes the
            // first matching branch.
            if (PhoneBrandUtils.isXiaomi()) {
                PageRouter.startActivity(this, Intent(this, XiaomiWidgetGuideActivity::class.java))
            } else if (PhoneBrandUtils.isVivo()) {
                PageRouter.startActivity(this, Intent(this, VivoWidgetGuideActivity::class.java))
            } else if (PhoneBrandUtils.isOppo()) {
                PageRouter.startActivity(this, Intent(this, OppoWidgetGuideActivity::class.java))
            } else if (PhoneBrandUtils.isHuawei() || PhoneBrandUtils.isHonor()) {
                // The trailing lambda shows the same manual-add toast as the final branch;
                // WidgetHelper decides when to invoke it.
                WidgetHelper.addWidget(this, RecordWidgetProvider::class.java) {
                    Toasty.show("请在桌面手动添加小组件")
                }
            } else {
                Toasty.show("请在桌面手动添加小组件")
            }
        }
    }
}
