/*
 * Shows a contact page with header images, a QR code loaded through SettingViewModel, and a button
 * that opens a profile in an external app or the browser. A long press on the QR code stores its
 * bitmap in mBitmap and offers to save it. Confirming runs checkPermission, which saves at once if
 * the media or storage permission is held, or else shows a tip dialog and asks through
 * permissionLauncher. The launcher callback dismisses that tip and then either saves the stored
 * bitmap or offers the app's permission settings.
 */
package com.elreren.app.ui.setting

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import com.elreren.app.R
import com.elreren.app.base.TCToolbarActivity
import com.elreren.app.databinding.ActivityContactBinding
import com.elreren.app.ext.image
import com.elreren.app.ext.setOnSingleClickListener
import com.elreren.app.navigateToAppPermissionsSettings
import com.elreren.app.ui.permission.PermissionTipDialog
import com.elreren.app.ui.permission.GallerySavePermissionTip
import com.elreren.app.utils.ImageSaveUtil
import com.elreren.app.utils.PageRouter
import com.elreren.app.view.CustomDialog
import com.elreren.app.view.Toasty

class ContactActivity : TCToolbarActivity<ActivityContactBinding>() {
    companion object {
        /**
         * Entry point for other screens; the explicit intent is started through PageRouter rather
         * than by calling startActivity directly.
         */
        fun open(context: Context) {
            PageRouter.startActivity(context, Intent(context, ContactActivity::class.java))
        }
    }

    /**
     * Kept so that the tip shown during a permission request can be closed when the result
     * arrives, or before a new tip replaces it.
     */
    private var permissionTipDialog: PermissionTipDialog? = null
    /**
     * Bitmap taken by the latest long press on the QR code; saveImage reads it after the
     * permission flow, which may finish later in the launcher callback.
     */
    private var mBitmap: Bitmap? = null
    private val settingViewModel by viewModels<SettingViewModel>()

    override fun getPageName() = "联系我们"
    override fun getToolbarTitle() = "联系我们"

    override fun inflateViewBinding(): ActivityContactBinding = ActivityContactBinding.inflate(layoutInflater)

    override fun init() {
        viewBinding.contactTop.image("https://cdn.example/app/contact_top.png")
        viewBinding.contactXhs.image("https://cdn.example/app/contact_xhs.png")
        viewBinding.xhsView.setOnSingleClickListener {
            openXiaohongshuUserProfile()
        }

        // The QR-code URL arrives through a callback, so until the image loads the view may hold
        // no bitmap and a long press does nothing.
        settingViewModel.getQRCode {
            qrCodeUrl = it
            viewBinding.contactQrcode.image(it)
        }

        viewBinding.contactQrcode.setOnLongClickListener {
            // Only a BitmapDrawable yields a bitmap; any other drawable, or none, gives null and
            // no dialog is shown.
            val bitmap = (viewBinding.contactQrcode.drawable as? BitmapDrawable)?.bitmap
            if (bitmap != null) {
                mBitmap = bitmap
                CustomDialog(this)
                    .setDialogTitle("保存二维码")
                    .setDialogMessage("是否将二维码保存到相册？")
                    .setConfirmButton("保存") {
                        it.dismiss()
                        checkPermission()
                    }.show()
            }
            // Returns true in every case, so the long press is consumed and no click follows it.
            true
        }
    }

    private var qrCodeUrl: String = ""

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * 检查权限：根据 Android 版本选择权限并在需要时提示
     */
    private fun checkPermission() {
        // On API 33 and up only READ_MEDIA_IMAGES is checked, even though requestPermissions may
        // also ask for the user-selected media permission; below 33 the write permission is
        // checked.
        val hasAllPermissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED
        } else {
            ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
        }

        if (hasAllPermissions) {
            saveImage()
        } else {
            // Any earlier tip is dismissed first, so repeated saves don't stack tip dialogs.
            permissionTipDialog?.dismiss()
            permissionTipDialog = PermissionTipDialog(this, GallerySavePermissionTip)
            permissionTipDialog?.show()

            // The tip stays visible over the system prompt and is closed in the launcher callback.
            requestPermissions()
        }
    }

    /**
     * 申请权限：Android 13+ 使用 READ_MEDIA_IMAGES（Android 14+ 另加 READ_MEDIA_VISUAL_USER_SELECTED），其他版本使用 WRITE_EXTERNAL_STORAGE
     */
    private fun requestPermissions() {
        val permissions = mutableListOf<String>()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions.add(Manifest.permission.READ_MEDIA_IMAGES)
            // On API 34 and up the user-selected media permission is requested too, named by its
            // string value. Saving proceeds when every entry, or the user-selected one alone, is granted.
            if (Build.VERSION.SDK_INT >= 34) {
                permissions.add("android.permission.READ_MEDIA_VISUAL_USER_SELECTED")
            }
        } else {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        // permissionLauncher is a property set at construction, which meets the Activity Result
        // API rule that registration happen before the activity is started; the result comes back
        // in its callback, not here.
        permissionLauncher.launch(permissions.toTypedArray())
    }

    /**
     * 权限授权回调处理
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissionMap ->
            permissionTipDialog?.dismiss()
            // Every returned permission must be true, or the user-selected media permission alone
            // must be true. An empty result map also counts as granted,
            // since all() on no values is true.
            val allGranted = permissionMap.values.all { it } ||
                permissionMap["android.permission.READ_MEDIA_VISUAL_USER_SELECTED"] == true
            // On denial the dialog offers two exits: cancel closes this whole screen with
            // finish(), and the other button opens the app's permission settings.
            if (allGranted) {
                saveImage()
            } else {
                CustomDialog(this)
                    .showTopIcon(R.drawable.dialog_icon_permission)
                    .setDialogTitle("权限说明")
                    .setDialogMessage(GallerySavePermissionTip.denyMsg)
                    .setCancelButton {
                        it.dismiss()
                        finish()
                    }.setConfirmButton("去设置") {
                        it.dismiss()
                        navigateToAppPermissionsSettings(this, 111)
                    }.show()
            }
        }

    private fun saveImage() {
        // Saves only when a bitmap was taken; the success toast depends on saveImageToGallery
        // returning non-null, and nothing is shown otherwise.
        if (mBitmap != null && ImageSaveUtil.saveImageToGallery(this, mBitmap!!) != null) {
            Toasty.show("保存成功")
        }
    }

    fun openXiaohongshuUserProfile() {
        val userId = "0123456789abcdef01234567"
        val deepLink = "xhsdiscover://user/$userId"

        try {
            // 尝试使用深链接打开
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(deepLink))
            // Resolving the deep link first chooses between the app and the web page without
            // relying on startActivity to fail.
            val resolveInfoList =
                packageManager.queryIntentActivities(intent, 0)

            if (resolveInfoList.isNotEmpty()) {
                startActivity(intent)
            } else {
                // 如果没有应用响应，跳转到小红书网页
                val webIntent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://www.xiaohongshu.com/user/profile/$userId")
                )
                startActivity(webIntent)
            }
        } catch (e: Exception) {
            // Any exception from the deep-link path falls back to the same web profile; only
            // ActivityNotFoundException is caught here, and it ends in a toast when nothing can
            // show the page.
            try {
                val webIntent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://www.xiaohongshu.com/user/profile/$userId")
                )
                startActivity(webIntent)
            } catch (e: ActivityNotFoundException) {
                Toasty.show("无法打开链接，请检查网络或安装浏览器")
            }
        }
    }
}
