/*
 * Shows a full-screen WebView page and sets its cookies and user agent from the shared cookie map.
 * It forwards page lifecycle, navigation, error and download events to the shared listener. init
 * reads the intent extra and then calls setupWebView. setupWebView must run before loadUrl so that
 * cookies, settings and the client are in place for the first request. A toolbar share button
 * copies tocaUrl to the clipboard through a dialog, and onDestroy releases the WebView.
 */
package com.elreren.app.ui.toca

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.elreren.app.R
import com.elreren.app.FlutterNativeApi
import com.elreren.app.base.TCBaseActivity
import com.elreren.app.copyTextToClipboard
import com.elreren.app.utils.LogUtils
import com.elreren.app.utils.PageRouter
import com.elreren.app.view.CustomDialog
import com.elreren.app.view.Toasty
import com.elreren.app.databinding.ActivityTocaBinding

class TocaActivity : TCBaseActivity<ActivityTocaBinding>() {

    companion object {
        /**
         * Starts this activity through PageRouter and passes fileId as an intent extra, which init
         * reads back under the FILE_ID key.
         */
        fun open(context: Context, fileId: String) {
            PageRouter.startActivity(
                context,
                Intent(context, TocaActivity::class.java)
                    .apply { putExtra(FILE_ID, fileId) }
            )
        }

        private const val FILE_ID = "fileId"
        private const val JS_BRIDGE_NAME = "AndroidBridge"
    }

    /**
     * Defaults to empty and is overwritten in init from the intent extra, staying empty when the
     * extra is absent.
     */
    private var fileId = ""
    /**
     * Read by setupWebView to scope cookies, by init as the URL to load, and by the share dialog
     * as the text to copy.
     */
    private var tocaUrl = ""

    override fun getPageName(): String = "AI总结页面"

    override fun inflateViewBinding() = ActivityTocaBinding.inflate(layoutInflater)

    private fun evaluateJavascript(script: String, resultCallback: ValueCallback<String>) {
        viewBinding.webView.evaluateJavascript(script, resultCallback)
    }

    /**
     * Builds a two-button dialog where only the confirm button acts: it dismisses the dialog
     * first, then copies tocaUrl and shows a toast.
     */
    private fun performClickShare() {
        CustomDialog(this)
            .setDialogTitle("分享AI总结内容")
            .setCancelButton("取消分享")
            .setConfirmButton("复制链接") { dialog ->
                dialog.dismiss()
                copyTextToClipboard(this@TocaActivity, tocaUrl)
                Toasty.show("复制链接成功")
            }
            .show()
    }

