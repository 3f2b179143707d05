/*
 * Base activity that builds the screen from a subclass-supplied view binding, keeps the screen on
 * and makes the status bar transparent before handing off to the subclass's init(). Lifecycle
 * callbacks log the concrete class name. Unless needPageAnalytics() returns false, each resume and
 * pause is bracketed with TalkingData page begin and end events under getPageName(). One lazily
 * created loading dialog is shared by showLoading and dismissLoading, and it is dismissed on
 * destroy.
 */
package com.solveza.meeting.base

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowInsetsController
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.solveza.meeting.WINDOW_BACKGROUND_COLOR
import com.solveza.meeting.utils.LogUtils
import com.solveza.meeting.view.LoadingDialog
import com.tendcloud.tenddata.TalkingDataSDK

abstract class TCBaseActivity<VB : ViewBinding> : AppCompatActivity() {
    /**
     * Assigned in setupView(), so reading it before onCreate reaches setupView throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewBinding: VB

    abstract fun init()

    abstract fun inflateViewBinding(): VB

    /**
     * An override replaces this whole sequence; TCToolbarActivity does so to wrap the binding
     * inside a toolbar layout.
     */
    open fun setupView() {
        viewBinding = inflateViewBinding()
        setContentView(viewBinding.root)
        setBackgroundColor(WINDOW_BACKGROUND_COLOR)
        setNavigationColor(WINDOW_BACKGROUND_COLOR)
    }

    open fun setBackgroundColor(color: Int) {
        viewBinding.root.setBackgroundColor(color)
    }

    open fun setBackgroundResource(res: Int) {
        viewBinding.root.setBackgroundResource(res)
    }

    fun setNavigationColor(navigationBarColor: Int) {
        window.navigationBarColor = navigationBarColor
    }

    /**
     * Clears the light-status-bar appearance so the icons are drawn light; API 30+ clears it
     * through the insets controller mask, and older versions clear the same bit from
     * systemUiVisibility.
     */
    fun setDarkStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.insetsController?.let {
                it.setSystemBarsAppearance(
                    0,
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                )
            }
        } else {
            var flags = window.decorView.systemUiVisibility
            flags = flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            window.decorView.systemUiVisibility = flags
        }
    }

    fun setLightStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.insetsController?.let {
                it.setSystemBarsAppearance(
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                )
            }
        } else {
            val flags = window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.decorView.systemUiVisibility = flags
        }
    }

    /**
     * Should return the same name on resume and pause so each TalkingData page begin is matched by
     * its end.
     */
    abstract fun getPageName(): String

    open fun needPageAnalytics(): Boolean {
        return true
    }

    // 加载框
    var loadingDialog: LoadingDialog? = null

    fun showLoading() {
        showLoading("")
    }

    /**
     * Reuses one dialog for the activity's lifetime and creates it on the first call; each call
     * replaces the message before showing it.
     */
    fun showLoading(text: String) {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(this)
        }
        loadingDialog!!.setMessage(text)
        loadingDialog?.show()
    }

    fun dismissLoading() {
        loadingDialog?.dismiss()
    }

    // 统一日志
    val TAG: String = this::class.simpleName ?: "TCBaseActivity"

    /**
     * Order matters: setupView() runs first so viewBinding exists, and init() runs last so a
     * setDarkStatusBar or setLightStatusBar call made there overrides the dark-icon default from
     * setupImmersiveStatusBar().
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtils.e(TAG, "=== ${this::class.java.simpleName} onCreate ===")
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setupView()
        setupImmersiveStatusBar()
        init()
    }

    /**
     * ORs in the new flags, keeping any bits already set, so content is laid out beneath the now
     * transparent status bar.
     */
    private fun setupImmersiveStatusBar() {
        window.statusBarColor = Color.TRANSPARENT

        // 内容延伸到状态栏下方，状态栏图标深色
        val decorView = window.decorView
        var systemUiVisibility = decorView.systemUiVisibility
        systemUiVisibility = systemUiVisibility or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

        decorView.systemUiVisibility = systemUiVisibility
    }

    /**
     * Dismisses a loading dialog that is still showing so it is not left up after the activity is
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        // 统一处理已弹出的dialog
        dismissLoading()

        LogUtils.e(TAG, "=== ${this::class.java.simpleName} onDestroy ===")
    }

    override fun onPause() {
        super.onPause()
        LogUtils.d(TAG, "=== ${this::class.java.simpleName} onPause ===")
        if (needPageAnalytics()) {
            TalkingDataSDK.onPageEnd(this, getPageName())
        }
    }

    override fun onResume() {
        super.onResume()
        LogUtils.v(TAG, "=== ${this::class.java.simpleName} onResume ===")
        if (needPageAnalytics()) {
            TalkingDataSDK.onPageBegin(this, getPageName())
        }
    }

    override fun onStart() {
        super.onStart()
        LogUtils.i(msg = "=== ${this::class.java.simpleName} onStart ===")
    }

    override fun onStop() {
        super.onStop()
        LogUtils.w(TAG, "=== ${this::class.java.simpleName} onStop ===")
    }
}
