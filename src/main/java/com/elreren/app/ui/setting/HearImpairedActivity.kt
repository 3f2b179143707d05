/*
 * Lets a user apply once for the hearing-impaired program by uploading one photo, and lets them
 * share or save a fixed promotional image. On start, init wires the clicks, asks settingViewModel
 * for any existing application and calls renderByState, which maps the fields state and imageUrl
 * onto the submit button and itcChange. The upload path runs checkPermission, then the system
 * picker, then onActivityResult, then uploadImage, and finally renderByState. Submit confirms in a
 * dialog, calls disabilityAdd and queries the state again. Upload and image-saving share one
 * permission flow, and the isReadGallery flag decides which action runs once access is granted.
 */
package com.elreren.app.ui.setting

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import com.elreren.app.COLOR_SECONDARY
import com.elreren.app.R
import com.elreren.app.base.TCBaseActivity
import com.elreren.app.databinding.ActivityHearImpairedBinding
import com.elreren.app.ext.GONE
import com.elreren.app.ext.VISIBLE
import com.elreren.app.ext.image
import com.elreren.app.ext.setOnSingleClickListener
import com.elreren.app.navigateToAppPermissionsSettings
import com.elreren.app.ui.login.LoginUserViewModel
import com.elreren.app.ui.permission.PermissionTipDialog
import com.elreren.app.ui.permission.GalleryUploadPermissionTip
import com.elreren.app.ui.permission.GallerySavePermissionTip
import com.elreren.app.utils.ImageSaveUtil
import com.elreren.app.utils.LogUtils
import com.elreren.app.utils.PageRouter
import com.elreren.app.utils.ShareUtils
import com.elreren.app.view.CustomDialog
import com.elreren.app.view.Toasty

class HearImpairedActivity : TCBaseActivity<ActivityHearImpairedBinding>() {

    companion object {
        /**
         * REQUEST_IMAGE_PICK is matched in onActivityResult, and REQUEST_GALLERY is handed to the
         * settings navigation; the STATE_ strings must equal the state values returned by
         * disabilityQry for renderByState and the click guards to recognise them.
         */
        private const val REQUEST_IMAGE_PICK = 1002
        private const val STATE_PASS = "pass"
        private const val STATE_REJECT = "reject"
        private const val STATE_WAIT_AUDIT = "wait_audit"
        private const val REQUEST_GALLERY = 1003


        /**
         * Builds an explicit intent for this screen and starts it through PageRouter instead of
         * calling startActivity directly.
         */
        fun open(context: Context) {
            val intent = Intent(context, HearImpairedActivity::class.java)
            PageRouter.startActivity(context, intent)
        }
    }

    private val loginUserViewModel: LoginUserViewModel by viewModels()
    private val settingViewModel: SettingViewModel by viewModels()
    /**
     * An empty value means no photo has been uploaded yet; it gates submitting and the visibility
     * of itcChange.
     */
    private var imageUrl = ""
    /**
     * An empty value means no application exists; any of the three known STATE_ values locks both
     * upload and submit.
     */
    private var state: String = ""
    /**
     * Kept in a field so handlePermissionResult can dismiss it once the system answers, and so
     * checkPermission can replace it.
     */
    private var permissionTipDialog: PermissionTipDialog? = null
    /**
     * Chooses what runs after access is granted: true opens the picker, false saves the share
     * image. Each entry point sets it just before checkPermission because the permission callback
     * reads it later.
     */
    private var isReadGallery: Boolean = true


    override fun getPageName(): String = "听障人士认证页面"

    override fun inflateViewBinding(): ActivityHearImpairedBinding {
        return ActivityHearImpairedBinding.inflate(layoutInflater)
    }

