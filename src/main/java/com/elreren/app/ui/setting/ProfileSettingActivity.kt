/*
 * Drives the account-and-security screen, where the signed-in user can change avatar and nickname,
 * start a phone change, copy their user id, log out or delete the account. Changing the avatar
 * runs a chain: a storage or media permission check, then the system content picker, then an
 * upload, then a profile update, then a reload of the user, then a UI redraw from the cached user
 * in UserPrefs. Logout and account deletion first check whether a recording is active or paused
 * and stop there if so. The activity registers with EventBus in init and unregisters in onDestroy,
 * so it can refresh after a phone change made on another screen.
 */
package com.elreren.app.ui.setting

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import com.elreren.app.EVENT_DELETE_ACCOUNT_SUCCESS
import com.elreren.app.EVENT_LOGOUT_SUCCESS
import com.elreren.app.EVENT_MODIFY_PHONE_SUCCESS
import com.elreren.app.MessageEvent
import com.elreren.app.R
import com.elreren.app.SHOW_DELETE_ACCOUNT_BUTTON
import com.elreren.app.base.TCToolbarActivity
import com.elreren.app.copyTextToClipboard
import com.elreren.app.databinding.ActivityProfileSettingBinding
import com.elreren.app.ext.GONE
import com.elreren.app.ext.VISIBLE
import com.elreren.app.ext.image
import com.elreren.app.ext.maskPhone
import com.elreren.app.ext.setOnSingleClickListener
import com.elreren.app.navigateToAppPermissionsSettings
import com.elreren.app.ui.audio.AudioRecordViewModel
import com.elreren.app.ui.audio.service.AudioRecordManager
import com.elreren.app.ui.audio.uploader.AudioRecordUploader
import com.elreren.app.ui.login.LoginUserViewModel
import com.elreren.app.ui.login.ModifyPhoneActivity
import com.elreren.app.ui.permission.PermissionTipDialog
import com.elreren.app.ui.permission.GalleryUpdateAvatarPermissionTip
import com.elreren.app.utils.LogUtils
import com.elreren.app.utils.PageRouter
import com.elreren.app.utils.UserPrefs
import com.elreren.app.view.CustomDialog
import com.elreren.app.view.InputDialog
import com.elreren.app.view.Toasty
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The screen shows whatever UserPrefs.getUser() holds; every path that changes the profile ends in
 * renderUI so the views match that cache.
 */
class ProfileSettingActivity : TCToolbarActivity<ActivityProfileSettingBinding>() {

    /**
     * Holds the rationale dialog shown while the system permission prompt is up, so the launcher
     * callback can dismiss it whatever the outcome.
     */
    private var permissionTipDialog: PermissionTipDialog? = null
    companion object {
        /**
         * Request code for the picker started in openImagePicker; onActivityResult acts only on
         * this code.
         */
        private const val REQUEST_IMAGE_PICK = 1002
        private const val REQUEST_GALLERY = 1003
        fun open(context: Context) {
            val intent = Intent(context, ProfileSettingActivity::class.java)
            PageRouter.startActivity(context, intent)
        }
    }

