/*
 * Shows the AI summary of a document under one template, either loading a ready summary into a
 * WebView or starting a summary task and polling until it is done. init reads the intent extras,
 * wires the buttons, configures the WebView and calls getSummaryDetail. That query stores
 * summaryEntity, then calls loadWeb when the state is "success" and otherwise calls submit, which
 * starts performPolling; polling repeats every 5 s and calls getSummaryDetail again once the state
 * is "success". summaryEntity is the shared state that copy, redo, template switching and link
 * sharing check, and redo and template switching set it back to null before producing a new
 * summary.
 */
package com.elreren.app.ui.doc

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
import com.elreren.app.PrivacyDialog
import com.elreren.app.R
import com.elreren.app.base.TCToolbarActivity
import com.elreren.app.copyTextToClipboard
import com.elreren.app.databinding.ActivityDocSummaryBinding
import com.elreren.app.ext.GONE
import com.elreren.app.ext.INVISIBLE
import com.elreren.app.ext.VISIBLE
import com.elreren.app.ext.setOnSingleClickListener
import com.elreren.app.generateShareFileSummaryText
import com.elreren.app.generateShareFileSummaryUrl
import com.elreren.app.http.entity.AudioSummaryEntity
import com.elreren.app.isAgreePrivacy
import com.elreren.app.openQQ
import com.elreren.app.openWeChat
import com.elreren.app.utils.ShareUtils.shareFile
import com.elreren.app.utils.ShareUtils.shareText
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

/**
 * 会议纪要总结页
 *
 */
class DocSummaryActivity : TCToolbarActivity<ActivityDocSummaryBinding>() {

    /**
     * viewModel serves the queries, export, template list and polling, while detailViewModel is
     * used only to generate share links.
     */
    private val viewModel: DocViewModel by viewModels()
    private val detailViewModel: AudioDetailViewModel by viewModels()

    /**
     * id and templateId together select the summary in every request; templateId changes when the
     * user picks another template in performChangeTemplate.
     */
    private var id = 0
    /**
     * name is used as the download file name and inside the generated share text.
     */
    private var name = ""
    private var templateId = 0
    private var templateTitle = ""

    /**
     * Null until a query succeeds and again after redo or a template switch; while null, copy,
     * redo and template switching show the waiting toast and link generation does nothing.
     */
    private var summaryEntity: AudioSummaryEntity? = null

    /**
     * Built on first share and reused afterwards, so the link dialog's back action can show the
     * same instance again.
     */
    private var shareDialog: AudioShareDialog? = null

    companion object {
        /**
         * 打开总结页面
         */
        fun open(context: Context, id: Int, name: String, templateId: Int, templateTitle: String) {
            // The analytics event is sent with the template title before the page is started.
            TalkingDataAnalytics.onEvent(context, "summary_click", mapOf("page" to "会议纪要", "模板" to templateTitle))
            val intent = Intent(context, DocSummaryActivity::class.java).apply {
                putExtra("id", id)
                putExtra("name", name)
                putExtra("templateId", templateId)
                putExtra("templateTitle", templateTitle)
            }
            PageRouter.startActivity(context, intent)
        }
    }

    override fun getPageName(): String = "会议纪要总结页面"

    override fun getToolbarTitle(): String = ""

    override fun inflateViewBinding(): ActivityDocSummaryBinding = ActivityDocSummaryBinding.inflate(layoutInflater)

