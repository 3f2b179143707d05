/*
 * Shows the signed-in user's avatar, nickname, masked phone and user id, and lets the user change
 * the avatar or nickname, copy the id, or delete the account. Changing the avatar runs through
 * several steps: a tap on the avatar row leads to a storage permission check, then the image
 * picker, then onActivityResult, uploadImage, updateUserInfo and getLoginUser, and finally
 * renderUI. renderUI reads only the cached UserPrefs.user, so every successful edit ends by
 * fetching the login user again before the screen is redrawn. All network work goes through
 * loginUserViewModel, whose callbacks report success as a Boolean.
 */
package com.solveza.meeting.ui.setting

import a5.y0
import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import com.elreren.app.R
import com.permissionx.guolindev.PermissionX
import com.solveza.meeting.EVENT_DELETE_ACCOUNT_SUCCESS
import com.solveza.meeting.MessageEvent
import com.solveza.meeting.SHOW_DELETE_ACCOUNT_BUTTON
import com.solveza.meeting.base.TCToolbarActivity
import com.solveza.meeting.copyTextToClipboard
import com.solveza.meeting.ext.GONE
import com.solveza.meeting.ext.VISIBLE
import com.solveza.meeting.ext.image
import com.solveza.meeting.ext.maskPhone
import com.solveza.meeting.ext.setOnSingleClickListener
import com.solveza.meeting.navigateToAppPermissionsSettings
import com.solveza.meeting.ui.login.LoginUserViewModel
import com.solveza.meeting.ui.permission.PermissionTipDialog
import com.solveza.meeting.ui.permission.galleryPermissionTip
import com.solveza.meeting.utils.PageRouter
import com.solveza.meeting.utils.UserPrefs
import com.solveza.meeting.view.CircleImageView
import com.solveza.meeting.view.CustomDialog
import com.solveza.meeting.view.InputDialog
import com.solveza.meeting.view.SettingItemView
import com.solveza.meeting.view.Toasty
import m2.ActivityProfileSettingBinding
import org.greenrobot.eventbus.EventBus

class ProfileSettingActivity : TCToolbarActivity<ActivityProfileSettingBinding>() {

    companion object {

        /**
         * Builds an explicit intent for this screen and hands it to PageRouter, so callers need
         * only a Context.
         */
        fun open(context: Context) {
            val intent = Intent(context, ProfileSettingActivity::class.java)
            PageRouter.startActivity(context, intent)
        }

        /**
         * Request code that onActivityResult matches to route the picked image into uploadImage.
         */
        private const val REQUEST_IMAGE_PICK = 1002
        /**
         * Request code passed when the user is sent to the app's permission settings from the
         * denial dialog.
         */
        private const val REQUEST_GALLERY = 1003
    }

    /**
     * Kept in a field so a tip from an earlier tap can be dismissed before a new one is shown, and
     * so the request callback can close it.
     */
    private var permissionTipDialog: PermissionTipDialog? = null

    private val loginUserViewModel by viewModels<LoginUserViewModel>()

    override val pageName: String
        get() = "账号与安全页面"

    override val toolbarTitle: String
        get() = "账号与安全"

