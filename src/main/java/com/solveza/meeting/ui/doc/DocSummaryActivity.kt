/*
 * Shows an AI-generated summary of a document for a chosen template, and lets the user copy it,
 * regenerate it, switch templates or share it. init reads the id, name and template from the
 * launching Intent and queries the summary. A "success" state is rendered in the WebView; any
 * other state submits a generation request and polls every 5 seconds until it succeeds, then
 * queries again. summaryEntity is the shared state that copy, share, redo and template change all
 * check; it is null until a query succeeds and is cleared on template change or redo. Sharing
 * either exports a word/txt file through the system share or registers an expiring link and copies
 * or shares its text.
 */
package com.solveza.meeting.ui.doc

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
import com.elreren.app.LoginHelper
import com.elreren.app.R
import com.elreren.app.databinding.ActivityDocSummaryBinding
import com.solveza.meeting.base.TCToolbarActivity
import com.solveza.meeting.copyTextToClipboard
import com.solveza.meeting.generateShareFileSummaryText
import com.solveza.meeting.generateShareFileSummaryUrl
import com.solveza.meeting.http.entity.AudioSummaryEntity
import com.solveza.meeting.openQQ
import com.solveza.meeting.openWeChat
import com.solveza.meeting.shareFile
import com.solveza.meeting.shareText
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
import com.solveza.meeting.ext.GONE
import com.solveza.meeting.ext.INVISIBLE
import com.solveza.meeting.ext.VISIBLE
import com.solveza.meeting.ext.setOnSingleClickListener
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DocSummaryActivity : TCToolbarActivity<ActivityDocSummaryBinding>() {

    companion object {

        /**
         * Records the analytics event with the template title, then stores four extras under the
         * keys that init reads back, so the key strings here and in init must stay identical.
         */
        fun open(context: Context, id: Int, name: String, templateId: Int, templateTitle: String) {
            TalkingDataAnalytics.onEvent(context, "summary_click", mutableMapOf("page" to "会议纪要", "模板" to templateTitle))
            val intent = Intent(context, DocSummaryActivity::class.java)
            intent.putExtra("id", id)
            intent.putExtra("name", name)
            intent.putExtra("templateId", templateId)
            intent.putExtra("templateTitle", templateTitle)
            PageRouter.startActivity(context, intent)
        }
    }

    /**
     * Stays 0 when the launching Intent has no "id" extra, and is sent to every view model call as
     * is.
     */
    private var id = 0
    private var name = ""
    /**
     * Replaced by the template picker; the query, export, polling and share text all read it at
     * call time, so changing it retargets each of them.
     */
    var templateId = 0
    private var templateTitle = ""
    private val viewModel: DocViewModel by viewModels()

    private val detailViewModel: AudioDetailViewModel by viewModels()

    /**
     * Null means no successful query yet or a reset by template change or redo; performCopy and
     * generateShareLink do nothing useful while it is null.
     */
    var summaryEntity: AudioSummaryEntity? = null

    /**
     * Built lazily on the first share click and reused afterwards; the link dialog's back button
     * shows this same instance again.
     */
    private var shareDialog: AudioShareDialog? = null

    override fun inflateViewBinding(): ActivityDocSummaryBinding {
        return ActivityDocSummaryBinding.inflate(layoutInflater)
    }

    override fun getToolbarTitle(): String {
        return ""
    }

    override fun getPageName() = "会议纪要总结页面"
    /**
     * Extras must be read before getSummaryDetail runs, since the query uses id and templateId;
     * the WebView is configured before any URL can be loaded.
     */
    override fun init() {
        setToolbarBackground(Color.WHITE)
        setBackgroundColor(Color.WHITE)
        setNavigationColor(Color.WHITE)
        id = intent.getIntExtra("id", 0)
        name = intent.getStringExtra("name") ?: ""
        templateId = intent.getIntExtra("templateId", 0)
        templateTitle = intent.getStringExtra("templateTitle") ?: ""
        setToolbarTitle(templateTitle)
        // If the user is not logged in, performClickShare is handed to LoginHelper.checkLogin as
        // its callback instead of being called directly.
        viewBinding.shareButton.setOnSingleClickListener {
            if (LoginHelper.isLogin()) {
                performClickShare()
            } else {
                LoginHelper.checkLogin(this) {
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
        setupWebView()
        getSummaryDetail()
    }

    /**
     * The DownloadDialog covers both the server export and the file download; a failed export
     * closes it without any message, while a failed download shows a toast.
     */
    private fun export(type: AudioShareExportTypeEnum) {
        val downloadDialog = DownloadDialog(this)
        downloadDialog.show()
        viewModel.export(id, templateId, type) { state, downloadUrl ->
            dismissLoading()
            if (state) {
                // A when expression must be exhaustive, so a new AudioShareExportTypeEnum value
                // will not compile until it gets an extension here; for example, word maps to
                // "docx" and is downloaded under the document name.
                val ext = when (type) {
                    AudioShareExportTypeEnum.word -> "docx"
                    AudioShareExportTypeEnum.txt -> "txt"
                }
                DownloadUtils.downloadFileToCache(this, downloadUrl, name, ext) { success, filePath, error ->
                    downloadDialog.dismiss()
                    if (success) {
                        // A null path is passed on as an empty string.
                        shareFile(this, filePath ?: "", "")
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
     * Does nothing when summaryEntity is null, and never calls back if the server reports failure.
     * One timestamp is sent with the link request and also embedded in the share text, so both
     * describe the same link.
     */
    private fun generateShareLink(type: AudioShareLinkExpiredType, callback: (String) -> Unit) {
        summaryEntity?.let { summaryEntity ->
            showLoading("链接生成中")
            val timestamp = System.currentTimeMillis()
            detailViewModel.generateShareLink(
                summaryEntity.id,
                summaryEntity.recordingNo ?: "",
                AudioShareLinkTypeEnum.file,
                type,
                timestamp
            ) { state ->
                dismissLoading()
                if (state) {
                    val shareText = generateShareFileSummaryText(name, summaryEntity.recordingNo ?: "", timestamp, templateId)
                    LogUtils.i(TAG, "生成总结分享文案 $shareText")
                    callback.invoke(shareText)
                }
            }
        }
    }

    /**
     * A failed query or a null entity is ignored silently. Otherwise the entity is stored, and
     * only the "success" state loads the page; every other state submits generation, which starts
     * polling.
     */
    private fun getSummaryDetail() {
        viewModel.docSummaryQry(id, templateId) { state, entity ->
            if (!state || entity == null) return@docSummaryQry
            summaryEntity = entity
            if (entity.summaryState == "success") {
                loadWeb()
            } else {
                submit()
            }
        }
    }

    private fun loadWeb() {
        viewBinding.webView.VISIBLE()
        // The URL is built from id and templateId, so it always matches the template currently
        // selected.
        val content = generateShareFileSummaryUrl(id, templateId, true)
        viewBinding.webView.loadUrl(content)
        // 200ms 后再重新加载一次页面
        lifecycleScope.launch {
            delay(200)
            viewBinding.webView.reload()
        }
    }

    /**
     * Only allowed once a summary is ready. A null template list ends the flow after the loading
     * indicator is dismissed.
     */
    private fun performChangeTemplate() {
        if (summaryEntity?.summaryState == "success") {
            showLoading()
            viewModel.docSummaryTemplateList(id) {
                dismissLoading()
                it ?: return@docSummaryTemplateList
                val popupView = AudioSummaryTemplatePop.show(viewBinding.changeButton, it)
                popupView.setTemplateClick { entity ->
                    if (this.templateId != entity.templateId) {
                        setToolbarTitle(entity.title)
                        this.templateId = entity.templateId
                        this.summaryEntity = null
                        getSummaryDetail()
                    }
                    popupView.dismiss()
                }
            }
        } else {
            Toasty.show("正在总结中，请耐心等待")
        }
    }

    private fun performClickShare() {
        // The click listener is registered once, together with the dialog, so repeated share
        // clicks do not stack listeners.
        if (null == shareDialog) {
            shareDialog = AudioShareDialog(this)
            shareDialog?.hideExportAudio()
            shareDialog?.setOnShareItemClick {
                when (it) {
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

                    // Audio export is hidden in this dialog; this branch only closes it and logs
                    // analytics.
                    AudioShareTypeEnum.audio -> {
                        shareDialog?.dismiss()
                        shareClickAnalytic("音频")
                    }
                }
            }
        }
        shareDialog?.show()
    }

    private fun performCopy() {
        // Copies summaryText; a null entity or null text shows the still-summarizing toast
        // instead.
        summaryEntity?.summaryText?.let {
            copyTextToClipboard(this, it)
            Toasty.show("复制成功")
        } ?: run {
            Toasty.show("正在总结中，请耐心等待")
        }
    }

    @SuppressLint("SetTextI18n")
    private fun performPolling() {
        viewModel.polling(id, templateId) {
            if (it.summaryState == "success") {
                viewBinding.loadingView.INVISIBLE()
                // The loop ends here by re-querying the detail, which stores the new entity and
                // loads the page.
                getSummaryDetail()
            } else {
                viewBinding.loadingView.VISIBLE()
                viewBinding.webView.INVISIBLE()
                if (it.summaryStateTime > 0) {
                    viewBinding.tvRemainTime.text = "AI总结中，预计需要${it.summaryStateTime}分钟..."
                }
                // 未完成时 5 秒后再次查询
                lifecycleScope.launch {
                    delay(5000)
                    performPolling()
                }
            }
        }
    }

    /**
     * Regeneration is only offered for a finished summary. Confirming clears the entity and hides
     * the page, so copy and share wait while submit starts generation and polling.
     */
    private fun performRedo() {
        if (summaryEntity?.summaryState == "success") {
            CustomDialog(this)
                .showTopIcon(R.drawable.dialog_icon_ai)
                .setDialogTitle("是否要重新生成？")
                .setDialogMessage("将重新进行AI智能总结，这可能需要等待一段时间")
                .setConfirmButton("确定") { dialog ->
                    dialog.dismiss()
                    this.summaryEntity = null
                    viewBinding.webView.GONE()
                    submit()
                }.show()
        } else {
            Toasty.show("正在总结中，请耐心等待")
        }
    }

    /**
     * Called once from init, before the first loadUrl, so the settings and clients apply to every
     * load.
     */
    private fun setupWebView() {
        viewBinding.webView.settings.apply {
            // 启用JavaScript
            javaScriptEnabled = true
            // 启用DOM存储和数据库
            domStorageEnabled = true
            databaseEnabled = true
            // 不允许访问文件，允许访问内容
            allowFileAccess = false
            allowContentAccess = true
            // 设置支持缩放
            setSupportZoom(true)
            // 设置缩放控件
            builtInZoomControls = true
            displayZoomControls = false
            // 使用默认缓存模式
            cacheMode = WebSettings.LOAD_DEFAULT
            // 设置宽视图（自适应屏幕大小）
            useWideViewPort = true
            // 设置显示比例（完全适应屏幕宽度）
            loadWithOverviewMode = true
            // 设置布局算法
            layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
            // 设置视频播放要求
            mediaPlaybackRequiresUserGesture = false
            // 设置JavaScript可以自动打开窗口
            javaScriptCanOpenWindowsAutomatically = true
            // 设置地理位置
            setGeolocationEnabled(true)
            // 设置混合内容为兼容模式
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            // 不允许file协议页面访问文件
            allowFileAccessFromFileURLs = false
            allowUniversalAccessFromFileURLs = false
        }

        viewBinding.webView.webChromeClient = object : WebChromeClient() {
            override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
                // Page console output goes to logcat with its line number; returning true marks
                // the message as handled.
                Log.d("WebView", "${consoleMessage.lineNumber()} : ${consoleMessage.message()}")
                return true
            }

            override fun onProgressChanged(view: WebView, newProgress: Int) {
                viewBinding.progressBar.progress = newProgress
                // The bar stays visible below 100 and hides at 100; onPageStarted and
                // onPageFinished also toggle it, so whichever callback fires last decides.
                viewBinding.progressBar.visibility =
                    if (newProgress < 100) View.VISIBLE else View.GONE
            }
        }

        viewBinding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String?) {
                viewBinding.progressBar.visibility = View.GONE
            }

            override fun onPageStarted(
                view: WebView?,
                url: String?,
                favicon: Bitmap?
            ) {
                viewBinding.progressBar.visibility = View.VISIBLE
            }
        }
        // 启用硬件加速
        viewBinding.webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
    }

    /**
     * Builds a new link dialog on each call. expiredType starts at seven days and is captured by
     * every click handler below, so a choice made in the expiry dialog applies to the next
     * generated link.
     */
    private fun showShareLinkDialog() {
        val dialog = AudioShareLinkDialog(this)
        dialog.hideAudioDownloadOption()
        var expiredType = AudioShareLinkExpiredType.sevenDay
        dialog.setOnExpiredLayoutClick {
            // The link dialog is hidden while the expiry dialog is open; both choosing an option
            // and going back show it again.
            dialog.dismiss()
            val expiredDialog = AudioShareLinkExpiredDialog(this, expiredType)
            expiredDialog.setOnExpiredClick {
                expiredType = it
                dialog.setExpiredType(it)
                dialog.show()
            }
            expiredDialog.setOnBackClick {
                dialog.show()
            }
            expiredDialog.show()
        }
        dialog.setOnBackClick {
            shareDialog?.show()
        }
        // The link text is copied first, then the app waits 2 seconds so the toast can be read
        // before WeChat opens.
        dialog.setOnWxClick { _, _ ->
            shareClickAnalytic("微信")
            generateShareLink(expiredType) {
                copyTextToClipboard(this, it)
                Toasty.show("已复制链接，即将打开微信")
                dialog.dismiss()
                lifecycleScope.launch {
                    delay(2000)
                    openWeChat(this@DocSummaryActivity)
                }
            }
        }
        // Same sequence as WeChat: the link text is copied, then QQ opens after 2 seconds.
        dialog.setOnQQClick { _, _ ->
            shareClickAnalytic("QQ")
            generateShareLink(expiredType) {
                copyTextToClipboard(this, it)
                Toasty.show("已复制链接，即将打开QQ")
                dialog.dismiss()
                lifecycleScope.launch {
                    delay(2000)
                    openQQ(this@DocSummaryActivity)
                }
            }
        }
        dialog.setOnCopyLinkClick { _, _ ->
            shareClickAnalytic("复制链接")
            generateShareLink(expiredType) {
                copyTextToClipboard(this, it)
                Toasty.show("已复制链接")
                dialog.dismiss()
            }
        }
        // Sends the link text through the system text share, titled with the share label, instead
        // of copying it.
        dialog.setOnMoreClick { _, _ ->
            shareClickAnalytic("更多渠道")
            generateShareLink(expiredType) {
                shareText(this, it, "分享")
                dialog.dismiss()
            }
        }
        dialog.show()
    }

    private fun shareClickAnalytic(type: String) {
        // share_way identifies the channel the user picked, such as word, txt or a link target.
        TalkingDataAnalytics.onEvent(this, "summary_share_click", mutableMapOf("page" to "会议纪要", "share_way" to type))
    }

    private fun submit() {
        // Whatever value the view model passes back is ignored; polling starts once the callback
        // arrives.
        viewModel.docSummaryByTemplate(id, templateId) {
            performPolling()
        }
    }
}
