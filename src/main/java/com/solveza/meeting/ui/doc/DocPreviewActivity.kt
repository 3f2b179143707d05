/*
 * Shows one document in a WebView and offers summary templates for it. The viewer page is chosen
 * by the URL's file extension. open() puts id, fileName and url into the Intent, and init() reads
 * them back before setupWebView() and performSummary() use them. performSummary() runs once
 * shortly after start and again on each tap of the summary button. Picking a template opens
 * DocSummaryActivity, and onDestroy() wipes the WebView's history, cache and form data.
 */
package com.solveza.meeting.ui.doc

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
import com.elreren.app.databinding.ActivityDocPreviewBinding
import com.solveza.meeting.base.TCToolbarActivity
import com.solveza.meeting.ext.GONE
import com.solveza.meeting.ext.VISIBLE
import com.solveza.meeting.ext.setOnSingleClickListener
import com.solveza.meeting.ui.detail.view.AudioSummaryTemplatePop
import com.solveza.meeting.utils.LogUtils
import com.solveza.meeting.utils.PageRouter
import com.solveza.meeting.view.Toasty
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 会议纪要详情
 */
class DocPreviewActivity : TCToolbarActivity<ActivityDocPreviewBinding>() {

    companion object {
        /**
         * The extra keys "id", "fileName" and "url" must match the keys init() reads, or the
         * screen opens with 0 and empty strings.
         */
        fun open(context: Context, id: Int, fileName: String, url: String) {
            val intent = Intent(context, DocPreviewActivity::class.java)
            intent.putExtra("id", id)
            intent.putExtra("fileName", fileName)
            intent.putExtra("url", url)
            PageRouter.startActivity(context, intent)
        }


    }

    /**
     * Stays 0 when the extra is missing; it is sent with the template request and passed on to
     * DocSummaryActivity.
     */
    var id: Int = 0
    var fileName: String = ""
    private var url: String = ""

    private val docViewModel by viewModels<DocViewModel>()

    override fun inflateViewBinding(): ActivityDocPreviewBinding =
        ActivityDocPreviewBinding.inflate(layoutInflater)

    override fun getPageName(): String {
        return "会议纪要详情页面"

    }


    /**
     * Left empty because the real title is set in init() from fileName once the extras are read.
     */
    override fun getToolbarTitle(): String {
        return ""
    }

    /**
     * The extras must be read first, because setupWebView() needs url and performSummary() needs
     * id.
     */
    override fun init() {
        setToolbarBackground(Color.WHITE)
        setNavigationColor(Color.WHITE)
        id = intent.getIntExtra("id", 0)
        fileName = intent.getStringExtra("fileName") ?: ""
        url = intent.getStringExtra("url") ?: ""
        setToolbarTitle(fileName)
        viewBinding.itcSummary.setOnSingleClickListener {
            performSummary()
        }
        setupWebView()
        // After 200 ms the template popup opens without a tap; lifecycleScope cancels the wait if
        // the activity is destroyed first.
        lifecycleScope.launch {
            delay(200)
            performSummary()
        }
    }

    private fun setupWebView() {
        val settings: WebSettings = viewBinding.webView.settings
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.supportZoom = false
        settings.cacheMode = WebSettings.LOAD_DEFAULT
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        settings.setAllowUniversalAccessFromFileURLs(false)
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.builtInZoomControls = true
        settings.displayZoomControls = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            settings.safeBrowsingEnabled = false
        }
        settings.mediaPlaybackRequiresUserGesture = true
        settings.loadWithOverviewMode = true
        settings.useWideViewPort = true
        settings.allowContentAccess = true
        settings.allowFileAccess = true
        settings.allowFileAccessFromFileURLs = false
        settings.blockNetworkImage = false
        settings.blockNetworkLoads = false
        settings.cursiveFontFamily = "cursive"
        settings.defaultFixedFontSize = 16
        settings.defaultFontSize = 16
        settings.defaultTextEncodingName = "UTF-8"
        settings.loadsImagesAutomatically = true
        settings.offscreenPreRaster = false
        settings.saveFormData = true

        // These assignments repeat earlier ones and the later values win, so mixed content ends in
        // compatibility mode.
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        settings.setAllowUniversalAccessFromFileURLs(false)
        settings.allowFileAccess = true
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true

        settings.databaseEnabled = true

        viewBinding.webView.webChromeClient = object : WebChromeClient() {
            // The alert is cancelled and true is returned, so no dialog shows and the page's
            // script goes on as if it were dismissed.
            override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
                // 重写Alert对话
                result?.cancel()
                return true
            }

            // Below 100 the bar shows the current value; at 100 it is hidden.
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                if (newProgress < 100) {
                    viewBinding.progressBar.VISIBLE()
                    viewBinding.progressBar.progress = newProgress
                } else
                    viewBinding.progressBar.GONE()
            }
        }
        viewBinding.webView.webViewClient = object : WebViewClient() {
            // Returning false makes the WebView load every navigation itself instead of passing it
            // to another app.
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                return false
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                viewBinding.progressBar.GONE()
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                viewBinding.progressBar.VISIBLE()
            }

            // Hides the bar on any reported load error so it does not stay on screen.
            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                viewBinding.progressBar.GONE()
            }
        }
        val ext = Uri.parse(url).lastPathSegment?.substringAfterLast('.', "")?.lowercase() ?: ""
        // File access from file URLs is turned on only here, so the bundled asset page can fetch
        // the document named in its raw query string.
        if (ext == "pdf") {
            // 本地 pdf 预览页需要从 file 页面读取文档
            settings.allowFileAccessFromFileURLs = true
            settings.setAllowUniversalAccessFromFileURLs(true)
            val pdfUrl = "$url"
            viewBinding.webView.loadUrl("file:///android_asset/pdf/index.html?${pdfUrl}")
        } else if (ext == "doc" || ext == "docx") {
            // Uri.encode escapes the whole URL so its own ? and & stay inside the src parameter of
            // the online viewer.
            val docUrl = "https://view.officeapps.live.com/op/view.aspx?src=${Uri.encode(url)}"
            viewBinding.webView.loadUrl(docUrl)
            LogUtils.i(TAG, "docUrl = $docUrl")
        } else {
            // Any other extension is loaded directly in the WebView.
            viewBinding.webView.loadUrl(url)
        }
    }


    /**
     * The view model hands back the template list, or null on failure. A list opens a popup
     * anchored to the summary button, and a chosen template opens DocSummaryActivity with its
     * templateId and title. Null shows a retry toast.
     */
    private fun performSummary() {
        docViewModel.docSummaryTemplateList(id) {
            if (it != null) {
                viewBinding.itcSummary.let { v ->
                    AudioSummaryTemplatePop.show(v, it)
                        .setTemplateClick { template ->
                            DocSummaryActivity.open(this, id, fileName, template.templateId, template.title)
                        }
                }
            } else {
                Toasty.show("请稍后重试")
            }
        }
    }

    /**
     * clearCache(true) also deletes the cached files on disk, not only those in memory.
     */
    override fun onDestroy() {
        super.onDestroy()
        viewBinding.webView.clearHistory()
        viewBinding.webView.clearCache(true)
        viewBinding.webView.clearFormData()
    }

}
