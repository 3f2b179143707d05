/*
 * A transparent activity that receives push intents, parses them with PushHandler.handleExtras and
 * routes on whether the app was already running. When it is the only live activity, it stores the
 * parsed map in PUSH_EXTRAS, starts StartActivity and finishes. Otherwise it waits 200 ms, calls
 * PushHandler.handlePush and then finishes. onNewIntent sends later intents for an existing
 * instance down the same path.
 */
package com.elreren.app.push

import android.content.Intent
import android.graphics.Color
import androidx.lifecycle.lifecycleScope
import com.elreren.app.App
import com.elreren.app.PUSH_EXTRAS
import com.elreren.app.StartActivity
import com.elreren.app.base.TCBaseActivity
import com.elreren.app.databinding.ActivityFileHandlerBinding
import com.elreren.app.utils.LogUtils
import com.elreren.app.utils.PageRouter
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 推送处理页
 * 用于处理推送跳转逻辑，支持冷启动和热启动两种场景
 */
class PushHandlerActivity : TCBaseActivity<ActivityFileHandlerBinding>() {

    override fun getPageName(): String = "推送处理页面"

    override fun init() {
        setBackgroundColor(Color.TRANSPARENT)
        setNavigationColor(Color.TRANSPARENT)
        LogUtils.e(TAG, "到达推送处理页面")
        handleIntent(intent)
    }

    /**
     * 禁用返回键
     */
    override fun onBackPressed() {
    }

    /**
     * 处理新的Intent
     * @param intent 新的Intent对象
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // setIntent keeps getIntent() in step with the latest push before it is handled.
        setIntent(intent)
        intent?.let { handleIntent(it) }
    }

    /**
     * 处理Intent中的推送数据
     * @param intent 包含推送数据的Intent
     */
    private fun handleIntent(intent: Intent) {
        // 打印Intent的所有Extras
        val bundle = intent.extras
        val handleExtras = if (bundle != null) {
            for (key in bundle.keySet()) {
                LogUtils.e(TAG, "Intent Extra: $key = ${bundle.get(key)}")
            }
            LogUtils.e(TAG, "bundle = $bundle")
            // The result is null only when the intent has no extras. A bundle that cannot be
            // parsed gives an empty map, which on the warm path still reaches handlePush and opens
            // nothing.
            PushHandler.handleExtras(bundle).apply {
                LogUtils.e(TAG, "handleExtras = $this")
            }
        } else {
            LogUtils.e(TAG, "Intent has no extras")
            null
        }

        // If this activity is the only live one, the push is treated as a cold start.
        val appLiveStatus: Boolean = App.instance.isOnlyOneActivityAlive()
        LogUtils.v(TAG, "是否冷启动: $appLiveStatus")
        if (appLiveStatus) {//冷启动
            // 存储推送数据
            PUSH_EXTRAS = handleExtras
            LogUtils.i(TAG, "PUSH_EXTRAS = $PUSH_EXTRAS")
            // 启动应用
            val startIntent = Intent(this, StartActivity::class.java)
            PageRouter.startActivityWithNoAnim(this, startIntent)
            finish()
        } else {//热启动
            // Null extras skip the delay and finish at once through the elvis branch.
            handleExtras?.let { extras ->
                lifecycleScope.launch {
                    // The coroutine runs in lifecycleScope, so if the activity is destroyed within
                    // the 200 ms, neither handlePush nor finish runs.
                    delay(200) // 延迟200毫秒再执行
                    PushHandler.handlePush(this@PushHandlerActivity, extras)
                    finish()
                }
            } ?: finish()
        }
    }

    override fun inflateViewBinding(): ActivityFileHandlerBinding {
        return ActivityFileHandlerBinding.inflate(layoutInflater)
    }
}
