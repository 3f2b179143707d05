/*
 * Generic base activity that inflates a ViewBinding, styles the window, reports page analytics and
 * manages two dialogs. onCreate runs beforeOnCreate ahead of super.onCreate, then sets
 * keep-screen-on, setupView, status bar immersion and finally the subclass's init, so init can use
 * viewBinding. onResume calls onPageBegin and onPause calls onPageEnd with the name from
 * getPageName; both are skipped when needPageAnalytics returns false. The loading and blocking
 * dialogs are created on first show and then reused, and onDestroy dismisses both.
 */
package com.elreren.app.base

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowInsetsController
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.elreren.app.WINDOW_BACKGROUND_COLOR
import com.elreren.app.utils.LogUtils
import com.elreren.app.utils.TalkingDataAnalytics
import com.elreren.app.view.LoadingDialog
import com.elreren.app.view.TransparentBlockingDialog

abstract class TCBaseActivity<VB : ViewBinding> : AppCompatActivity() {
    /**
     * Reading this before setupView has run throws UninitializedPropertyAccessException, for
     * example from code in beforeOnCreate.
     */
    lateinit var viewBinding: VB

    /**
     * The fallback is used when simpleName is null, as it is for anonymous subclasses.
     */
    val TAG: String = this::class.simpleName ?: "TCBaseActivity"
    var loadingDialog: LoadingDialog? = null
    var transparentBlockingDialog: TransparentBlockingDialog? = null

    abstract fun inflateViewBinding(): VB
    abstract fun init()
    abstract fun getPageName(): String
    open fun needPageAnalytics() = true

    @SuppressLint("MissingSuperCall")
    override fun onSaveInstanceState(outState: Bundle) {
    }

    override fun onStart() {
        super.onStart()
        LogUtils.i(msg = "=== ${javaClass.simpleName} onStart ===")
    }

    override fun onResume() {
        super.onResume()
        LogUtils.v(TAG, "=== ${javaClass.simpleName} onResume ===")
        // Page end in onPause uses the same two calls, so begin and end are reported with the same
        // page name.
        if (needPageAnalytics()) { TalkingDataAnalytics.onPageBegin(this, getPageName()) }
    }

    override fun onPause() {
        super.onPause()
        LogUtils.d(TAG, "=== ${javaClass.simpleName} onPause ===")
        if (needPageAnalytics()) { TalkingDataAnalytics.onPageEnd(this, getPageName()) }
    }

    override fun onStop() {
        super.onStop()
        LogUtils.w(TAG, "=== ${javaClass.simpleName} onStop ===")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses the dialogs so they do not outlive the activity's window.
        dismissLoading()
        dismissTransparentBlocking()
        LogUtils.e(TAG, "=== ${javaClass.simpleName} onDestroy ===")
    }

    /** 可以获取一些参数的放在这里 */
    open fun beforeOnCreate() { }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate and before the binding exists, so overrides must not touch
        // viewBinding or the background setters.
        beforeOnCreate()
        super.onCreate(savedInstanceState)
        LogUtils.e(TAG, "=== ${javaClass.simpleName} onCreate ===")
        // Every subclass keeps the screen on while it is visible.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setupView()
        immerseStatusBar()
        init()
    }

    /** 构建显示视图 */
    open fun setupView() {
        // An override that skips this assignment leaves viewBinding uninitialized, and the
        // background setters that follow would then throw.
        viewBinding = inflateViewBinding()
        setContentView(viewBinding.root)
        setBackgroundColor(WINDOW_BACKGROUND_COLOR)
        setNavigationColor(WINDOW_BACKGROUND_COLOR)
    }

    /** 设置全面屏 */
    fun immerseStatusBar() {
        // 状态栏透明
        window.statusBarColor = Color.TRANSPARENT
        val decor = window.decorView
        // The new flags are ORed onto the existing ones, so other visibility flags are kept.
        // LAYOUT_FULLSCREEN lets content draw under the now transparent status bar.
        decor.systemUiVisibility = decor.systemUiVisibility or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or // 让 DecorView 全屏
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR     // 状态栏使用深色图标
    }

    /** 导航栏透明（例如全屏弹窗关闭后恢复） */
    fun immerseNavigationBar() {
        window.navigationBarColor = Color.TRANSPARENT
    }

    open fun setBackgroundColor(color: Int) { viewBinding.root.setBackgroundColor(color) }
    /**
     * Color.parseColor throws IllegalArgumentException for strings it cannot parse, such as
     * "#FFF".
     */
    open fun setBackgroundColor(color: String) { viewBinding.root.setBackgroundColor(Color.parseColor(color)) }
    open fun setBackgroundResource(res: Int) { viewBinding.root.setBackgroundResource(res) }

    fun setNavigationColor(navigationBarColor: Int) { window.navigationBarColor = navigationBarColor }
    fun setNavigationColor(navigationBarColor: String) { window.navigationBarColor = Color.parseColor(navigationBarColor) }

    /**
     * Launches the home screen in a new task, which moves the app to the background without
     * finishing this activity.
     */
    fun makeAppBackground() {
        val intent = Intent(Intent.ACTION_MAIN).apply {
            addCategory(Intent.CATEGORY_HOME)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        startActivity(intent)
    }

    /** 状态栏使用浅色图标 */
    fun setDarkStatusBar() {
        // On API 30 and later the appearance is set to 0 with LIGHT_STATUS_BARS as the mask, which
        // clears only that bit. Older versions get the same result by ANDing out the flag.
        if (Build.VERSION.SDK_INT >= 30) {
            window.insetsController?.setSystemBarsAppearance(
                /* 清除 */ 0,
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
            )
        } else {
            // Android 10 及以下，用旧 flag
            window.decorView.systemUiVisibility =
                window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }

    /** 状态栏使用深色图标 */
    fun setLightStatusBar() {
        if (Build.VERSION.SDK_INT >= 30) {
            // Passing LIGHT_STATUS_BARS as both value and mask sets that bit and leaves the other
            // appearance bits untouched.
            window.insetsController?.setSystemBarsAppearance(
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
            )
        } else {
            window.decorView.systemUiVisibility =
                window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    fun showLoading() {
        // Shows the dialog with an empty message.
        showLoading("")
    }

    fun showLoading(text: String) {
        // One dialog per activity is created lazily and reused; each call replaces its message
        // before showing it.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(this)
        }
        loadingDialog!!.setMessage(text)
        loadingDialog?.show()
    }

    fun dismissLoading() {
        // Does nothing if the dialog was never created, which makes the call in onDestroy
        // harmless.
        loadingDialog?.let { it.dismiss() }
    }

    fun showTransparentBlocking() {
        if (transparentBlockingDialog == null) {
            // Created lazily and kept for reuse, the same way as the loading dialog.
            transparentBlockingDialog = TransparentBlockingDialog(this)
        }
        transparentBlockingDialog?.show()
    }

    fun dismissTransparentBlocking() {
        transparentBlockingDialog?.let { it.dismiss() }
    }
}
