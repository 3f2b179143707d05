/*
 * Shows the AI summary of one recording under a chosen template, rendering it in a WebView once
 * the server reports it ready, and offers copy, regenerate, template switching and several ways to
 * share. init reads the extras and starts two independent fetches: the recording detail, retried
 * every 2 s until it succeeds, and the summary query. A query whose summaryState is "success"
 * loads the web page; any other state calls submit, which requests generation and then polls every
 * 5 s until polling reports success and the query runs again. summaryEntity is the shared gate
 * that copy, share, redo and template change check before acting, while detailEntity supplies file
 * names, the audio URL and share-link fields.
 */
package com.solveza.meeting.ui.summary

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
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope

import com.elreren.app.R
import com.elreren.app.databinding.ActivityAudioSummaryBinding
import com.solveza.meeting.base.TCToolbarActivity
import com.solveza.meeting.copyTextToClipboard
import com.solveza.meeting.generateShareAudioSummaryText
import com.solveza.meeting.generateShareSummaryUrl
import com.solveza.meeting.openQQ
import com.solveza.meeting.openWeChat
import com.solveza.meeting.shareFile
import com.solveza.meeting.shareText
import com.solveza.meeting.ext.GONE
import com.solveza.meeting.ext.INVISIBLE
import com.solveza.meeting.ext.VISIBLE
import com.solveza.meeting.ext.setOnSingleClickListener
import com.solveza.meeting.http.entity.AudioDetailEntity
import com.solveza.meeting.http.entity.AudioSummaryEntity
import com.solveza.meeting.ui.detail.AudioDetailViewModel
import com.solveza.meeting.ui.detail.AudioShareDialog
import com.solveza.meeting.ui.detail.AudioShareExportTypeEnum
import com.solveza.meeting.ui.detail.AudioShareLinkDialog
import com.solveza.meeting.ui.detail.AudioShareLinkExpiredDialog
import com.solveza.meeting.ui.detail.AudioShareLinkExpiredType
import com.solveza.meeting.ui.detail.AudioShareLinkTypeEnum
import com.solveza.meeting.ui.detail.AudioShareTypeEnum
import com.solveza.meeting.ui.detail.view.AudioSummaryTemplatePop
import com.solveza.meeting.utils.DownloadUtils
import com.solveza.meeting.utils.LogUtils
import com.solveza.meeting.utils.PageRouter
import com.solveza.meeting.utils.TalkingDataAnalytics
import com.solveza.meeting.view.CustomDialog
import com.solveza.meeting.view.DownloadDialog
import com.solveza.meeting.view.Toasty

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import a5.y0

class AudioSummaryActivity : TCToolbarActivity<ActivityAudioSummaryBinding>() {

    companion object {
        /**
         * Records a click event carrying the template title, then starts the page with the extras
         * "id", "templateId" and "templateTitle", the same keys init reads back.
         */
        fun open(context: Context, id: Int, templateId: Int, templateTitle: String) {
            TalkingDataAnalytics.onEvent(
                context,
                "summary_click",
                mapOf("page" to "精转", "模板" to templateTitle)
            )

            val intent = Intent(context, AudioSummaryActivity::class.java)
            intent.putExtra("id", id)
            intent.putExtra("templateId", templateId)
            intent.putExtra("templateTitle", templateTitle)
            PageRouter.startActivity(context, intent)
        }
    }

    /**
     * id and templateId stay 0, and templateTitle stays empty, when the launching intent lacks
     * those extras.
     */
    private var id: Int = 0
    private var templateId: Int = 0
    private var templateTitle = ""
    /**
     * Stays null until getAudioDetail succeeds; while null, share-link generation does nothing and
     * downloaded files are named after the current time in milliseconds.
     */
    private var detailEntity: AudioDetailEntity? = null
    /**
     * Cleared on template change and on redo so every action gated on it reports "please wait"
     * until a new summary arrives.
     */
    private var summaryEntity: AudioSummaryEntity? = null
    private val viewModel by viewModels<AudioSummaryViewModel>()
    private val detailViewModel by viewModels<AudioDetailViewModel>()
    /**
     * Created on the first share click and reused afterwards; the link dialog's back button
     * reopens this same instance.
     */
    private var shareDialog: AudioShareDialog? = null

    private fun shareClickAnalytic(shareWay: String) {
        TalkingDataAnalytics.onEvent(
            this,
            "summary_share_click",
            mapOf("page" to "精转", "share_way" to shareWay)
        )
    }

    override val pageName: String
        get() = "音频总结页面"

    override fun inflateViewBinding(): ActivityAudioSummaryBinding =
        ActivityAudioSummaryBinding.inflate(layoutInflater)

