/*
 * Shows the AI summary of one recording under one template in a WebView, with share, copy, redo
 * and template-switch actions. init reads the recording id and template from the intent, wires the
 * buttons and configures the WebView. It then requests the recording detail and the summary.
 * getSummaryDetail loads the web page when the summary state is "success". Otherwise submit starts
 * generation and performPolling re-checks every 5 seconds until success, then queries again. The
 * actions check summaryEntity's state before doing anything, and the share and download paths read
 * names and URLs from detailEntity.
 */
package com.elreren.app.ui.summary

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.util.Log
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.elreren.app.R
import com.elreren.app.PrivacyDialog
import com.elreren.app.base.TCToolbarActivity
import com.elreren.app.copyTextToClipboard
import com.elreren.app.databinding.ActivityAudioSummaryBinding
import com.elreren.app.ext.GONE
import com.elreren.app.ext.INVISIBLE
import com.elreren.app.ext.VISIBLE
import com.elreren.app.ext.setOnSingleClickListener
import com.elreren.app.generateShareAudioSummaryText
import com.elreren.app.utils.ShareUtils
import com.elreren.app.http.entity.AudioDetailEntity
import com.elreren.app.http.entity.AudioSummaryEntity
import com.elreren.app.isAgreePrivacy
import com.elreren.app.openQQ
import com.elreren.app.openWeChat
import com.elreren.app.ui.detail.AudioDetailViewModel
import com.elreren.app.ui.detail.share.AudioShareDialog
import com.elreren.app.ui.detail.share.AudioShareExportTypeEnum
import com.elreren.app.ui.detail.share.AudioShareLinkDialog
import com.elreren.app.ui.detail.share.AudioShareLinkExpiredDialog
import com.elreren.app.ui.detail.share.AudioShareLinkExpiredType
import com.elreren.app.ui.detail.share.AudioShareLinkTypeEnum
import com.elreren.app.ui.detail.share.AudioShareTypeEnum
import com.elreren.app.ui.detail.view.AudioSummaryTemplatePop
import com.elreren.app.utils.DownloadUtils
import com.elreren.app.utils.LogUtils
import com.elreren.app.utils.PageRouter
import com.elreren.app.utils.TalkingDataAnalytics
import com.elreren.app.view.CustomDialog
import com.elreren.app.view.DownloadDialog
import com.elreren.app.view.Toasty
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AudioSummaryActivity : TCToolbarActivity<ActivityAudioSummaryBinding>() {

    companion object {

        /**
         * Logs a click event with the template title, then starts the screen with id, templateId
         * and templateTitle extras; these keys must match the ones init reads back.
         */
        fun open(context: Context, id: Int, templateId: Int, templateTitle: String) {
                TalkingDataAnalytics.onEvent(
                    context,
                    "summary_click",
                    mapOf(
                        "page" to "精转",
                        "模板" to templateTitle,
                    )
                )
                val intent = Intent(context, AudioSummaryActivity::class.java)
                intent.putExtra("id", id)//录音id
                intent.putExtra("templateId", templateId)
                intent.putExtra("templateTitle", templateTitle)
                PageRouter.startActivity(context, intent)
        }
    }

    /**
     * Created on the first share click and reused after that, so its item-click handler is set
     * only once; the link dialog's back action reopens this same instance.
     */
    private var shareDialog: AudioShareDialog? = null
    /**
     * Recording id from the intent; 0 when the extra is absent.
     */
    private var id: Int = 0
    /**
     * Template switching changes this value, and later queries, exports and share text use the new
     * template.
     */
    var templateId: Int = 0
    private var templateTitle = ""
    /**
     * Null until a query succeeds, and set back to null on redo or template change, so share, redo
     * and change show the waiting toast during those gaps.
     */
    private var summaryEntity: AudioSummaryEntity? = null
    /**
     * Filled by getAudioDetail. Until it arrives, audio sharing falls back to an empty URL and a
     * timestamp name, and generateShareLink returns without doing anything.
     */
    private var detailEntity: AudioDetailEntity? = null

    private val viewModel: AudioSummaryViewModel by viewModels()
    private val detailViewModel: AudioDetailViewModel by viewModels()

    override fun getPageName(): String = "音频总结页面"

    private fun shareClickAnalytic(shareWay: String) {
        TalkingDataAnalytics.onEvent(
            this,
            "summary_share_click",
            mapOf(
                "page" to "精转",
                "share_way" to shareWay
            )
        )
    }

    /**
     * The toolbar title is set from the template title in init and again on template change.
     */
    override fun getToolbarTitle(): String {
        return ""
    }

    override fun inflateViewBinding(): ActivityAudioSummaryBinding {
        return ActivityAudioSummaryBinding.inflate(layoutInflater)
    }

    override fun init() {
        setToolbarBackground(Color.WHITE)
        setBackgroundColor(Color.WHITE)
        setNavigationColor(Color.WHITE)


        // Read before the fetches are started, because both requests are keyed by id and
        // templateId.
        id = intent.getIntExtra("id", 0)
        templateId = intent.getIntExtra("templateId", 0)
        templateTitle = intent.getStringExtra("templateTitle") ?: ""
        setToolbarTitle(templateTitle)

        // Sharing requires privacy consent; without it, the privacy dialog runs the share in its
        // callback.
        viewBinding.shareButton.setOnSingleClickListener {
            if (isAgreePrivacy()) {
                performClickShare()
            } else {
                PrivacyDialog.show(this) {
                    performClickShare()
                }
            }
        }
        viewBinding.copyButton.setOnSingleClickListener {
            performCopy()
        }
        viewBinding.redoButton.setOnSingleClickListener {
            performRedo()
        }
        viewBinding.changeButton.setOnSingleClickListener {
            performChangeTemplate()
        }

        // The WebView is configured before any fetch can reach loadWeb and call loadUrl.
        setupWebView()
        getAudioDetail()
        getSummaryDetail()
    }

    /**
     * Retries every 2 seconds until a successful non-null detail arrives, with no retry limit. The
     * retry coroutine runs in lifecycleScope, so it ends when the activity is destroyed.
     */
    private fun getAudioDetail() {
        detailViewModel.getAudioDetail(id) { success, entity ->
            if (success && entity != null) {
                detailEntity = entity
            } else {
                lifecycleScope.launch {
                    delay(2000)
                    getAudioDetail()
                }
            }
        }
    }

    /**
     * A failed or null response does nothing and schedules no retry. A successful entity in any
     * state other than "success" triggers a new generation, not just polling.
     */
    private fun getSummaryDetail() {
        viewModel.audioSummaryQry(id, templateId) { success, entity ->
            if (success && entity != null) {
                summaryEntity = entity
                //未成功就重新提交
                if (entity.summaryState == "success") {
                    loadWeb()
                } else {
                    submit()
                }
            }
        }
    }

    /**
     * Shows the WebView and loads the summary page built from id and templateId. The reload 200 ms
     * later forces a second fetch, and with LOAD_NO_CACHE from setupWebView that fetch does not
     * come from cache.
     */
    private fun loadWeb() {
        viewBinding.webView.VISIBLE()
        val webUrl = ShareUtils.generateSummaryUrl(id, templateId, false, true)
        viewBinding.webView.loadUrl(webUrl)
        lifecycleScope.launch {
            delay(200)
            viewBinding.webView.reload()
        }
    }

    /**
     * Polling starts once the generation request's callback runs; the callback's argument is not
     * checked.
     */
    private fun submit() {
        viewModel.audioSummaryByTemplate(id, templateId) {
            performPolling()
        }
    }


    //轮训结果
    @SuppressLint("SetTextI18n")
    private fun performPolling() {
        // Each non-success result hides the WebView, shows the loading view and schedules another
        // poll 5 seconds later, so polling continues until the state is "success". At that point
        // getSummaryDetail queries again and takes the loadWeb path. The remaining-time text
        // changes only when summaryStateTime is positive, so a 0 leaves the earlier text in place.
        viewModel.polling(id, templateId) { entity ->
            if (entity.summaryState == "success") {
                viewBinding.loadingView.INVISIBLE()
                getSummaryDetail()
            } else {
                viewBinding.loadingView.VISIBLE()
                viewBinding.webView.GONE()
                if (entity.summaryStateTime > 0) {
                    viewBinding.tvRemainTime.text = "AI总结中，预计需要${entity.summaryStateTime}分钟..."
                }
                lifecycleScope.launch {
                    delay(5 * 1000)
                    performPolling()
                }
            }
        }
    }

    //点击分享
    private fun performClickShare() {
        // Sharing is only offered once the summary state is "success"; any other state, or a null
        // entity, shows the waiting toast.
        if (summaryEntity?.summaryState == "success") {
            if (shareDialog == null) {
                shareDialog = AudioShareDialog(this)
                // 设置分享类型点击
                shareDialog?.onShareItemClick = { type ->
                    when (type) {
                        // Link sharing logs its analytics per channel inside showShareLinkDialog,
                        // not here.
                        AudioShareTypeEnum.link -> {
                            shareDialog?.dismiss()
                            showShareLinkDialog()
                        }

                        AudioShareTypeEnum.word -> {
                            shareDialog?.dismiss()
                            export(AudioShareExportTypeEnum.word)
                            shareClickAnalytic("word")
                        }

                        AudioShareTypeEnum.txt -> {
                            shareDialog?.dismiss()
                            export(AudioShareExportTypeEnum.txt)
                            shareClickAnalytic("txt")
                        }

                        // Downloads the recording into cache behind a progress dialog, then passes
                        // the local path to the system share sheet; the dialog is dismissed on
                        // both outcomes.
                        AudioShareTypeEnum.audio -> {
                            shareDialog?.dismiss()
                            val downloadDialog = DownloadDialog(this)
                            downloadDialog.show()
                            // If detail has not loaded, the downloader gets an empty URL and the
                            // file name falls back to the current timestamp.
                            val url = detailEntity?.recordingUrl ?: ""
                            val name =
                                detailEntity?.recordingName ?: System.currentTimeMillis().toString()
                            DownloadUtils.downloadFileToCache(
                                this,
                                url,
                                name
                            ) { success, file, error ->
                                downloadDialog.dismiss()
                                if (success) {
                                    ShareUtils.shareFile(this, file ?: "", "")
                                } else {
                                    Toasty.show("下载失败")
                                }
                            }
                            shareClickAnalytic("音频")
                        }

                        else -> {}
                    }
                }
            }
            shareDialog?.show()
        } else {
            Toasty.show("正在总结中，请耐心等待")
        }
    }

    //点击复制
    private fun performCopy() {
        // Copy checks only that summaryText is non-null, not summaryState; a null entity or null
        // text shows the waiting toast.
        summaryEntity?.summaryText?.let {
            copyTextToClipboard(this, it)
            Toasty.show("复制成功")
        } ?: let {
            Toasty.show("正在总结中，请耐心等待")
        }
    }

    //点击重新生成
    private fun performRedo() {
        if (summaryEntity?.summaryState == "success") {
            val dialog = CustomDialog(this)
            dialog.showTopIcon(R.drawable.dialog_icon_ai)
                .setDialogTitle("是否要重新生成？")
                .setDialogMessage("将重新进行AI智能总结，这可能需要等待一段时间")
                .setConfirmButton("确定") {
                    it.dismiss()
                    // Clearing the entity before resubmitting makes share, redo and change show
                    // the waiting toast until polling leads getSummaryDetail to store a fresh
                    // entity.
                    summaryEntity = null
                    viewBinding.webView.GONE()
                    submit()
                }
                .show()

        } else {
            Toasty.show("正在总结中，请耐心等待")
        }
    }

    //点击模板切换
    private fun performChangeTemplate() {
        if (summaryEntity?.summaryState == "success") {
            showLoading()
            // dismissLoading runs before the list is checked, so a null list only closes the
            // spinner and shows no popup.
            viewModel.audioSummaryTemplateList(id) { success, list ->
                dismissLoading()
                list?.let {
                    val popup = AudioSummaryTemplatePop.show(viewBinding.changeButton, list)
                    popup.templateClick = {
                        if (templateId != it.templateId) {
                            setToolbarTitle(it.title ?: "")
                            templateId = it.templateId
                            summaryEntity = null
                            getSummaryDetail()
                        }
                        popup.dismiss()
                    }
                }
            }
        } else {
            Toasty.show("正在总结中，请耐心等待")
        }
    }


    //webview设置
    private fun setupWebView() {
        // Applied once in init; later loads of the summary page all use these settings.
        viewBinding.webView.settings.run {
            // 基础设置
            javaScriptEnabled = true
            domStorageEnabled = true
            databaseEnabled = true

            // 访问权限
            allowFileAccess = false
            allowContentAccess = true

            // 缩放设置
            setSupportZoom(true)
            builtInZoomControls = true
            displayZoomControls = false

            // 缓存设置
            cacheMode = WebSettings.LOAD_NO_CACHE

            // 布局设置
            useWideViewPort = true
            loadWithOverviewMode = true
            layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL

            // 媒体播放设置
            mediaPlaybackRequiresUserGesture = false

            // 其他优化
            javaScriptCanOpenWindowsAutomatically = true
            setGeolocationEnabled(true)
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE

            // Pages loaded from file URLs get no access to other file URLs or other origins, on
            // top of allowFileAccess being false.
            allowFileAccessFromFileURLs = false
            allowUniversalAccessFromFileURLs = false

        }

        viewBinding.webView.webChromeClient = object : WebChromeClient() {
            // The bar is shown on every progress update and hidden at 100. onPageStarted and
            // onPageFinished also show and hide it.
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                viewBinding.progressBar.progress = newProgress
                viewBinding.progressBar.VISIBLE()
                if (newProgress == 100) {
                    viewBinding.progressBar.GONE()
                }
            }

            // Returning true marks each console message as handled after it is logged with its
            // source line number.
            override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
                Log.d(
                    "WebView",
                    "${consoleMessage.lineNumber()} : ${consoleMessage.message()}"
                )
                return true
            }
        }

        viewBinding.webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                viewBinding.progressBar.VISIBLE()
            }

            override fun onPageFinished(view: WebView, url: String?) {
                viewBinding.progressBar.GONE()
            }
        }

        // 开启硬件加速
        viewBinding.webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)

    }


    //导出文件并分享
    private fun export(type: AudioShareExportTypeEnum) {
        // Requests an export URL for the current id and template, downloads the file into cache
        // and shares it. The progress dialog is dismissed when the download finishes, or straight
        // away if the export fails.
        val downloadDialog = DownloadDialog(this)
        downloadDialog.show()
        viewModel.export(id, templateId, type) { success, url ->
            if (success) {
                val suffix = when (type) {
                    AudioShareExportTypeEnum.txt -> "txt"
                    AudioShareExportTypeEnum.word -> "docx"
                }
                // Uses the recording name when detail has loaded, otherwise the current time in
                // milliseconds.
                val name = detailEntity?.recordingName ?: System.currentTimeMillis().toString()
                DownloadUtils.downloadFileToCache(
                    this,
                    url,
                    name
                ) { success, file, error ->
                    downloadDialog.dismiss()
                    if (success) {
                        ShareUtils.shareFile(this, file ?: "", "")
                    } else {
                        Toasty.show("下载失败")
                    }
                }
            } else {
                downloadDialog.dismiss()
            }
        }
    }

    /**
     * The expiry choice lives in a local variable that starts at seven days and is captured by
     * every callback. Picking in the expiry dialog updates both the variable and the link dialog's
     * display. Back from either child dialog reopens its parent.
     */
    private fun showShareLinkDialog() {
        val dialog = AudioShareLinkDialog(this)
        var expiredType =
            AudioShareLinkExpiredType.sevenDay//默认7天
        dialog.onExpiredLayoutClick = {
            dialog.dismiss()
            val expiredDialog = AudioShareLinkExpiredDialog(this, expiredType)
            expiredDialog.onExpiredClick = {
                expiredType = it
                dialog.setExpiredType(it)
                dialog.show()
            }
            expiredDialog.onBackClick = {
                dialog.show()
            }
            expiredDialog.show()
        }
        dialog.onBackClick = {
            shareDialog?.show()
        }
        // Both the WeChat and QQ paths copy the generated text and dismiss the dialog, then open
        // the app 2 seconds later in lifecycleScope, so the open is skipped if the activity is
        // destroyed first.
        dialog.onWxClick = { fetchVoice, fetchSource ->
            shareClickAnalytic("微信")
            generateShareLink(expiredType, fetchVoice, fetchSource) {
                copyTextToClipboard(this, it)
                Toasty.show("已复制链接，即将打开微信")
                dialog.dismiss()
                lifecycleScope.launch {
                    delay(2000)
                    openWeChat(this@AudioSummaryActivity)
                }
            }

        }
        dialog.onQQClick = { fetchVoice, fetchSource ->
            shareClickAnalytic("QQ")
            generateShareLink(expiredType, fetchVoice, fetchSource) {
                copyTextToClipboard(this, it)
                Toasty.show("已复制链接，即将打开QQ")
                dialog.dismiss()
                lifecycleScope.launch {
                    delay(2000)
                    openQQ(this@AudioSummaryActivity)
                }
            }

        }
        // Copy-link uses the same generation as the app channels but stops after copying.
        dialog.onCopyLinkClick = { fetchVoice, fetchSource ->
            shareClickAnalytic("复制链接")
            generateShareLink(expiredType, fetchVoice, fetchSource) {
                copyTextToClipboard(this, it)
                Toasty.show("已复制链接")
                dialog.dismiss()
            }
        }
        // Sends the generated text to the system text share sheet instead of the clipboard.
        dialog.onMoreClick = { fetchVoice, fetchSource ->
            shareClickAnalytic("更多渠道")
            generateShareLink(expiredType, fetchVoice, fetchSource) {
                ShareUtils.shareText(this, it, "分享")
                dialog.dismiss()
            }
        }

        dialog.show()
    }


    /**
     * Returns at once if the recording detail has not loaded. The same timestamp is sent to the
     * server and put into the share text, so both are built from one value. The callback runs only
     * when the server reports success, and the loading spinner is dismissed either way.
     */
    private fun generateShareLink(
        type: AudioShareLinkExpiredType,
        withAudio: Boolean,
        withDownload: Boolean,
        callback: (text: String) -> Unit
    ) {
        val detail = detailEntity ?: return
        showLoading("链接生成中")
        val timeStamp = System.currentTimeMillis()
        detailViewModel.generateShareLink(
            detail.id,
            detail.recordingNo ?: "",
            AudioShareLinkTypeEnum.summary,
            type,
            timeStamp
        ) {
            dismissLoading()
            if (it) {
                // Uses the detail captured when the call started and the current templateId, so a
                // template switch changes the link text.
                val shareText = generateShareAudioSummaryText(
                    detail.recordingName, detail.recordingNo ?: "",
                    withAudio,
                    withDownload,
                    timeStamp,
                    templateId
                )
                LogUtils.i(TAG, "生成总结分享文案 $shareText")
                callback(shareText)
            }
        }
    }
}
