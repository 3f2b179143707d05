/*
 * Receives deep-link intents, logs the URI host and query parameters, reports the full URI to
 * analytics, and then closes itself. init handles the launch intent, and onNewIntent handles later
 * intents delivered to the existing instance. When App reports that only one activity is alive,
 * StartActivity is opened without animation before this page finishes.
 */
package com.elreren.app.deeplink

import android.content.Intent
import android.graphics.Color
import com.elreren.app.App
import com.elreren.app.StartActivity
import com.elreren.app.base.TCBaseActivity
import com.elreren.app.databinding.ActivityDeeplinkBinding
import com.elreren.app.utils.LogUtils
import com.elreren.app.utils.PageRouter
import com.elreren.app.utils.TalkingDataAnalytics

/**
 * 深度链接处理页面
 */
class DeepLinkHandlerActivity : TCBaseActivity<ActivityDeeplinkBinding>() {

    override fun getPageName() = "DeepLink处理页面"

    override fun init() {
        // 背景和导航栏设为透明
        setBackgroundColor(Color.TRANSPARENT)
        // Both are transparent because the page finishes right after it handles the intent.
        setNavigationColor(Color.TRANSPARENT)

        val intent = getIntent()
        handleIntent(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        LogUtils.d(TAG, "onNewIntent")
        // A null intent is ignored, and in that case the activity is not finished here.
        if (intent != null) {
            handleIntent(intent)
        }
    }

    override fun inflateViewBinding(): ActivityDeeplinkBinding {
        return ActivityDeeplinkBinding.inflate(layoutInflater)
    }

    private fun handleIntent(intent: Intent) {
        val data = intent.data
        // Without a data URI nothing is logged or launched, but finish still runs below.
        if (data != null) {
            LogUtils.d(TAG, "DeepLink URI: $data")

            // 获取host部分
            val host = data.host
            
            // 获取参数
            val clickId = data.getQueryParameter("clickId")
            // getQueryParameter returns null for a missing key, so absent values are logged as
            // "null".
            val backXHS = data.getQueryParameter("backXHS")
            val xhsNoteId = data.getQueryParameter("xhsNoteId")

            LogUtils.i(TAG, "host=$host")
            LogUtils.i(TAG, "clickId=$clickId")
            LogUtils.i(TAG, "backXHS=$backXHS")
            LogUtils.i(TAG, "xhsNoteId=$xhsNoteId")

            // Reported before the cold-launch check, so every URI is sent whether or not
            // StartActivity opens.
            TalkingDataAnalytics.onReceiveDeepLink(data.toString())

            // 冷启动（只有当前页面存活）时打开 StartActivity，且不带转场动画
            val app = App.Companion.getInstance()
            // When a link starts the app from scratch, this page is the only live activity, so the
            // result is true and StartActivity opens. If other activities already exist, the
            // result is false and the page simply finishes.
            val isColdLaunch = app.isOnlyOneActivityAlive()
            LogUtils.v(TAG, "是否冷启动: $isColdLaunch")
            if (isColdLaunch) {
                val startIntent = Intent(this@DeepLinkHandlerActivity, StartActivity::class.java)
                PageRouter.startActivityWithNoAnim(this@DeepLinkHandlerActivity, startIntent)
            }
        }

        // 处理完成后关闭当前页面
        finish()
    }
}