    override fun init() {
        setToolbarBackground(Color.WHITE)
        setBackgroundColor(Color.WHITE)
        setNavigationColor(Color.WHITE)

        // Missing extras fall back to 0 and an empty string.
        id = intent.getIntExtra("id", 0)
        name = intent.getStringExtra("name") ?: ""
        templateId = intent.getIntExtra("templateId", 0)
        templateTitle = intent.getStringExtra("templateTitle") ?: ""
        // The visible title comes from the template, since getToolbarTitle returns an empty
        // string.
        setToolbarTitle(templateTitle)

        viewBinding.apply {
            // 分享
            shareButton.setOnSingleClickListener {
                // Sharing runs directly once privacy is agreed; otherwise performClickShare is
                // passed as the callback to PrivacyDialog.
                if (isAgreePrivacy()) {
                    performClickShare()
                } else {
                    PrivacyDialog.show(this@DocSummaryActivity) {
                        performClickShare()
                    }
                }
            }

            // 复制
            copyButton.setOnSingleClickListener {
                performCopy()
            }

            // 重新生成
            redoButton.setOnSingleClickListener {
                performRedo()
            }

            // 切换模版
            changeButton.setOnSingleClickListener {
                performChangeTemplate()
            }
        }

        // The WebView is configured before the first query, because getSummaryDetail can call
        // loadWeb straight away.
        setupWebView()
        getSummaryDetail()
    }

