/*
 * Handles a tap on the record widget without showing content of its own. On a cold start, when
 * this is the only live activity, it sets the shared WIDGET_RECORD_HANDLE flag, opens
 * StartActivity and closes. Otherwise it runs a login check and, once the user is logged in,
 * starts a quick recording through RecordDispatcher and then closes itself. The login check
 * started in init is cancelled in onDestroy.
 */
package com.elreren.app.widgets

import android.content.Context
import android.content.Intent
import android.graphics.Color

import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope

import com.elreren.app.App
import com.elreren.app.StartActivity
import com.elreren.app.WIDGET_RECORD_HANDLE
import com.elreren.app.base.TCBaseActivity
import com.elreren.app.databinding.ActivityWidgetHandlerBinding
import com.elreren.app.ui.audio.AudioRecordType
import com.elreren.app.ui.audio.AudioRecordViewModel
import com.elreren.app.ui.home.RecordDispatcher
import com.elreren.app.ui.login.LoginActionInterceptor
import com.elreren.app.utils.LogUtils
import com.elreren.app.utils.PageRouter

import java.io.File

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 组件文件处理页面
 */
class WidgetHandleActivity : TCBaseActivity<ActivityWidgetHandlerBinding>() {
    private val asrViewModel: AudioRecordViewModel by viewModels()
    lateinit var recordDispatcher: RecordDispatcher

    companion object {
        fun open(context: Context, file: File) {
            val intent = Intent(context, WidgetHandleActivity::class.java)

            PageRouter.startActivityWithNoAnim(context, intent)
        }
    }

    override fun getPageName(): String {
        return "组件处理页面"
    }

    override fun init() {
        // Transparent backgrounds keep the screen underneath visible while this page briefly
        // exists.
        setBackgroundColor(Color.TRANSPARENT)
        setNavigationColor(Color.TRANSPARENT)
        // This must be assigned before the login callback below calls audioRecord on it.
        recordDispatcher = RecordDispatcher(this,asrViewModel)

        LogUtils.e(TAG, "到达组件处理页面")
        val onlyOneActivityAlive = App.getInstance().isOnlyOneActivityAlive()
        LogUtils.v(TAG, "是否冷启动: $onlyOneActivityAlive")

        if (onlyOneActivityAlive) {// 冷启动
            WIDGET_RECORD_HANDLE = true
            PageRouter.startActivityWithNoAnim(this, Intent(this, StartActivity::class.java))

            // 销毁当前页
            finish()
        } else {
            LoginActionInterceptor.executeWithLoginCheck(
                activity = this,
                onSuccess = {
                    LogUtils.i(TAG, "已登录，开启录音")
                    // 已登录，开启录音
                    lifecycleScope.launch {
                        // The page closes only after a 250 ms pause following the quick-record
                        // request, and the coroutine is tied to this activity's lifecycle scope.
                        recordDispatcher.audioRecord(AudioRecordType.quickRecorder, true)
                        delay(250)
                        finish()
                    }

                },
                onCancel = {
                    // 用户取消登录，关闭当前页
                    finish()
                }
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the check begun by executeWithLoginCheck in init.
        LoginActionInterceptor.cancel()
    }

    override fun inflateViewBinding(): ActivityWidgetHandlerBinding {
        return ActivityWidgetHandlerBinding.inflate(layoutInflater)
    }

}