    override fun init() {
        setNavigationColor(Color.WHITE)
        viewBinding.toolbar.setLeftButtonClickListener {
            finish()
        }
        viewBinding.itcShare.setOnSingleClickListener {
            showShareDialog()
        }
        viewBinding.ivTop.image("https://cdn.example/assets/hear_impaired_top_v2.png")
        // The plan text is styled once here and does not depend on state.
        renderPlanText()

        viewBinding.ivUpload.setOnSingleClickListener {
            // Once an application exists in any known state, taps on the photo are ignored, so the
            // submitted photo cannot be replaced.
            if (state == STATE_WAIT_AUDIT || state == STATE_PASS || state == STATE_REJECT) return@setOnSingleClickListener
            isReadGallery = true
            checkPermission()
        }

        viewBinding.buttonSubmit.setOnSingleClickListener {
            if (state == STATE_WAIT_AUDIT || state == STATE_PASS || state == STATE_REJECT) return@setOnSingleClickListener
            // Submit needs an uploaded photo and no application yet. A non-empty state that is
            // none of the three known values also falls through to this toast.
            if (imageUrl.isNotEmpty() && state.isEmpty()) {
                performSubmit()
            } else {
                Toasty.show("请先上传证件照片")
            }
        }
        // renderByState runs right after with whatever state holds now; the query callback renders
        // again when it succeeds.
        disabilityQry()
        renderByState()
    }