    /**
     * 点击分享
     */
    private fun performClickShare() {
        // The listener is attached only at creation, so later clicks reuse the same dialog and
        // branches.
        if (shareDialog == null) {
            shareDialog = AudioShareDialog(this).apply {
                // The audio export entry is hidden; the audio branch below only dismisses the
                // dialog and logs the event.
                hideExportAudio()
                onShareItemClick = {
                    when (it) {
                        // Word, txt and link each dismiss the share dialog first, then export or
                        // open the link dialog.
                        AudioShareTypeEnum.audio -> {
                            shareDialog?.dismiss()
                            shareClickAnalytic("音频")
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

                        AudioShareTypeEnum.link -> {
                            shareDialog?.dismiss()
                            showShareLinkDialog()
                        }

                        else -> {}
                    }
                }
            }
        }
        shareDialog?.show()
    }

    private fun shareClickAnalytic(shareWay: String) {
        TalkingDataAnalytics.onEvent(this, "summary_share_click", mapOf("page" to "会议纪要", "share_way" to shareWay))
    }

    /**
     * 导出
     */
    private fun export(type: AudioShareExportTypeEnum) {
        // The download dialog covers both the export request and the file download; it is
        // dismissed when the export fails or when the download callback returns.
        val dialog = DownloadDialog(this)
        dialog.show()
        viewModel.export(id, templateId, type) { result, fileUrl ->
            dismissLoading()

            if (result) {
                val extensionName = when (type) {
                    AudioShareExportTypeEnum.word -> "docx"
                    AudioShareExportTypeEnum.txt -> "txt"
                }
                // The file is saved under the document name, and on success its path is handed to
                // the system share; a null path becomes an empty string.
                DownloadUtils.downloadFileToCache(this, fileUrl, name) { downloadResult, file, _ ->
                    dialog.dismiss()
                    if (downloadResult) {
                        shareFile(this, file ?: "", "")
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
     * 生成分享链接
     */
    private fun generateShareLink(expiredType: AudioShareLinkExpiredType, callback: (String) -> Unit) {
        // With no summaryEntity nothing happens: no loading dialog and no callback.
        summaryEntity?.let { entity ->
            showLoading("链接生成中")
            // One timestamp is taken and passed both to the link request and to
            // generateShareFileSummaryText, so the request and the text carry the same value.
            val time = System.currentTimeMillis()
            detailViewModel.generateShareLink(entity.id, entity.recordingNo ?: "", AudioShareLinkTypeEnum.file, expiredType, time) { result ->
                dismissLoading()
                // On failure the callback is never called, so the calling dialog stays open.
                if (result) {
                    val text = generateShareFileSummaryText(name, entity.recordingNo ?: "", time, templateId)
                    LogUtils.i(TAG, "生成总结分享文案 $text")
                    callback.invoke(text)
                }
            }
        }
    }

    /**
     * 分享弹窗
     */
    private fun showShareLinkDialog() {
        val dialog = AudioShareLinkDialog(this)
        dialog.hideAudioDownloadOption()
        // Starts at seven days and is changed by the expiry picker; all four share callbacks read
        // this local variable.
        var selectedExpiredType = AudioShareLinkExpiredType.sevenDay
        // The link dialog is dismissed while the expiry picker is open, and both picking a value
        // and pressing back show it again; a pick also updates the dialog's displayed expiry.
        dialog.onExpiredLayoutClick = {
            dialog.dismiss()
            AudioShareLinkExpiredDialog(this@DocSummaryActivity, selectedExpiredType).apply {
                onExpiredClick = {
                    selectedExpiredType = it
                    dialog.setExpiredType(it)
                    dialog.show()
                }
                onBackClick = {
                    dialog.show()
                }
                show()
            }
        }
        // Back from the link dialog returns to the shared share dialog.
        dialog.onBackClick = {
            shareDialog?.show()
        }
        dialog.onWxClick = { expiredType, audioDownloadOption ->
            shareClickAnalytic("微信")
            generateShareLink(selectedExpiredType) {
                copyTextToClipboard(this, it)
                Toasty.show("已复制链接，即将打开微信")
                dialog.dismiss()
                // The launch runs in lifecycleScope, so leaving the activity within the 2000 ms
                // delay cancels opening WeChat.
                lifecycleScope.launch {
                    delay(2000)
                    openWeChat(this@DocSummaryActivity)
                }
            }
        }
        dialog.onQQClick = { expiredType, audioDownloadOption ->
            shareClickAnalytic("QQ")
            generateShareLink(selectedExpiredType) {
                copyTextToClipboard(this, it)
                Toasty.show("已复制链接，即将打开QQ")
                dialog.dismiss()
                // Same flow as WeChat: copy the text, show a toast, then open QQ 2000 ms later
                // unless the activity is gone.
                lifecycleScope.launch {
                    delay(2000)
                    openQQ(this@DocSummaryActivity)
                }
            }
        }
        dialog.onCopyLinkClick = { expiredType, audioDownloadOption ->
            shareClickAnalytic("复制链接")
            generateShareLink(selectedExpiredType) {
                copyTextToClipboard(this, it)
                Toasty.show("已复制链接")
                dialog.dismiss()
            }
        }
        dialog.onMoreClick = { expiredType, audioDownloadOption ->
            shareClickAnalytic("更多渠道")
            generateShareLink(selectedExpiredType) {
                // The text goes to the system share sheet instead of the clipboard.
                shareText(this, it, "分享")
                dialog.dismiss()
            }
        }
        dialog.show()
    }

    private fun performCopy() {
        // A null entity or a null summaryText both count as still summarising.
        summaryEntity?.summaryText?.let { text ->
            copyTextToClipboard(this, text)
            Toasty.show("复制成功")
        } ?: run { Toasty.show("正在总结中，请耐心等待") }
    }

    /**
     * 点击重新生成
     */
    private fun performRedo() {
        // Redo is offered only when the state is "success"; confirming clears summaryEntity, hides
        // the WebView and submits a new task, whose polling later reloads the page.
        if (summaryEntity?.summaryState == "success") {
            CustomDialog(this@DocSummaryActivity).showTopIcon(R.drawable.dialog_icon_ai).setDialogTitle("是否要重新生成？").setDialogMessage("将重新进行AI智能总结，这可能需要等待一段时间")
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

    /**
     * 点击切换模板
     */
    private fun performChangeTemplate() {
        // Same guard as redo: switching is blocked until the current summary is ready.
        if (summaryEntity?.summaryState != "success") {
            Toasty.show("正在总结中，请耐心等待")
            return
        }
        showLoading()
        // A null list leaves the page as it was once loading is dismissed.
        viewModel.docSummaryTemplateList(id) {
            dismissLoading()
            it?.let { list ->
                val popDialog = AudioSummaryTemplatePop.show(viewBinding.changeButton, list)
                popDialog.templateClick = {
                    if (templateId != it.templateId) {
                        setToolbarTitle(it.title ?: "")
                        templateId = it.templateId
                        summaryEntity = null
                        getSummaryDetail()
                    }
                    popDialog.dismiss()
                }
            }
        }
    }

    /**
     * 设置网页
     */
    private fun setupWebView() {
        // JavaScript and DOM storage are enabled for the summary page, and file URL access is
        // turned off.
        viewBinding.webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            databaseEnabled = true
            allowFileAccess = false
            allowContentAccess = true
            setSupportZoom(true)
            builtInZoomControls = true
            displayZoomControls = false
            cacheMode = WebSettings.LOAD_DEFAULT
            useWideViewPort = true
            loadWithOverviewMode = true
            layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
            setMediaPlaybackRequiresUserGesture(false)
            javaScriptCanOpenWindowsAutomatically = true
            setGeolocationEnabled(true)
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            setAllowFileAccessFromFileURLs(false)
            setAllowUniversalAccessFromFileURLs(false)
        }

        viewBinding.webView.apply {
            webChromeClient = object : WebChromeClient() {
                override fun onProgressChanged(view: WebView, newProgress: Int) {
                    viewBinding.progressBar.progress = newProgress
                    // Progress below 100 keeps the bar visible, so at 100 it hides even before
                    // onPageFinished.
                    viewBinding.progressBar.visibility = if (newProgress < 100) View.VISIBLE else View.GONE
                }

                override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
                    Log.d("WebView", "${consoleMessage.lineNumber()} : ${consoleMessage.message()}")
                    // Returning true marks the message as handled, so it is written to logcat
                    // under the "WebView" tag.
                    return true
                }
            }

            webViewClient = object : WebViewClient() {
                override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                    viewBinding.progressBar.visibility = View.VISIBLE
                }

                override fun onPageFinished(view: WebView, url: String) {
                    viewBinding.progressBar.visibility = View.GONE
                }
            }

            setLayerType(View.LAYER_TYPE_HARDWARE, null)
        }
    }

    /**
     * 获取总结详情
     */
    private fun getSummaryDetail() {
        // A failed query or a null entity leaves the page and summaryEntity unchanged.
        viewModel.docSummaryQry(id, templateId) { result, entity ->
            if (result && entity != null) {
                summaryEntity = entity
                // Any state other than "success" submits a new summary task, which then polls.
                if (entity.summaryState == "success") {
                    loadWeb()
                } else {
                    submit()
                }
            }
        }
    }

    /**
     * 加载网页
     */
    private fun loadWeb() {
        viewBinding.webView.VISIBLE()
        // The page URL is built from id and templateId, so a template switch loads a different
        // page.
        viewBinding.webView.loadUrl(generateShareFileSummaryUrl(id, templateId, true))

        // 延迟 200ms 后重新加载网页
        lifecycleScope.launch {
            // A second load 200 ms after the first; it runs in lifecycleScope and is dropped if
            // the activity is destroyed.
            delay(200)
            viewBinding.webView.reload()
        }
    }

    /**
     * 创建总结任务
     */
    private fun submit() {
        // Polling starts only after the submit callback fires.
        viewModel.docSummaryByTemplate(id, templateId) {
            performPolling()
        }
    }

    /**
     * 总结轮询
     */
    @SuppressLint("SetTextI18n")
    private fun performPolling() {
        // On "success" the loading view is hidden and getSummaryDetail re-queries, which then
        // calls loadWeb; any other state shows the loading view, hides the WebView and schedules
        // another poll.
        viewModel.polling(id, templateId) { entity ->
            if (entity.summaryState == "success") {
                viewBinding.loadingView.INVISIBLE()
                getSummaryDetail()
            } else {
                viewBinding.loadingView.VISIBLE()
                viewBinding.webView.INVISIBLE()
                // A summaryStateTime of 3 shows "AI总结中，预计需要3分钟..."; 0 or less keeps the previous
                // text.
                if (entity.summaryStateTime > 0) {
                    viewBinding.tvRemainTime.text = "AI总结中，预计需要${entity.summaryStateTime}分钟..."
                }
                // Each poll waits 5000 ms before the next; lifecycleScope stops the loop when the
                // activity is destroyed.
                lifecycleScope.launch {
                    delay(5000)
                    performPolling()
                }
            }
        }
    }
}
