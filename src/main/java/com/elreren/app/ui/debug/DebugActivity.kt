/*
 * A debug screen that hosts UI demos and a two-step recording permission chain. In init, the edit
 * text gets a custom text-selection menu, both seekbars get the same markers, and the marker edit
 * text gets click handling and two starting markers. Tapping btnStart asks for RECORD_AUDIO;
 * granting it leads to the screen-capture consent dialog, whose outcome returns through
 * onActivityResult. The activity is registered with EventBus from init until onDestroy.
 * mediaProjectionManager is assigned in init, before any click can reach the capture request.
 */
package com.elreren.app.ui.debug

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.projection.MediaProjectionManager
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.elreren.app.MessageEvent
import com.elreren.app.base.TCToolbarActivity
import com.elreren.app.databinding.ActivityDebugBinding
import com.elreren.app.ext.setOnSingleClickListener
import com.elreren.app.ui.filemanager.FileManagerActivity
import com.elreren.app.utils.LogUtils
import com.elreren.app.utils.NotificationUtil
import com.elreren.app.utils.PageRouter
import com.elreren.app.view.Toasty
import java.util.LinkedHashMap
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DebugActivity : TCToolbarActivity<ActivityDebugBinding>() {
    override fun getPageName() = "debug页面"

    override fun getToolbarTitle() = "DEBUG"

    @SuppressLint("SetTextI18n")
    override fun init() {
        // 设置编辑模式自定义菜单（长按文字后的弹窗）
        viewBinding.editText.customSelectionActionModeCallback =
            object : android.view.ActionMode.Callback {
                // Item ids 1 and 2 are the values onActionItemClicked matches on, so any change
                // here must be made there as well.
                override fun onCreateActionMode(
                    mode: android.view.ActionMode,
                    menu: android.view.Menu
                ): Boolean {
                    // 添加自己定义的菜单项（先添加的在左，后添加的在右）
                    menu.add(0, 1, 0, "编辑").setShowAsAction(android.view.MenuItem.SHOW_AS_ACTION_ALWAYS)
                    menu.add(0, 2, 1, "复制").setShowAsAction(android.view.MenuItem.SHOW_AS_ACTION_ALWAYS)
                    // 返回 true 显示菜单
                    return true
                }

                // Because this returns false, the menu built once in onCreateActionMode is reused
                // every time the mode is prepared.
                override fun onPrepareActionMode(
                    mode: android.view.ActionMode,
                    menu: android.view.Menu
                ): Boolean {
                    // 每次准备显示菜单前调用
                    // 返回 true 则菜单内容有更新，重新显示
                    // 返回 false 则不更新，使用旧菜单
                    return false
                }

                // Only ids 1 and 2 are consumed and close the mode; any other id, such as the
                // system's own entries, falls through to false.
                override fun onActionItemClicked(mode: android.view.ActionMode, item: android.view.MenuItem): Boolean {
                    // 处理菜单项点击
                    when (item.itemId) {
                        1 -> {
                            Toasty.show("编辑功能")
                            mode.finish() // 点击后关闭菜单
                            return true // 消费事件，不再执行系统默认行为
                        }
                        2 -> {
                            Toasty.show("复制功能")
                            mode.finish()
                            return true
                        }
                    }
                    // 返回 false 表示没处理，继续执行系统默认行为（如复制、全选）
                    return false
                }

                override fun onDestroyActionMode(mode: android.view.ActionMode) {
                    // ActionMode 被销毁时（菜单关闭时）调用
                }
            }
        // This pairs with the unregister in onDestroy. EventBus throws if the same subscriber
        // registers twice, so this must run only once per instance.
        EventBus.getDefault().register(this)
        // 获取 MediaProjectionManager
        mediaProjectionManager =
            getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager

        viewBinding.btnOpenNotify.setOnSingleClickListener {
            NotificationUtil.JumpSettings(this, 0)
        }

        viewBinding.btnFileManager.setOnSingleClickListener {
            PageRouter.startActivity(this, Intent(this, FileManagerActivity::class.java))
        }
        viewBinding.seekbar1.setMarkers(
            listOf(30, 50, 79)
        )
        viewBinding.seekbar2.setMarkers(
            listOf(30, 50, 79)
        )


        // This starts the chain: audio permission, then screen-capture consent.
        viewBinding.btnStart.setOnSingleClickListener {
            requestAudioPermission()
        }

        val markerEditText = viewBinding.markerEditText
        // The callback receives the clicked marker's text, but it logs the whole content of the
        // edit text.
        markerEditText.onMarkerClick = { text ->
            Toasty.show("点击标记: $text")
            LogUtils.i(TAG, markerEditText.text.toString())
        }
        markerEditText.addMarker("03:23")
        markerEditText.addMarker("01:02:15")
        // Each click adds the same "03:23" text again.
        viewBinding.btnAddMarker.setOnSingleClickListener {
            markerEditText.addMarker("03:23")
        }
    }

    /**
     * If RECORD_AUDIO is missing, the request is sent with code 200 and the flow continues in
     * onRequestPermissionsResult. If it is already granted, the screen-capture step runs at once.
     */
    private fun requestAudioPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(
                arrayOf(Manifest.permission.RECORD_AUDIO),
                REQUEST_RECORD_AUDIO
            )
        } else {
            requestMediaProjectionPermission()
        }
    }

    private fun requestMediaProjectionPermission() {
        // This opens the system consent dialog. Its result comes back to onActivityResult under
        // code 201.
        val captureIntent = mediaProjectionManager.createScreenCaptureIntent()
        startActivityForResult(captureIntent, REQUEST_MEDIA_PROJECTION)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled consent dialog returns RESULT_CANCELED and ends up in this branch.
        if (requestCode != REQUEST_MEDIA_PROJECTION || resultCode != Activity.RESULT_OK || data == null) {
            Toast.makeText(this, "用户拒绝了内录权限", Toast.LENGTH_SHORT).show()
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // This unregisters the activity so EventBus stops holding a reference to it after it is
        // destroyed.
        EventBus.getDefault().unregister(this)
    }

    /**
     * MAIN mode delivers events on the UI thread, so the handler may touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent) {
        when (messageEvent.event) {

        }
    }

    override fun inflateViewBinding(): ActivityDebugBinding {
        return ActivityDebugBinding.inflate(layoutInflater)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_RECORD_AUDIO) {
            // grantResults can be empty when the request is interrupted. Index 0 matches the
            // single permission requested.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                requestMediaProjectionPermission()
            } else {
                Toast.makeText(this, "需要录音权限才能继续", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * This must be set in init before requestMediaProjectionPermission runs. Reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var mediaProjectionManager: MediaProjectionManager

    companion object {
        /**
         * The two codes differ so that the permission callback and the activity-result callback
         * can tell their requests apart.
         */
        private const val REQUEST_MEDIA_PROJECTION = 201

        private const val REQUEST_RECORD_AUDIO = 200

        /**
         * Callers without an activity instance use this entry point to open the screen through
         * PageRouter.
         */
        fun open(context: Context) {
            val intent = Intent(context, DebugActivity::class.java)
            PageRouter.startActivity(context, intent)
        }
    }

    private val asrSegments = LinkedHashMap<Int, String>()

    
}