    /**
     * Bolds the first occurrence of each phrase only, and skips any phrase that indexOf cannot
     * find (-1). "100 万个" is a prefix of "100 万个年会员", so that span ends up both bold and pink.
     */
    private fun renderPlanText() {
        val planText =
            "为了帮助听障人士在日常工作、学习以及生活中与他人无障碍交流，更好融入社会，简单录 APP 发起听障人士关爱计划——“有 AI 无碍”。捐赠 100 万个年会员，为听障人群提供免费的语音转文字、实时翻译等服务，助理听障人士无障碍参加会议、采访、讲座、学习等活动。"
        val boldTexts = listOf(
            "有 AI 无碍",
            "100 万个年会员",
            "语音转文字",
            "实时翻译"
        )
        val spannable = SpannableStringBuilder(planText)
        boldTexts.forEach { text ->
            val start = planText.indexOf(text)
            if (start != -1) {
                spannable.setSpan(
                    StyleSpan(Typeface.BOLD),
                    start,
                    start + text.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        // 单独为“100 万个”设置粉色字体
        val goldenTextToColor = "100 万个"
        val goldenStart = planText.indexOf(goldenTextToColor)
        if (goldenStart != -1) {
            val goldenEnd = goldenStart + goldenTextToColor.length
            spannable.setSpan(
                ForegroundColorSpan(Color.parseColor("#FF78C0")),
                goldenStart,
                goldenEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        viewBinding.tvPlan.text = spannable
    }

    private fun performSubmit() {
        // The user must confirm first because the message says an application can be submitted
        // only once.
        CustomDialog(this)
            .showTopIcon(R.drawable.dialog_icon_heart)
            .setDialogTitle("申请认证提示")
            .setDialogMessage("该认证仅能提交一次，请仔细检查提交信息是否有误")
            .setConfirmButton { dialog ->
                dialog.dismiss()
                showLoading("提交中...")
                // On success the screen queries again so the button reflects the server's new
                // state. On failure only the loading indicator closes, so the user can retry.
                settingViewModel.disabilityAdd(imageUrl) { success ->
                    dismissLoading()
                    if (success) {
                        Toasty.show("提交成功")
                        disabilityQry()
                    }
                }
            }.show()
    }

    /**
     * The three known states hide itcChange and set the button's text, colour and background; a
     * rejection reuses the in-process background with white text. Any other state shows "申请认证",
     * with itcChange visible only when a photo URL is present.
     */
    private fun renderByState() {
        when (state) {
            STATE_PASS -> {
                viewBinding.itcChange.GONE()
                viewBinding.buttonSubmit.text = "审核通过"
                viewBinding.buttonSubmit.setTextColor(Color.WHITE)
                viewBinding.buttonSubmit.setBackgroundResource(R.drawable.bg_hear_impaired_button_pass)
            }

            STATE_WAIT_AUDIT -> {
                viewBinding.itcChange.GONE()
                viewBinding.buttonSubmit.text = "审核中"
                viewBinding.buttonSubmit.setTextColor(COLOR_SECONDARY)
                viewBinding.buttonSubmit.setBackgroundResource(R.drawable.bg_hear_impaired_button_process)
            }

            STATE_REJECT -> {
                viewBinding.itcChange.GONE()
                viewBinding.buttonSubmit.text = "未通过审核"
                viewBinding.buttonSubmit.setTextColor(Color.WHITE)
                viewBinding.buttonSubmit.setBackgroundResource(R.drawable.bg_hear_impaired_button_process)
            }

            else -> {
                viewBinding.buttonSubmit.text = "申请认证"
                viewBinding.buttonSubmit.setTextColor(Color.WHITE)
                viewBinding.buttonSubmit.setBackgroundResource(R.drawable.abc_bg_button_confirm)
                if (imageUrl.isNotEmpty()) {
                    viewBinding.itcChange.VISIBLE()
                } else {
                    viewBinding.itcChange.GONE()
                }
            }
        }
    }

    /**
     * Keeps the field and the image view in step, so submit and renderByState see the same URL the
     * user sees.
     */
    private fun setImageUrl(url: String) {
        imageUrl = url
        viewBinding.ivUpload.image(url)
    }

    private fun disabilityQry() {
        // On success both fields are overwritten, and a null result or null field becomes an empty
        // string, which resets the screen to the no-application view. On failure the current
        // values remain.
        settingViewModel.disabilityQry { success, result ->
            if (success) {
                state = result?.state.orEmpty()
                setImageUrl(result?.imageUrl.orEmpty())
                renderByState()
            }
        }
    }

    private fun uploadImage(uri: Uri) {
        showLoading("图片上传中...")
        // The returned path becomes imageUrl. Since state is still empty, renderByState then shows
        // itcChange and submit becomes allowed.
        loginUserViewModel.uploadImage(contentResolver, uri) { success, imagePath ->
            dismissLoading()
            if (success) {
                setImageUrl(imagePath)
                viewBinding.ivUpload.image(imagePath)
                renderByState()
            }
        }
    }

    private fun showShareDialog() {
        // isPYQ picks between WeChat chat and Moments sharing. Saving goes through the permission
        // flow with isReadGallery set to false, and "more" passes the same bitmap to
        // ShareUtils.shareBitmap.
        HearImpairedShareDialog(this).apply {
            onWxClick = {
                shareToWx(false)
            }
            onPYQClick = {
                shareToWx(true)
            }
            onSaveClick = {
                isReadGallery = false
                checkPermission()
            }
            onMoreClick = {
                ShareUtils.shareBitmap(this@HearImpairedActivity, getShareBitmap())
            }
        }.show()
    }

    private fun shareToWx(isPYQ: Boolean) {
        ShareUtils.shareImageToWeChat(this, getShareBitmap(), isPYQ)
    }

    private fun openImagePicker() {
        // Asks for a single, openable, local image through ACTION_GET_CONTENT; the result comes
        // back in onActivityResult under REQUEST_IMAGE_PICK.
        val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
            type = "image/*"
            addCategory(Intent.CATEGORY_OPENABLE)
            putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)
            putExtra(Intent.EXTRA_LOCAL_ONLY, true)
        }
        startActivityForResult(intent, REQUEST_IMAGE_PICK)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks, other request codes and results without a URI are ignored.
        if (requestCode == REQUEST_IMAGE_PICK && resultCode == Activity.RESULT_OK && data != null) {
            data.data?.let { uploadImage(it) }
        }
    }

    /**
     * Registered in a property initializer so the launcher exists before the activity is started,
     * which the Activity Result API requires.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), ::handlePermissionResult)

    /**
     * The granted map is not read. The method checks current grants with the same cascade as
     * checkPermission, so partial or earlier grants also count.
     */
    private fun handlePermissionResult(result: Map<String, Boolean>) {
        permissionTipDialog?.dismiss()
        // On API 33+ either the images or the video grant is enough, on API 34+ the partially
        // selected media grant also passes, and otherwise the legacy storage grant is checked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_MEDIA_IMAGES
            ) == PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.READ_MEDIA_VIDEO
                    ) == PackageManager.PERMISSION_GRANTED)
        ) {
            if (isReadGallery) {
                openImagePicker()
            } else {
                saveImage()
            }
        } else if (Build.VERSION.SDK_INT >= 34 && ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            if (isReadGallery) {
                openImagePicker()
            } else {
                saveImage()
            }
        } else if (ContextCompat.checkSelfPermission(
                this, Manifest.permission.READ_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            if (isReadGallery) {
                openImagePicker()
            } else {
                saveImage()
            }
        } else {
            // The denial explanation matches the action attempted, and its confirm button leads to
            // this app's permission settings.
            val msg =
                if (isReadGallery) GalleryUploadPermissionTip.denyMsg else GallerySavePermissionTip.denyMsg

            CustomDialog(this).showTopIcon(R.drawable.dialog_icon_permission)
                .setDialogTitle("权限说明")
                .setDialogMessage(msg)
                .setCancelButton { dialog ->
                    dialog.dismiss()
                }.setConfirmButton("去设置") { dialog ->
                    dialog.dismiss()
                    navigateToAppPermissionsSettings(
                        this,
                        REQUEST_GALLERY
                    )
                }
                .show()
        }
    }

