/*
 * Shows a web page inside the app under a toolbar carrying a caller-given title, and lets the page
 * pick an image from the device. Callers start it through open(), which packs the title and URL as
 * extras; init() reads them, configures the WebView and then loads the URL. The chrome client
 * drives the progress bar and file chooser, and the view client shows or hides the bar at page
 * start and finish. The pending upload callback is shared by onShowFileChooser, onActivityResult
 * and onDestroy, and is answered once and then cleared.
 */
package com.elreren.app.ui.web

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.elreren.app.base.TCToolbarActivity
import com.elreren.app.databinding.ActivityWebviewBinding
import com.elreren.app.utils.PageRouter

/**
 * 原生 WebView Activity
 * 用于在应用内显示 Web 页面
 */
class WebViewActivity : TCToolbarActivity<ActivityWebviewBinding>() {

    companion object {
        /**
         * Lets onActivityResult tell the image chooser's result apart from other results.
         */
        private const val IMAGE_CHOOSER_REQUEST_CODE = 1

        /**
         * The "title" and "url" extra keys must match the ones init() reads.
         */
        fun open(context: Context, title: String, url: String) {
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("url", url)
            PageRouter.startActivity(context, intent)
        }
    }

    private var title = ""
    private var url = ""
    /**
     * Set when the page asks for a file and answered in onActivityResult, or with null in
     * onDestroy; null means no request is pending.
     */
    private var uploadCallback: ValueCallback<Array<Uri>>? = null

    override fun getPageName(): String {
        return "${title}页面"
    }

    override fun inflateViewBinding(): ActivityWebviewBinding {
        return ActivityWebviewBinding.inflate(layoutInflater)
    }

    /**
     * The toolbar starts blank; init() later sets the title taken from the extra.
     */
    override fun getToolbarTitle(): String {
        return ""
    }

    override fun init() {
        // 修复键盘遮挡问题
        AndroidBug5497Workaround.assistActivity(this)

        // Missing extras become empty strings, so the page name and toolbar title are then empty.
        title = intent.getStringExtra("title") ?: ""
        url = intent.getStringExtra("url") ?: ""

        setToolbarTitle(title)
        // Settings and clients are installed before loadUrl so that they apply to the first load.
        setupWebView()
        viewBinding.webView.loadUrl(url)
    }

    private fun setupWebView() {
        // WebView设置
        val webSettings = viewBinding.webView.settings
        webSettings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            databaseEnabled = true

            // 允许访问文件和内容
            allowFileAccess = true
            allowContentAccess = true

            setSupportZoom(true)
            builtInZoomControls = true
            displayZoomControls = false

            cacheMode = WebSettings.LOAD_DEFAULT
            useWideViewPort = true
            loadWithOverviewMode = true

            layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL

            // 允许媒体自动播放
            mediaPlaybackRequiresUserGesture = false

            // 允许 JS 自动打开窗口
            javaScriptCanOpenWindowsAutomatically = true

            // 启用地理位置
            setGeolocationEnabled(true)

            // 混合内容采用兼容模式
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE

            // 不允许文件 URL 中的脚本访问其他文件和来源
            allowFileAccessFromFileURLs = false
            allowUniversalAccessFromFileURLs = false
        }

        // 设置WebChromeClient - 处理加载进度、Console日志和文件选择
        viewBinding.webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                viewBinding.progressBar.progress = newProgress
                // The bar hides only at 100, so any partial progress keeps it visible.
                viewBinding.progressBar.visibility = if (newProgress < 100) View.VISIBLE else View.GONE
            }

            override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
                Log.d("WebView", "${consoleMessage.lineNumber()} : ${consoleMessage.message()}")
                // Returning true marks the message as handled after it has been logged with its
                // source line.
                return true
            }

            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams?
            ): Boolean {
                // Returning true tells the WebView the app will answer through filePathCallback;
                // fileChooserParams is ignored, so the page always gets the single-image chooser.
                uploadCallback = filePathCallback
                startImageChooser()
                return true
            }
        }

        // 设置WebViewClient - 处理页面加载
        viewBinding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String?) {
                // Hiding here as well covers loads whose progress never reports 100.
                viewBinding.progressBar.visibility = View.GONE
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                viewBinding.progressBar.visibility = View.VISIBLE
            }
        }

        // 设置硬件加速
        viewBinding.webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
    }

    private fun startImageChooser() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "image/*"
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        startActivityForResult(Intent.createChooser(intent, "选择图片"), IMAGE_CHOOSER_REQUEST_CODE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // An image URI goes back as a one-element array; a cancel or a missing URI sends null. The
        // callback is then cleared so it is not answered twice.
        if (requestCode == IMAGE_CHOOSER_REQUEST_CODE) {
            if (resultCode == RESULT_OK && data != null) {
                val result = data.data
                if (result != null) {
                    uploadCallback?.onReceiveValue(arrayOf(result))
                } else {
                    uploadCallback?.onReceiveValue(null)
                }
            } else {
                uploadCallback?.onReceiveValue(null)
            }
            uploadCallback = null
        }
    }

    override fun onDestroy() {
        // 清理上传回调
        uploadCallback?.onReceiveValue(null)
        uploadCallback = null
        super.onDestroy()
    }
}