    private fun setupWebView() {
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        cookieManager.setAcceptThirdPartyCookies(viewBinding.webView, true)
        var cookieString = ""
        var tocaUa = ""
        // The shared map mixes cookie entries with a ua entry; a null map leaves both the cookie
        // string and the user-agent suffix empty.
        val cookies = FlutterNativeApi.tocaCookies
        if (cookies != null) {
            // Every key except ua, in any letter case, becomes a name=value pair built from the
            // value's toString; for example {sid=1, UA=x} gives "sid=1".
            cookieString = cookies
                .filterNot { it.key.equals("ua", ignoreCase = true) }
                .entries.joinToString(separator = "; ") { "${it.key}=${it.value}" }

            // Only the exact lowercase key is read here, and only when its value is a String, so
            // in the {sid=1, UA=x} case the UA entry is dropped from cookies yet never appended to
            // the user agent.
            if (cookies["ua"] is String) {
                tocaUa = cookies["ua"].toString()
            }
        }
        LogUtils.i(TAG, "tocaUrl = $tocaUrl")
        // Splits the joined string back into single name=value pairs because setCookie takes one
        // cookie per call, all scoped to tocaUrl.
        cookieString.split("; ").forEach { cookieManager.setCookie(tocaUrl, it) }
        // Persists the cookie store before init loads the page.
        cookieManager.flush()

        LogUtils.i(TAG, "tocaUa = $tocaUa")

        viewBinding.webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            setSupportZoom(false)
            cacheMode = WebSettings.LOAD_DEFAULT
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            allowUniversalAccessFromFileURLs = false
            javaScriptCanOpenWindowsAutomatically = true
            builtInZoomControls = true
            displayZoomControls = false

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                safeBrowsingEnabled = true
            }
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
            // Appends the ua value directly to the platform default agent with no separator, so
            // any spacing must already be part of the value.
            userAgentString = WebSettings.getDefaultUserAgent(this@TocaActivity) + tocaUa
        }
        // This is a process-wide static switch that turns on remote debugging of web contents only
        // when the app is built debuggable.
        WebView.setWebContentsDebuggingEnabled((applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)

        // Each callback reports to the shared listener through sendChannelMethod, with null URLs
        // or descriptions sent as empty strings.
        viewBinding.webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                sendChannelMethod("onLoadStart", hashMapOf("value" to (url ?: "")))
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                sendChannelMethod("onLoadStop", hashMapOf("value" to (url ?: "")))
            }

            // Reports the failing URL, numeric error code and description as the url, code and
            // message of the onLoadError event.
            override fun onReceivedError(
                view: WebView?,
                errorCode: Int,
                description: String?,
                failingUrl: String?
            ) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                sendChannelMethod(
                    "onLoadError", hashMapOf(
                        "url" to (failingUrl ?: ""),
                        "code" to errorCode,
                        "message" to (description ?: "")
                    )
                )
            }

            // Emits onShouldStartLoad with the target URL and the current page URL before deciding
            // whether the WebView loads it.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                val originUrl = view.url ?: ""
                sendChannelMethod(
                    "onShouldStartLoad", hashMapOf(
                        "value" to url,
                        "originUrl" to originUrl
                    )
                )

                // Only http(s) links are loaded inside the WebView
                return try {
                    // Returning false lets the WebView load http: and https: URLs itself; any
                    // other scheme, such as tel:123, returns true, so only the event above is
                    // sent.
                    !(url.startsWith("http:") || url.startsWith("https:"))
                } catch (e: Exception) {
                    false
                }
            }
        }

        // Downloads are not performed here; only the URL is forwarded as onDownload, with null
        // mapped to empty.
        viewBinding.webView.setDownloadListener { downloadUrl, _, _, _, _ ->
            sendChannelMethod(
                "onDownload",
                hashMapOf("downloadUrl" to (downloadUrl ?: ""))
            )
        }
    }

    /**
     * Mutates the caller's map by adding id=-1 before dispatch; if no listener is registered, the
     * event is silently dropped.
     */
    private fun sendChannelMethod(method: String, arguments: HashMap<String, Any>) {
        val value = arguments
        value["id"] = -1
        FlutterNativeApi.flutterNativeEventListener?.onFlutterNativeEventListener(method, value)
    }

    override fun init() {
        setBackgroundColor(Color.WHITE)
        setNavigationColor(Color.WHITE)
        viewBinding.toolbar.setRightButtonIcon(R.drawable.audio_detail_share)
        viewBinding.toolbar.setRightButtonClickListener {
            performClickShare()
        }
        fileId = intent.getStringExtra(FILE_ID) ?: ""
        setupWebView()
        // Loads only after setupWebView, so cookies, settings and the client already apply to the
        // first request.
        viewBinding.webView.loadUrl(tocaUrl)
        viewBinding.toolbar.setLeftButtonClickListener {
            finish()
        }
    }

    /**
     * Destroys the WebView after the superclass teardown; the view must not be used after this
     * call.
     */
    override fun onDestroy() {
        super.onDestroy()
        viewBinding.webView.removeJavascriptInterface(JS_BRIDGE_NAME)
        viewBinding.webView.destroy()
    }
}