    /**
     * The callback ignores the result map and re-reads the live permission state, using the same
     * three checks as checkPermission, so a partial-media grant on newer systems still counts as
     * access.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { result: Map<String, Boolean> ->
        permissionTipDialog?.dismiss()
        // 根据当前授权状态决定下一步
        when {
            // On API 33 and above, a grant of either images or video is enough to open the picker.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED) -> {
                // 你已授权访问相册的照片、视频
                openImagePicker()
            }

            // On API 34 and above, this covers the case where the user allowed access to only
            // selected photos and videos.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) == PackageManager.PERMISSION_GRANTED -> {
                // 你已授权访问部分相册的照片和视频
                openImagePicker()
            }

            // This check runs on every API level, so it is the only one that can pass below 33.
            ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED -> {
                // 你已授权读取外部存储
                openImagePicker()
            }

            else -> {
                // The user refused every requested permission, so the only way forward is the
                // system settings page for this app.
                val dialog = CustomDialog(this)
                    .showTopIcon(R.drawable.dialog_icon_permission)
                    .setDialogTitle("权限说明")
                    .setDialogMessage(GalleryUpdateAvatarPermissionTip.denyMsg)
                    .setCancelButton { it.dismiss() }
                    .setConfirmButton("去设置") {
                        it.dismiss()
                        // The settings page opens with REQUEST_GALLERY, but onActivityResult acts
                        // only on REQUEST_IMAGE_PICK, so coming back from settings does not reopen
                        // the picker by itself.
                        navigateToAppPermissionsSettings(this, REQUEST_GALLERY)
                    }
                dialog.show()
            }
        }
    }

    /**
     * Entry point for the avatar tap: it opens the picker at once if any branch finds access, and
     * otherwise shows the rationale and asks for permission.
     */
    private fun checkPermission() {
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED) -> {
                LogUtils.i(TAG, "Android13 你已授权访问相册的照片和视频")
                // 你已授权访问相册的照片、视频
                openImagePicker()
            }

            Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) == PackageManager.PERMISSION_GRANTED -> {
                LogUtils.i(TAG, "Android14 你已授权访问部分相册的照片和视频")
                // 你已授权访问部分相册的照片和视频
                openImagePicker()
            }

            ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED -> {
                LogUtils.i(TAG, "Android12 你已授权访问部分相册的照片和视频")
                // 你已授权读取外部存储
                openImagePicker()
            }

            else -> {
                // The old dialog is dismissed before a new one replaces it, so repeated taps never
                // leave an earlier dialog orphaned on screen.
                LogUtils.i(TAG, "你还未授权访问相册的照片和视频")
                // 你还未授权访问相册的照片和视频
                permissionTipDialog?.dismiss()
                permissionTipDialog = PermissionTipDialog(this, GalleryUpdateAvatarPermissionTip)
                permissionTipDialog?.show()
                requestPermissions()
            }
        }
    }

    override fun inflateViewBinding(): ActivityProfileSettingBinding {
        return ActivityProfileSettingBinding.inflate(layoutInflater)
    }

    /**
     * Passed to AudioRecordUploader when a running recording must be stopped before logout or
     * deletion.
     */
    private val asrViewModel by viewModels<AudioRecordViewModel>()
    private val loginUserViewModel by viewModels<LoginUserViewModel>()

    /**
     * Clears local state only when the server reports success; on failure the loading indicator is
     * removed and the user stays on this screen.
     */
    private fun deleteAccount() {
        showLoading("注销账户")
        loginUserViewModel.deleteAccount { success ->
            dismissLoading()
            if (success) {
                UserPrefs.clear()
                // Other subscribers learn of the deletion through this event before the activity
                // finishes.
                EventBus.getDefault().post(MessageEvent(EVENT_DELETE_ACCOUNT_SUCCESS))
                Toasty.show("注销成功")
                finish()
            }
        }
    }

    /**
     * Reloads the user and, only on success, redraws from the refreshed cache; the second callback
     * value is not used.
     */
    private fun getLoginUser() {
        loginUserViewModel.getLoginUser { success, _ ->
            if (success) {
                renderUI()
            }
        }
    }

    override fun getPageName(): String {
        return "账号与安全页面"
    }

    override fun getToolbarTitle(): String {
        return "账号与安全"
    }

    override fun init() {
        // Must run before any event can arrive, and is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this)
        setBackgroundResource(R.drawable.abc_bg_activity_top2)
        viewBinding.settingAvatar.setOnSingleClickListener {
            checkPermission()
        }
        viewBinding.settingNickname.setOnSingleClickListener {
            // 昵称更新
            performUpdateNickname()
        }
        viewBinding.settingModifyPhone.setOnSingleClickListener {
            ModifyPhoneActivity.open(this)
        }
        viewBinding.settingUid.setOnSingleClickListener {
            // The id is copied from the text view, which holds only what renderUI last wrote
            // there.
            viewBinding.tvUserId.text?.let {
                copyTextToClipboard(this, it.toString())
                Toasty.show("已复制到粘贴板")
            }
        }
        viewBinding.btnDeleteAccount.setOnSingleClickListener {
            performDeleteAccount()
        }
        viewBinding.btnLogout.setOnSingleClickListener {
            performLogout()
        }
        // Draws the cached user at once, without waiting for a network reload.
        renderUI()
    }


    /**
     * While a recording is active or paused, the delete confirmation is never reached; the user
     * has to tap again once the recording has ended.
     */
    private fun performDeleteAccount() {
        if (AudioRecordManager.isServiceRecording || AudioRecordManager.isServicePaused) {
            CustomDialog(this)
                .showTopIcon()
                .setDialogTitle("正在录音中")
                .setDialogMessage("使用该功能需要结束当前的录音")
                .setCancelButton("结束录音") {
                    it.dismiss()
                    AudioRecordManager.pause()
                    // The recording is paused first so nothing more is captured while the upload
                    // saves it; the full stop and the toast wait for the upload callback.
                    AudioRecordUploader.stopCurrentRecord(this, asrViewModel) {
                        Toasty.show("录音保存成功")
                        AudioRecordManager.stop()
                    }
                }
                .setConfirmButton("取消") { it.dismiss() }
                .show()
            return
        }
        val dialog = DeleteAccountConfirmDialog(this) {
            deleteAccount()
        }
        dialog.show()
    }

    /**
     * Applies the same recording guard as performDeleteAccount, then asks for confirmation before
     * clearing the session.
     */
    private fun performLogout() {
        if (AudioRecordManager.isServiceRecording || AudioRecordManager.isServicePaused) {
            CustomDialog(this)
                .showTopIcon()
                .setDialogTitle("正在录音中")
                .setDialogMessage("使用该功能需要结束当前的录音")
                .setCancelButton("结束录音") {
                    it.dismiss()
                    AudioRecordManager.pause()
                    AudioRecordUploader.stopCurrentRecord(this, asrViewModel) {
                        Toasty.show("录音保存成功")
                        AudioRecordManager.stop()
                    }
                }
                .setConfirmButton("取消") { it.dismiss() }
                .show()
            return
        }
        // The confirm slot holds the dismiss action and the cancel slot holds the logout, so the
        // button labels match those actions.
        CustomDialog(this)
            .setDialogTitle("确定退出登录？")
            .setDialogMessage("退出登录后，录音文件将无法与账号进行关联")
            .setConfirmButton("取消") { it.dismiss() }
            .setCancelButton("确定退出") {
                it.dismiss()
                // Logout is local only: it clears the stored user and posts an event, with no
                // server call.
                UserPrefs.clear()
                EventBus.getDefault().post(MessageEvent(EVENT_LOGOUT_SUCCESS))
                Toasty.show("退出登录成功")
                finish()
            }
            .show()
    }

    /**
     * Only the nickname is passed to updateUserInfo, so avatarUrl keeps its empty default.
     */
    private fun performUpdateNickname() {
        InputDialog(this)
            .setTitle("修改昵称")
            .setHintText("请输入昵称")
            .setMaxLength(10)
            .setConfirmButton("设置") { dialog, text ->
                dialog.dismiss()
                updateUserInfo(nickname = text)
            }
            .show()
    }

    /**
     * Leaves the views untouched when no user is cached; a null phone shows as an empty
     * description.
     */
    @SuppressLint("SetTextI18n")
    private fun renderUI() {
        UserPrefs.getUser()?.let {
            viewBinding.iconAvatar.image(it.avatarUrl)
            viewBinding.settingNickname.setDesc(it.nickname)
            viewBinding.settingPhone.setDesc(it.phone?.maskPhone() ?: "")
            viewBinding.tvUserId.text = it.userId.toString()
        }
        // The delete button is visible only when the build-time flag allows it.
        if (SHOW_DELETE_ACCOUNT_BUTTON) {
            viewBinding.btnDeleteAccount.VISIBLE()
        } else {
            viewBinding.btnDeleteAccount.GONE()
        }
    }

    /**
     * Chooses the permission set by API level: three media permissions on 34 and above, two on
     * exactly 33, and legacy storage read below 33.
     */
    private fun requestPermissions() {
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE -> {
                permissionLauncher.launch(
                    arrayOf(
                        Manifest.permission.READ_MEDIA_IMAGES,
                        Manifest.permission.READ_MEDIA_VIDEO,
                        Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
                    )
                )
            }

            // Uses an exact match because 34 and above are caught by the branch before it.
            Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU -> {
                permissionLauncher.launch(
                    arrayOf(
                        Manifest.permission.READ_MEDIA_IMAGES,
                        Manifest.permission.READ_MEDIA_VIDEO
                    )
                )
            }

            else -> {
                permissionLauncher.launch(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE))
            }
        }
    }

    /**
     * The field not being changed is sent as an empty string; on success the user is reloaded so
     * renderUI shows the server's values.
     */
    private fun updateUserInfo(avatarUrl: String = "", nickname: String = "") {
        showLoading("正在更新...")
        loginUserViewModel.updateUser(avatarUrl = avatarUrl, nickname = nickname) {
            dismissLoading()
            if (it) {
                Toasty.show("修改成功")
                getLoginUser()
            }
        }
    }

    /**
     * Requests one local, openable image through the system content picker; the result comes back
     * in onActivityResult.
     */
    private fun openImagePicker() {
        val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
            type = "image/*"
            addCategory(Intent.CATEGORY_OPENABLE)
            putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)
            // Asks the picker to offer only content already on the device.
            putExtra(Intent.EXTRA_LOCAL_ONLY, true)
        }
        startActivityForResult(intent, REQUEST_IMAGE_PICK)
    }

    /**
     * A cancelled pick or a missing data Uri leads to no upload.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_IMAGE_PICK && resultCode == Activity.RESULT_OK) {
            data?.data?.let {
                uploadImage(it)
            }
        }
    }

    /**
     * Uploads the picked image, then passes the returned URL on as the new avatar; a failed upload
     * ends the chain with only the loading indicator removed.
     */
    private fun uploadImage(uri: Uri) {
        showLoading("图片上传中...")
        loginUserViewModel.uploadImage(contentResolver, uri) { success, url ->
            dismissLoading()
            if (success) {
                updateUserInfo(avatarUrl = url)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Without this unregister, EventBus would keep a reference to the destroyed activity.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread so the UI can be updated directly; only the phone-change event is
     * acted on, and it triggers a reload so the new masked phone is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        when (event.event) {
            EVENT_MODIFY_PHONE_SUCCESS -> {
                getLoginUser()
                Toasty.show("更换手机号成功")
            }
        }
    }
}