    override val toolbarTitle: String
        get() = ""

    /**
     * Shows a download dialog, asks the view model for an exported file URL, downloads that file
     * into the cache and hands it to the system share sheet; the dialog is dismissed on export
     * failure or when the download finishes.
     */
    private fun export(type: AudioShareExportTypeEnum) {
        val dialog = DownloadDialog(this)
        dialog.show()
        viewModel.export(id, templateId, type) { success, fileUrl ->
            if (success) {
                // Maps the export type to a file extension, so a word export is saved as "docx"
                // and a txt export as "txt".
                val ex = when (type) {
                    AudioShareExportTypeEnum.txt -> "txt"
                    AudioShareExportTypeEnum.word -> "docx"
                }
                val fileName = detailEntity?.recordingName ?: System.currentTimeMillis().toString()
                DownloadUtils.downloadFileToCache(this, fileUrl, fileName, ex) { success, fileUrl, mimeType ->
                    dialog.dismiss()
                    if (success) {
                        shareFile(this, fileUrl.orEmpty(), "")
                    } else {
                        Toasty.show("下载失败")
                    }
                }
            } else {
                dialog.dismiss()
            }
        }
    }

    /**
     * Registers a share link on the server and, only if that succeeds, builds the share text and
     * passes it to callback; on failure the loading indicator closes and nothing else happens.
     */
    private fun generateShareLink(
        type: AudioShareLinkExpiredType,
        withAudio: Boolean,
        withDownload: Boolean,
        callback: (String) -> Unit
    ) {
        val detail = detailEntity
        if (detail != null) {
            showLoading("链接生成中")
            // The same timestamp goes to the server registration and to the share text, which ties
            // the text to the registered link.
            val timestamp = System.currentTimeMillis()
            detailViewModel.generateShareLink(
                detail.id,
                detail.recordingNo.orEmpty(),
                AudioShareLinkTypeEnum.summary,
                type,
                timestamp,
            ) { success ->
                dismissLoading()
                if (success) {
                    callback.invoke(
                        generateShareAudioSummaryText(
                            detail.recordingName,
                            detail.recordingNo.orEmpty(),
                            withAudio,
                            withDownload,
                            timestamp,
                            templateId
                        ).also {
                            LogUtils.i(TAG, "生成总结分享文案 $it")
                        }
                    )
                }
            }
        }
    }

    /**
     * Retries every 2 s, with no limit, until a non-null detail arrives; the retry coroutine runs
     * in lifecycleScope, so the loop ends when the activity is destroyed.
     */
    private fun getAudioDetail() {
        detailViewModel.audioDetail(id) { success, result ->
            if (success && result != null) {
                detailEntity = result
            } else {
                lifecycleScope.launch {
                    delay(2000L)
                    getAudioDetail()
                }
            }
        }
    }

    /**
     * A failed or null query is not retried here; a non-success state starts generation through
     * submit, which in turn leads to polling.
     */
    private fun getSummaryDetail() {
        viewModel.audioSummaryQry(id, templateId) { success, result ->
            if (success && result != null) {
                summaryEntity = result
                if (result.summaryState == "success") {
                    loadWeb()
                } else {
                    submit()
                }
            }
        }
    }

    private fun loadWeb() {
        viewBinding.webView.VISIBLE()
        val url = generateShareSummaryUrl(id, templateId, false, true)
        viewBinding.webView.loadUrl(url)
        // reload once after a short delay
        lifecycleScope.launch {
            delay(200L)
            viewBinding.webView.reload()
        }
    }

    /**
     * Only works once the summary is ready; it fetches the template list and shows it as a popup
     * anchored to the change button.
     */
    private fun performChangeTemplate() {
        val entity = summaryEntity
        if (entity?.summaryState == "success") {
            showLoading()
            viewModel.audioSummaryTemplateList(id) { _, result ->
                dismissLoading()
                if (result != null) {
                    val pop = AudioSummaryTemplatePop.show(viewBinding.changeButton, result)
                    pop.setTemplateClick {
                        // Choosing the current template only closes the popup; another template
                        // updates the title and templateId, clears summaryEntity and queries
                        // again, which loads the page or starts generation.
                        if (templateId != it.templateId) {
                            setToolbarTitle(it.title)
                            templateId = it.templateId
                            summaryEntity = null
                            getSummaryDetail()
                        }
                        pop.dismiss()
                    }
                }
            }
        } else {
            Toasty.show("正在总结中，请耐心等待")
        }
    }

