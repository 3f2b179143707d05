/*
 * Shows the invite page, where the user can redeem a code, copy their own invite code, see the
 * users they have invited, and share the code as text or as an image. init wires the click
 * handlers and starts two auto-scrolling rows of VIP rights, then asks VipViewModel for the invite
 * code and the invite list. The fetched code in inviteCode gates copying and both share actions.
 * Image sharing runs from sendXHS through the dialog's save callback, which stores the bitmap, to
 * checkPermission. That either saves at once, or shows a tip and launches permissionLauncher,
 * whose callback runs the same checks again before saving or offering the settings screen.
 */
package com.elreren.app.ui.invite

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.elreren.app.R
import com.elreren.app.base.TCToolbarActivity
import com.elreren.app.copyTextToClipboard
import com.elreren.app.databinding.ActivityInviteBinding
import com.elreren.app.ext.dp
import com.elreren.app.ext.setOnSingleClickListener
import com.elreren.app.ext.GONE
import com.elreren.app.ext.VISIBLE
import com.elreren.app.navigateToAppPermissionsSettings
import com.elreren.app.ui.home.vipRights1
import com.elreren.app.ui.home.vipRights2
import com.elreren.app.ui.permission.GallerySavePermissionTip
import com.elreren.app.ui.permission.PermissionTipDialog
import com.elreren.app.ui.vip.AutoScrollHelper
import com.elreren.app.ui.vip.VipRightsAdapter
import com.elreren.app.ui.vip.VipViewModel
import com.elreren.app.utils.ImageSaveUtil
import com.elreren.app.utils.KeyboardUtils
import com.elreren.app.utils.LogUtils
import com.elreren.app.utils.PageRouter
import com.elreren.app.utils.ShareUtils
import com.elreren.app.view.CustomDialog
import com.elreren.app.view.Toasty

class InviteActivity : TCToolbarActivity<ActivityInviteBinding>() {
    private val viewModel by viewModels<VipViewModel>()
    /**
     * Stays empty until getInvitationCode succeeds; while it is empty, the copy click, sendWx and
     * sendXHS all return without doing anything.
     */
    private var inviteCode = ""
    private var iconAnimator: ObjectAnimator? = null
    private var scrollHelper1: AutoScrollHelper? = null
    private var scrollHelper2: AutoScrollHelper? = null
    /**
     * Holds the image from the share dialog while the permission request runs asynchronously, so
     * saveImage can still read it after permissionLauncher returns; saveImage does nothing while
     * it is null.
     */
    private var xhsSnapshotBitmap: Bitmap? = null
    /**
     * Kept so that an earlier tip is dismissed before a new one is shown, and so the permission
     * result callback can close it.
     */
    private var permissionTipDialog: PermissionTipDialog? = null

    companion object {
        /**
         * Request code passed to the app settings screen when gallery access has been refused.
         */
        private const val REQUEST_GALLERY = 1003

        // 启动页面
        fun open(context: Context) {
            val intent = Intent(context, InviteActivity::class.java)
            PageRouter.startActivity(context, intent)
        }
    }

    override fun getPageName(): String = "邀请好友页面"