    // Binds the layout's child views; a missing required view fails with its resource name
    override fun inflateViewBinding(): ActivityProfileSettingBinding {
        val view = layoutInflater.inflate(R.layout.activity_profile_setting, null, false)
        // id is reassigned before each lookup, so when a result is null the exception below
        // reports the resource name of that very view. ivArrow is checked but is not passed into
        // the binding.
        var id = R.id.btn_delete_account
        val btnDeleteAccount = y0.C(view, id) as TextView?
        if (btnDeleteAccount != null) {
            id = R.id.icon_avatar
            val iconAvatar = y0.C(view, id) as CircleImageView?
            if (iconAvatar != null) {
                id = R.id.ivArrow
                if (y0.C(view, id) as ImageView? != null) {
                    id = R.id.setting_avatar
                    val settingAvatar = y0.C(view, id) as FrameLayout?
                    if (settingAvatar != null) {
                        id = R.id.setting_nickname
                        val settingNickname = y0.C(view, id) as SettingItemView?
                        if (settingNickname != null) {
                            id = R.id.setting_phone
                            val settingPhone = y0.C(view, id) as SettingItemView?
                            if (settingPhone != null) {
                                id = R.id.setting_uid
                                val settingUid = y0.C(view, id) as FrameLayout?
                                if (settingUid != null) {
                                    id = R.id.tv_user_id
                                    val tvUserId = y0.C(view, id) as TextView?
                                    if (tvUserId != null) {
                                        return ActivityProfileSettingBinding(
                                            view as LinearLayout,
                                            btnDeleteAccount,
                                            iconAvatar,
                                            settingAvatar,
                                            settingNickname,
                                            settingPhone,
                                            settingUid,
                                            tvUserId
                                        )
                                    }
                                }
                            }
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

        viewBinding.settingAvatar.setOnSingleClickListener {
            checkGalleryPermission()
        }
        viewBinding.settingNickname.setOnSingleClickListener {
            performUpdateNickname()
        }
        viewBinding.settingUid.setOnSingleClickListener {
            viewBinding.tvUserId.text?.let { text ->
                copyTextToClipboard(text.toString())
                Toasty.show("已复制到粘贴板")
            }
        }
        viewBinding.btnDeleteAccount.setOnSingleClickListener {
            performDeleteAccount()
        }
        renderUI()
    }

    /**
     * @Describe ，检查媒体权限
     */
    private fun checkGalleryPermission() {
        // The explanatory tip appears only while the permission is still missing. The PermissionX
        // request below runs in either case.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            permissionTipDialog?.dismiss()
            permissionTipDialog = PermissionTipDialog(this, galleryPermissionTip)
            permissionTipDialog?.show()
        }
        // If the user has permanently denied the permission, onForwardToSettings shows a dialog
        // whose confirm button opens the app's permission settings. Whether or not access was
        // granted, the request callback closes the tip, and only full approval opens the picker.
        PermissionX.init(this)
            .permissions(Manifest.permission.READ_EXTERNAL_STORAGE)
            .onForwardToSettings { _, _ ->
                CustomDialog(this@ProfileSettingActivity)
                    .showTopIcon(R.drawable.dialog_icon_permission)
                    .setDialogTitle("权限说明")
                    .setDialogMessage(galleryPermissionTip.denyMsg)
                    .setCancelButton { it.dismiss() }
                    .setConfirmButton("去设置") {
                        it.dismiss()
                        this@ProfileSettingActivity.navigateToAppPermissionsSettings(REQUEST_GALLERY)
                    }
                    .show()
            }
            .request { allGranted, _, _ ->
                permissionTipDialog?.dismiss()
                if (allGranted) {
                    openImagePicker()
                }
            }
    }

    private fun performUpdateNickname() {
        // The nickname is capped at 10 characters. Only the nickname is passed, so avatarUrl keeps
        // its empty default.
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

    private fun performDeleteAccount() {
        // The buttons are swapped on purpose: the confirm slot, labelled as a mistaken tap, only
        // dismisses the dialog, and the cancel slot is the one that deletes the account.
        CustomDialog(this)
            .setDialogTitle("确定注销账号？")
            .setDialogMessage("注销账号后，与账号关联的所有文件都将消失，请谨慎考虑")
            .setConfirmButton("点错了") { it.dismiss() }
            .setCancelButton("确定注销") {
                it.dismiss()
                deleteAccount()
            }
            .show()
    }

    @SuppressLint("SetTextI18n")
    private fun renderUI() {
        // When no user is cached, the avatar, nickname, phone and id keep their current values. A
        // null phone shows as an empty string rather than a masked number.
        UserPrefs.user?.let { user ->
            viewBinding.iconAvatar.image(user.avatarUrl)
            viewBinding.settingNickname.desc = user.nickname
            viewBinding.settingPhone.desc = user.phone?.maskPhone() ?: ""
            // The settingUid click handler copies this text, so the copied value is the numeric
            // user id set here.
            viewBinding.tvUserId.text = user.userId.toString()
        }
        // The delete button's visibility depends only on the SHOW_DELETE_ACCOUNT_BUTTON flag.
        if (SHOW_DELETE_ACCOUNT_BUTTON) {
            viewBinding.btnDeleteAccount.VISIBLE()
        } else {
            viewBinding.btnDeleteAccount.GONE()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the picker's request code is handled. A cancelled pick or a result without a URI
        // uploads nothing.
        when (requestCode) {
            REQUEST_IMAGE_PICK -> {
                if (resultCode == RESULT_OK) {
                    data?.data?.let {
                        uploadImage(it)
                    }
                }
            }
        }
    }

    /**
     * @Describe ，打开图片选择器
     */
    private fun openImagePicker() {
        // Asks for one openable image on the device. EXTRA_ALLOW_MULTIPLE is false, so data.data
        // carries the single chosen URI.
        Intent(Intent.ACTION_GET_CONTENT).run {
            type = "image/*"
            addCategory(Intent.CATEGORY_OPENABLE)
            putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)
            putExtra(Intent.EXTRA_LOCAL_ONLY, true)
            startActivityForResult(this, REQUEST_IMAGE_PICK)
        }
    }

    /**
     * Each caller fills only the field it changes, and the other one stays an empty string. On
     * failure the loading indicator closes with no message. On success the user is fetched again
     * so renderUI shows the new values.
     */
    private fun updateUserInfo(avatarUrl: String = "", nickname: String = "") {
        showLoading("正在更新...")
        loginUserViewModel.updateUser(
            avatarUrl = avatarUrl,
            nickname = nickname
        ) {
            dismissLoading()
            if (it) {
                Toasty.show("修改成功")
                getLoginUser()
            }
        }
    }

    private fun uploadImage(uri: Uri) {
        showLoading("图片上传中...")
        // On success the loading indicator is left open: updateUserInfo shows its own message and
        // closes it in its callback. On failure it is closed here, because no follow-up call will
        // close it.
        loginUserViewModel.uploadImage(contentResolver, uri) { b, data ->
            if (b) {
                updateUserInfo(avatarUrl = data)
            } else {
                dismissLoading()
            }
        }
    }

    private fun deleteAccount() {
        showLoading("注销账户")
        // On success the cached user is cleared and EVENT_DELETE_ACCOUNT_SUCCESS is posted so that
        // subscribers can react, and then the screen closes. On failure the screen stays open and
        // only the loading indicator closes.
        loginUserViewModel.deleteAccount {
            dismissLoading()
            if (it) {
                UserPrefs.clear()
                EventBus.getDefault().post(MessageEvent(EVENT_DELETE_ACCOUNT_SUCCESS))
                Toasty.show("注销成功")
                finish()
            }
        }
    }

    private fun getLoginUser() {
        // The screen is redrawn only when the fetch succeeds, so a failed fetch leaves the values
        // shown before the edit.
        loginUserViewModel.getLoginUser {
            if (it) {
                renderUI()
            }
        }
    }

}