    /**
     * Gated on a finished summary; the dialog's listener is set only once, when the dialog is
     * first created.
     */
    private fun performClickShare() {
        val entity = summaryEntity
        if (entity?.summaryState == "success") {
            if (shareDialog == null) {
                shareDialog = AudioShareDialog(this)
                shareDialog?.setOnShareItemClick {
                    when (it) {
                        AudioShareTypeEnum.link -> {
                            shareDialog?.dismiss()
                            showShareLinkDialog()
                        }
                        AudioShareTypeEnum.txt -> {
                            shareDialog?.dismiss()
                            export(AudioShareExportTypeEnum.txt)
                            shareClickAnalytic("txt")
                        }
                        AudioShareTypeEnum.word -> {
                            shareDialog?.dismiss()
                            export(AudioShareExportTypeEnum.word)
                            shareClickAnalytic("word")
                        }
                        // Downloads the recording itself with the extension "aac" and shares the
                        // cached file; an unset detailEntity yields an empty URL.
                        AudioShareTypeEnum.audio -> {
                            shareDialog?.dismiss()
                            val dialog = DownloadDialog(this)
                            dialog.show()
                            val fileName = detailEntity?.recordingName ?: System.currentTimeMillis().toString()
                            DownloadUtils.downloadFileToCache(this, detailEntity?.recordingUrl.orEmpty(), fileName, "aac") { success, fileUrl, mimeType ->
                                dialog.dismiss()
                                if (success) {
                                    shareFile(this, fileUrl.orEmpty(), "")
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

    /**
     * Unlike the other actions, this one is gated on summaryText being present rather than on
     * summaryState.
     */
    private fun performCopy() {
        val entity = summaryEntity
        if (entity?.summaryText != null) {
            copyTextToClipboard(this, summaryEntity?.summaryText.orEmpty())
            Toasty.show("复制成功")
        } else {
            Toasty.show("正在总结中，请耐心等待")
        }
    }

    /**
     * Each round asks the view model for the current state; success hides the loading view and
     * reruns the summary query, which then loads the page.
     */
    @SuppressLint("SetTextI18n")
    private fun performPolling() {
        viewModel.polling(id, templateId) {
            if (it.summaryState == "success") {
                // INVISIBLE keeps the loading view's layout space, whereas GONE on the WebView
                // removes it.
                viewBinding.loadingView.INVISIBLE()
                getSummaryDetail()
            } else {
                viewBinding.loadingView.VISIBLE()
                viewBinding.webView.GONE()
                // A positive estimate, such as 3, shows the text with "3" as the minute count;
                // zero or less leaves the previous text in place.
                if (it.summaryStateTime > 0) {
                    viewBinding.tvRemainTime.text = "AI总结中，预计需要${it.summaryStateTime}分钟..."
                }
                // Schedules the next round 5 s later; the chain stops when the activity's
                // lifecycleScope is cancelled.
                lifecycleScope.launch {
                    delay(5000L)
                    performPolling()
                }
            }
        }
    }

    /**
     * Asks for confirmation first; confirming clears the summary, hides the page and requests a
     * new generation for the current template.
     */
    private fun performRedo() {
        val entity = summaryEntity
        if (entity?.summaryState == "success") {
            CustomDialog(this)
                .showTopIcon(R.drawable.dialog_icon_ai)
                .setDialogTitle("是否要重新生成？")
                .setDialogMessage("将重新进行AI智能总结，这可能需要等待一段时间")
                .setConfirmButton("确定") {
                    it.dismiss()
                    summaryEntity = null
                    viewBinding.webView.GONE()
                    submit()
                }.show()
        } else {
            Toasty.show("正在总结中，请耐心等待")
        }
    }

    override fun init() {

        setToolbarBackground(Color.WHITE)
        setBackgroundColor(Color.WHITE)
        setNavigationColor(Color.WHITE)

        // Extras are read before the listeners and fetches that depend on id and templateId are
        // set up.
        id = intent.getIntExtra("id", 0)
        templateId = intent.getIntExtra("templateId", 0)
        templateTitle = intent.getStringExtra("templateTitle").orEmpty()
        setToolbarTitle(templateTitle)

        viewBinding.shareButton.setOnSingleClickListener {
            // When y0.K() returns false, the share action runs only inside the onLogin callback.
            if (y0.K()) {
                performClickShare()
            } else {
                onLogin(this) {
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

        // The WebView must be configured before getSummaryDetail, because a ready summary calls
        // loadWeb straight away.
        setupWebView()

        getAudioDetail()
        getSummaryDetail()
    }

    /**
     * Enables JavaScript and DOM storage for the summary page, turns off file access and lets both
     * clients drive the progress bar.
     */
    private fun setupWebView() {
        viewBinding.webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            databaseEnabled = true
            allowFileAccess = false
            allowContentAccess = true
            setSupportZoom(true)
            builtInZoomControls = true
            displayZoomControls = false
            // LOAD_NO_CACHE makes every load, including the delayed reload in loadWeb, fetch the
            // page from the network.
            cacheMode = WebSettings.LOAD_NO_CACHE
            useWideViewPort = true
            loadWithOverviewMode = true
            layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
            mediaPlaybackRequiresUserGesture = false
            javaScriptCanOpenWindowsAutomatically = true
            setGeolocationEnabled(true)
            setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE)
            allowFileAccessFromFileURLs = false
            allowUniversalAccessFromFileURLs = false
        }

        viewBinding.webView.webChromeClient = object : WebChromeClient() {

            // Logs the page's console line number and message under the tag "WebView"; returning
            // true marks the message as handled.
            override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
                Log.d(
                    "WebView",
                    "${consoleMessage.lineNumber()} : ${consoleMessage.message()}"
                )
                return true
            }

            // The bar follows load progress and hides itself at 100.
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                viewBinding.progressBar.progress = newProgress
                viewBinding.progressBar.isVisible = newProgress < 100
            }

        }
        viewBinding.webView.webViewClient = object : WebViewClient() {
            // onPageStarted and onPageFinished also toggle the bar, so it appears as soon as a
            // load begins and disappears when it ends.
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                viewBinding.progressBar.isVisible = true
            }

            override fun onPageFinished(view: WebView, url: String?) {
                viewBinding.progressBar.isVisible = false
            }
        }
        viewBinding.webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
    }

    /**
     * Builds a fresh link dialog on every call; expiredType starts at sevenDay and is captured by
     * every callback below, so a choice made in the expiry dialog applies to whichever channel is
     * picked next.
     */
    private fun showShareLinkDialog() {
        val linkDialog = AudioShareLinkDialog(this)
        var expiredType = AudioShareLinkExpiredType.sevenDay

        // The expiry dialog replaces the link dialog; picking a duration or going back reopens the
        // link dialog, and a pick also updates its displayed expiry.
        linkDialog.setOnExpiredLayoutClick {
            linkDialog.dismiss()
            val expiredDialog = AudioShareLinkExpiredDialog(this, expiredType)
            expiredDialog.setOnExpiredClick {
                expiredType = it
                linkDialog.setExpiredType(it)
                linkDialog.show()
            }
            expiredDialog.setOnBackClick {
                linkDialog.show()
            }
            expiredDialog.show()
        }
        linkDialog.setOnBackClick {
            shareDialog?.show()
        }
        // Each channel first records its analytics event, then generates the link text; WeChat and
        // QQ copy it and open the app 2 s after the toast, in lifecycleScope, so the launch is
        // dropped if the activity is destroyed first.
        linkDialog.setOnWxClick { withAudio, withDownload ->
            shareClickAnalytic("微信")
            generateShareLink(expiredType, withAudio, withDownload) {
                copyTextToClipboard(this, it)
                Toasty.show("已复制链接，即将打开微信")
                linkDialog.dismiss()
                lifecycleScope.launch {
                    delay(2000L)
                    openWeChat(this@AudioSummaryActivity)
                }
            }
        }
        linkDialog.setOnQQClick { withAudio, withDownload ->
            shareClickAnalytic("QQ")
            generateShareLink(expiredType, withAudio, withDownload) {
                copyTextToClipboard(this, it)
                Toasty.show("已复制链接，即将打开QQ")
                linkDialog.dismiss()
                lifecycleScope.launch {
                    delay(2000L)
                    openQQ(this@AudioSummaryActivity)
                }
            }
        }
        linkDialog.setOnCopyLinkClick { withAudio, withDownload ->
            shareClickAnalytic("复制链接")
            generateShareLink(expiredType, withAudio, withDownload) {
                copyTextToClipboard(this, it)
                Toasty.show("已复制链接")
                linkDialog.dismiss()
            }
        }
        // Here the text goes to the system share sheet and is not copied to the clipboard.
        linkDialog.setOnMoreClick { withAudio, withDownload ->
            shareClickAnalytic("更多渠道")
            generateShareLink(expiredType, withAudio, withDownload) {
                shareText(this, it, "分享")
                linkDialog.dismiss()
            }
        }
        linkDialog.show()
    }

    /**
     * Asks the view model to generate the summary for the current template and starts polling when
     * it invokes the callback, ignoring the callback's argument.
     */
    private fun submit() {
        viewModel.audioSummaryByTemplate(id, templateId) {
            performPolling()
        }
    }

}