    override fun getToolbarTitle(): String {
        return "邀请有礼"
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun init() {
        setDarkStatusBar()
        setToolbarBackground(Color.parseColor("#09093B"))
        setNavigationColor(Color.parseColor("#09093B"))
        setToolbarTitleColor(Color.WHITE)
        setToolbarLeftButton(R.drawable.ic_back_white)

        viewBinding.btn.setOnSingleClickListener {
            KeyboardUtils.hideSoftKeyboard(this, viewBinding.editText)
            memberRedeem()
        }
        viewBinding.inviteCodeView.setOnSingleClickListener {
            if (inviteCode.isNotEmpty()) {
                copyTextToClipboard(this, inviteCode)
                Toasty.show("邀请码已复制")
            }
        }
        viewBinding.btnWx.setOnSingleClickListener {
            sendWx()
        }
        viewBinding.btnXhs.setOnSingleClickListener {
            sendXHS()
        }

        // 会员权力
        viewBinding.rvRights1.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        val adapter1 = VipRightsAdapter(vipRights1)
        viewBinding.rvRights1.adapter = adapter1
        viewBinding.rvRights2.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        val adapter2 = VipRightsAdapter(vipRights2)
        viewBinding.rvRights2.adapter = adapter2

        // 两行以相反方向自动滚动
        scrollHelper1 = AutoScrollHelper(viewBinding.rvRights1, 150, -1)
        // Both rows use the same value of 150; only the last argument, -1 versus 1, differs
        // between the two helpers.
        scrollHelper2 = AutoScrollHelper(viewBinding.rvRights2, 150, 1)
        // 拦截触摸事件，禁止用户手动滑动
        viewBinding.rvRights1.setOnTouchListener { _, _ -> true }
        viewBinding.rvRights2.setOnTouchListener { _, _ -> true }
        // Only the first row is moved to position Int.MAX_VALUE / 2 before the helpers start; the
        // second row starts where the layout manager puts it.
        viewBinding.rvRights1.scrollToPosition(Int.MAX_VALUE / 2)
        scrollHelper1?.start()
        scrollHelper2?.start()

        // The two requests are independent; each result callback updates only its own part of the
        // page and ignores failures.
        getInvitationCode()
        getInvitationDepend()
    }

    override fun onDestroy() {
        iconAnimator?.cancel()
        // Stops both auto-scroll helpers before the activity's views are torn down by
        // super.onDestroy.
        scrollHelper1?.stop()
        scrollHelper2?.stop()
        super.onDestroy()
    }

    override fun inflateViewBinding(): ActivityInviteBinding {
        return ActivityInviteBinding.inflate(layoutInflater)
    }

    // 获取邀请码
    @SuppressLint("SetTextI18n")
    private fun getInvitationCode() {
        // On failure inviteCode stays empty, so copying and both share buttons stay inactive.
        viewModel.getInvitationCode { success, invitationCode ->
            if (success) {
                inviteCode = invitationCode
                viewBinding.tvInviteCode.text = "你的专属邀请码:$inviteCode"
            }
        }
    }

    // 获取邀请记录
    @SuppressLint("SetTextI18n")
    private fun getInvitationDepend() {
        // A failed request leaves the layout as it was inflated; a successful empty list shows the
        // empty view and clears the count text.
        viewModel.getInvitationDepend { success, list ->
            if (success) {
                if (list.isNotEmpty()) {
                    viewBinding.dependEmpty.GONE()
                    viewBinding.dependGrid.VISIBLE()
                    // The count is simply the list size, so four invited users give "累计获得周会员 4 个".
                    viewBinding.dependCount.text = "累计获得周会员 ${list.size} 个"
                    // Each user becomes one TextView appended to dependGrid; existing children are
                    // not removed first.
                    list.forEachIndexed { index, userEntity ->
                        val textView = TextView(this).apply {
                            text = userEntity.nickname
                            gravity = Gravity.CENTER
                            setTextColor(Color.WHITE)
                            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                            maxLines = 1
                            ellipsize = TextUtils.TruncateAt.END
                            isSingleLine = true
                            background = ContextCompat.getDrawable(context, R.drawable.abc_bg_invite_depend_item)
                        }
                        val params = GridLayout.LayoutParams().apply {
                            // Each cell has 3dp margins on both sides, 6dp per cell and 18dp
                            // across three columns, so a 360dp-wide grid gives (360 - 18) / 3 =
                            // 114dp per cell.
                            width = (viewBinding.dependGrid.width-18.dp)/3
                            height = ViewGroup.LayoutParams.WRAP_CONTENT
                            // Only the column is fixed, as index % 3: indexes 0, 1 and 2 take
                            // columns 0 to 2, and index 4 goes to column 1; GridLayout chooses the
                            // row.
                            columnSpec = GridLayout.spec(index % 3)
                            setMargins(3.dp, 3.dp, 3.dp, 3.dp)
                        }
                        textView.setPadding(10.dp, 10.dp, 10.dp, 10.dp)
                        textView.layoutParams = params
                        viewBinding.dependGrid.addView(textView)
                    }
                } else {
                    viewBinding.dependEmpty.VISIBLE()
                    viewBinding.dependGrid.GONE()
                    viewBinding.dependCount.text = ""
                }
            }
        }
    }

    // 会员兑换
    private fun memberRedeem() {
        val code = viewBinding.editText.text.toString()
        // An empty field returns before the loading dialog appears, so there is nothing to
        // dismiss.
        if (code.length == 0) return
        showLoading("奖励兑换中...")
        // The loading dialog is closed in the callback whatever the outcome.
        viewModel.memberRedeem(code) {
            dismissLoading()
        }
    }

    // 保存图片权限
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { _ ->
        permissionTipDialog?.dismiss()
        // The map of granted permissions is ignored; the grant state is read again in the same
        // order as checkPermission, so a partial selection on API 34 also counts as granted.
        if (Build.VERSION.SDK_INT >= 33 &&
            (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED
                    )
        ) {
            // Android13 已授权访问相册的照片和视频
            saveImage()
        } else if (Build.VERSION.SDK_INT >= 34 && ContextCompat.checkSelfPermission(
                this,
                android.Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // Android14 已授权访问部分相册的照片和视频
            saveImage()
        } else if (ContextCompat.checkSelfPermission(
                this,
                android.Manifest.permission.READ_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // Android12 已授权访问部分相册的照片和视频
            saveImage()
        } else {
            // Reached when every check still fails after the request; instead of asking again, it
            // offers the app settings screen, passing REQUEST_GALLERY.
            CustomDialog(this)
                .showTopIcon(R.drawable.dialog_icon_permission)
                .setDialogTitle("权限说明")
                .setDialogMessage(GallerySavePermissionTip.denyMsg)
                .setCancelButton {
                    it.dismiss()
                }.setConfirmButton("去设置"){
                    it.dismiss()
                    navigateToAppPermissionsSettings(this, REQUEST_GALLERY)
                }.show()
        }
    }

    /**
     * Checks the newest permissions first: images or video on API 33 and above, then the
     * user-selected subset on API 34 and above, then READ_EXTERNAL_STORAGE on any version.
     */
    private fun checkPermission() {
        if (Build.VERSION.SDK_INT >= 33 &&
            (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED
                    )
        ) {
            // Android13 已授权访问相册的照片和视频
            LogUtils.i(TAG, "Android13 你已授权访问相册的照片和视频")
            saveImage()
        } else if (Build.VERSION.SDK_INT >= 34 && ContextCompat.checkSelfPermission(
                this,
                android.Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // Android14 已授权访问部分相册的照片和视频
            LogUtils.i(TAG, "Android14 你已授权访问部分相册的照片和视频")
            saveImage()
        } else if (ContextCompat.checkSelfPermission(
                this,
                android.Manifest.permission.READ_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // Android12 已授权访问部分相册的照片和视频
            LogUtils.i(TAG, "Android12 你已授权访问部分相册的照片和视频")
            saveImage()
        } else {
            LogUtils.i(TAG, "你还未授权访问相册的照片和视频")
            // 弹窗展示原因
            permissionTipDialog?.dismiss()
            // The tip stays open while the system prompt runs and is closed by
            // permissionLauncher's callback.
            permissionTipDialog = PermissionTipDialog(this, GallerySavePermissionTip).apply { show() }
            requestPermissions()
        }
    }

    /**
     * Requests the permission set that matches the API level: three media permissions on 34 and
     * above, two on 33, and READ_EXTERNAL_STORAGE below that.
     */
    private fun requestPermissions() {
        when {
            Build.VERSION.SDK_INT >= 34 -> {
                // android 14 运行时申请
                permissionLauncher.launch(
                    arrayOf(
                        android.Manifest.permission.READ_MEDIA_IMAGES,
                        android.Manifest.permission.READ_MEDIA_VIDEO,
                        android.Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
                    )
                )
            }
            Build.VERSION.SDK_INT == 33 -> {
                // android 13 运行时申请
                permissionLauncher.launch(
                    arrayOf(
                        android.Manifest.permission.READ_MEDIA_IMAGES,
                        android.Manifest.permission.READ_MEDIA_VIDEO
                    )
                )
            }
            else -> {
                permissionLauncher.launch(arrayOf(android.Manifest.permission.READ_EXTERNAL_STORAGE))
            }
        }
    }

    // 保存图片
    private fun saveImage() {
        // The success toast appears only when ImageSaveUtil returns a non-null result.
        xhsSnapshotBitmap?.let {
            ImageSaveUtil.saveImageToGallery(this, it)?.let {
                Toasty.show("保存成功")
            }
        }
    }

    private fun sendWx() {
        // Returns without doing anything until the invite code has been fetched.
        if (inviteCode.isEmpty()) return
        val content = "我发现“简单录”这个APP很好用，语音转文字准确率最高可达99%，还能一键进行AI智能总结，现在输入我的邀请码可以免费获得会员。\n邀请码：$inviteCode\n点击下载：https://www.recorder-app.example/#/download"
        ShareUtils.sendTextToWx(content)
    }

    private fun sendXHS() {
        if (inviteCode.isEmpty()) return
        val dialog = InviteXhsShareDialog(this, inviteCode)
        // Stores the bitmap before calling checkPermission, so saveImage can find it on either the
        // direct path or the asynchronous permission path.
        dialog.onSaveClick = {
            xhsSnapshotBitmap = it
            checkPermission()
        }
        dialog.show()
    }

}
