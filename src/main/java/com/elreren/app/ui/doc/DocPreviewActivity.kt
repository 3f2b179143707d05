/*
 * Shows a document in a WebView and offers summary templates for it. A caller starts it through
 * open, which puts id, fileName and url into the Intent. init reads them back into the three
 * fields, puts fileName in the toolbar title, configures the WebView and picks a loader from the
 * URL path's extension. performSummary asks DocViewModel for the template list of id, and choosing
 * a template from the popup opens DocSummaryActivity. It runs once shortly after init and again on
 * each tap of the summary control, and onDestroy clears the WebView's history, cache and form
 * data.
 */
package com.elreren.app.ui.doc

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.elreren.app.base.TCToolbarActivity
import com.elreren.app.databinding.ActivityDocPreviewBinding
import com.elreren.app.ext.GONE
import com.elreren.app.ext.VISIBLE
import com.elreren.app.ext.setOnSingleClickListener
import com.elreren.app.ui.detail.view.AudioSummaryTemplatePop
import com.elreren.app.utils.LogUtils
import com.elreren.app.utils.PageRouter
import com.elreren.app.view.Toasty
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DocPreviewActivity : TCToolbarActivity<ActivityDocPreviewBinding>() {

    private val docViewModel: DocViewModel by viewModels()

    /**
     * Document id passed to the view model and to DocSummaryActivity; it stays 0 when the Intent
     * carries no id extra.
     */
    private var id = 0
    private var fileName: String = ""
    private var url: String = ""

    companion object {
        /**
         * 打开文档预览界面
         */
        fun open(
            context: Context,
            id: Int,
            fileName: String,
            url: String
        ) {
            // These extra keys must match the ones read in init, otherwise the fields fall back to
            // 0 or an empty string.
            val intent = Intent(context, DocPreviewActivity::class.java)
            intent.putExtra("id", id)
            intent.putExtra("fileName", fileName)
            intent.putExtra("url", url)
            PageRouter.startActivity(context, intent)
        }
    }

    override fun getPageName() = "会议纪要详情页面"

    override fun getToolbarTitle(): String = ""

    override fun init() {
        setToolbarBackground(Color.WHITE)
        setNavigationColor(Color.WHITE)

        id = intent.getIntExtra("id", 0)
        fileName = intent.getStringExtra("fileName").orEmpty()
        url = intent.getStringExtra("url").orEmpty()

        setToolbarTitle(fileName)

        viewBinding.itcSummary.setOnSingleClickListener {
            performSummary()
        }
        setupWebView()

        // Calls performSummary once about 200 ms after init without any tap, so the template popup
        // appears on its own; because it runs in lifecycleScope, it is cancelled if the activity
        // is destroyed first.
        lifecycleScope.launch {
            delay(200)
            performSummary()
        }
    }

    /**
     * Applies the settings, installs clients that drive progressBar, then loads the document; the
     * loading branch reads the url field, so init must set url before calling this.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() = viewBinding.webView.apply {
        settings.apply {
            // 启用基础功能
            javaScriptEnabled = true
            domStorageEnabled = true
            setSupportZoom(false)
            cacheMode = WebSettings.LOAD_DEFAULT

            // http(s)混合内容兼容模式
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            allowUniversalAccessFromFileURLs = false

            // 启用新窗口打开支持
            javaScriptCanOpenWindowsAutomatically = true
            setBuiltInZoomControls(true)
            setDisplayZoomControls(false)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                safeBrowsingEnabled = false
            }
            // 媒体播放需用户手势触发
            mediaPlaybackRequiresUserGesture = true
            loadWithOverviewMode = true
            useWideViewPort = true
            allowContentAccess = true
            allowFileAccess = true
            allowFileAccessFromFileURLs = false
            blockNetworkImage = false
            blockNetworkLoads = false
            cursiveFontFamily = "cursive"
            defaultFixedFontSize = 16
            defaultFontSize = 16
            defaultTextEncodingName = "UTF-8"
            loadsImagesAutomatically = true
            offscreenPreRaster = false
            saveFormData = true
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            allowUniversalAccessFromFileURLs = false
            allowFileAccess = true
            javaScriptEnabled = true
            domStorageEnabled = true
            databaseEnabled = true
        }

        webChromeClient = object : WebChromeClient() {

            // Cancelling the result and returning true marks the alert as handled, so page alerts
            // are dismissed without any dialog.
            override fun onJsAlert(
                webView: WebView?,
                url: String?,
                message: String?,
                r: JsResult?
            ): Boolean {
                r?.cancel()
                return true
            }

            override fun onProgressChanged(view: WebView, newProgress: Int) {
                // Progress below 100 shows the bar with that value, for example 45 sets it to 45;
                // at 100 the bar is hidden, as it also is in onPageFinished and onReceivedError.
                if (newProgress < 100) {
                    viewBinding.progressBar.VISIBLE()
                    viewBinding.progressBar.progress = newProgress
                } else {
                    viewBinding.progressBar.GONE()
                }
            }
        }

        // 设置WebView基本组件
        webViewClient = object : WebViewClient() {
            override fun onPageFinished(webView: WebView?, requestUrl: String?) {
                super.onPageFinished(webView, requestUrl)
                viewBinding.progressBar.GONE()
            }

            override fun onPageStarted(webView: WebView?, loadUrl: String?, favicon: Bitmap?) {
                super.onPageStarted(webView, loadUrl, favicon)
                viewBinding.progressBar.VISIBLE()
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                viewBinding.progressBar.GONE()
            }

            override fun shouldOverrideUrlLoading(
                view: WebView,
                request: WebResourceRequest
            ): Boolean {
                // Returning false lets this WebView load every link the page follows, instead of
                // passing it to another app.
                return false
            }
        }

        val url = this@DocPreviewActivity.url
        val path = Uri.parse(url).path.orEmpty().lowercase()
        when {
            path.endsWith(".pdf") -> {
                val docUrl = url
                // The bundled asset page gets the raw document URL as its query string, and
                // universal access from file URLs is turned on only in this branch so that this
                // file-scheme page can request the remote document.
                settings.allowUniversalAccessFromFileURLs = true
                viewBinding.webView.loadUrl("file:///android_asset/pdf/index.html?$docUrl")
            }

            path.endsWith(".doc") || path.endsWith(".docx") -> {
                // Word files go to an external online viewer, and the original URL is encoded so
                // its slashes and query characters stay inside the src parameter.
                val docUrl = "https://view.officeapps.live.com/op/view.aspx?src=" + Uri.encode(url)
                viewBinding.webView.loadUrl(docUrl)
                LogUtils.i(this@DocPreviewActivity.TAG, "docUrl = $docUrl")
            }

            else -> {
                // Any other extension, or a URL with no path, is loaded directly.
                viewBinding.webView.loadUrl(url)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        viewBinding.webView.clearHistory()
        // Passing true also removes the disk cache files, not just the in-memory cache.
        viewBinding.webView.clearCache(true)
        viewBinding.webView.clearFormData()
    }

    private fun performSummary() {
        // A null list shows a retry toast; any non-null list, even an empty one, is passed to the
        // popup anchored on itcSummary.
        docViewModel.docSummaryTemplateList(id){records ->
            if (records != null) {
                // Choosing a template opens DocSummaryActivity with this document's id and
                // fileName plus the template's id and title, and a missing title is sent as an
                // empty string.
                AudioSummaryTemplatePop.show(viewBinding.itcSummary,records)
                    .templateClick = {
                        DocSummaryActivity.open(this,id,fileName,it.templateId,it.title ?: "")
                    }
            } else {
                Toasty.show("请稍后重试")
            }
        }
    }

    override fun inflateViewBinding(): ActivityDocPreviewBinding =
        ActivityDocPreviewBinding.inflate(layoutInflater)

}