    /**
     * When access is already granted the chosen action runs immediately. Otherwise an explanatory
     * tip is shown and the system request is launched, and the tip stays up until
     * handlePermissionResult dismisses it.
     */
    private fun checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_MEDIA_IMAGES
            ) == PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.READ_MEDIA_VIDEO
                    ) == PackageManager.PERMISSION_GRANTED)
        ) {
            LogUtils.i(TAG, "Android13 你已授权访问相册的照片和视频")
            if (isReadGallery) {
                openImagePicker()
            } else {
                saveImage()
            }
        } else if (Build.VERSION.SDK_INT >= 34 && ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            LogUtils.i(TAG, "Android14 你已授权访问部分相册的照片和视频")
            if (isReadGallery) {
                openImagePicker()
            } else {
                saveImage()
            }
        } else if (ContextCompat.checkSelfPermission(
                this, Manifest.permission.READ_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            LogUtils.i(TAG, "Android12 你已授权访问部分相册的照片和视频")
            if (isReadGallery) {
                openImagePicker()
            } else {
                saveImage()
            }
        } else {
            LogUtils.i(TAG, "你还未授权访问相册的照片和视频")
            // Any earlier tip is dismissed before it is replaced, so a repeated tap does not leave
            // one stranded on screen.
            permissionTipDialog?.dismiss()
            permissionTipDialog = PermissionTipDialog(
                this,
                if (isReadGallery) GalleryUploadPermissionTip else GallerySavePermissionTip
            )
            permissionTipDialog?.show()
            requestPermissions()
        }
    }

    /**
     * Asks for the permission set that fits the API level: 34+ adds the partially selected media
     * permission, 33 asks for images and video, and older versions ask for external storage.
     * InlinedApi is suppressed because the newer constants are reached only behind these checks.
     */
    @SuppressLint("InlinedApi")
    private fun requestPermissions() {
        if (Build.VERSION.SDK_INT >= 34) {
            permissionLauncher.launch(
                arrayOf(
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO,
                    Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
                )
            )
        } else if (Build.VERSION.SDK_INT == 33) {
            permissionLauncher.launch(
                arrayOf(
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO
                )
            )
        } else {
            permissionLauncher.launch(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE))
        }
    }

    /**
     * Decodes the drawable again on each call; WeChat sharing, "more" sharing and saving all use
     * it.
     */
    private fun getShareBitmap(): Bitmap =
        BitmapFactory.decodeResource(resources, R.drawable.share_image_hear_impaired)

    private fun saveImage() {
        val bitmap = getShareBitmap()
        // The success toast appears only when saveImageToGallery returns non-null; a null result
        // shows nothing.
        ImageSaveUtil.saveImageToGallery(this, bitmap)?.let {
            Toasty.show("保存成功")
        }
    }

}
