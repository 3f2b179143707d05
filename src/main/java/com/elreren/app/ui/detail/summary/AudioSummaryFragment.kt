/*
 * Shows the AI summary of one audio recording. It swaps between mutually exclusive panels (upload
 * or progress animation, no summary, success, fail, empty audio) according to state strings from
 * the server. It renders summary markdown in a WebView that loads a local asset template. Template
 * choice, starting or redoing a summary, polling, export and sharing go through two
 * fragment-scoped view models. detailEntity must be set through newInstance before init or
 * loadData read it. onAttach requires the host to implement OnAudioDetailCallback. Markdown
 * injected before the page script is ready is held back and delivered once readiness polling
 * succeeds.
 */
package com.elreren.app.ui.detail.summary

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import com.elreren.app.R
import com.elreren.app.base.TCBaseFragment
import com.elreren.app.copyTextToClipboard
import com.elreren.app.databinding.FragmentAudioSummaryBinding
import com.elreren.app.ext.GONE
import com.elreren.app.ext.INVISIBLE
import com.elreren.app.ext.VISIBLE
import com.elreren.app.ext.setOnSingleClickListener
import com.elreren.app.ext.toSafeFileName
import com.elreren.app.http.entity.AudioDetailEntity
import com.elreren.app.http.entity.AudioDetailStateEntity
import com.elreren.app.http.entity.AudioSummaryEntity
import com.elreren.app.ui.audio.AudioRecordType
import com.elreren.app.ui.audio.uploader.UploadManager
import com.elreren.app.ui.detail.AudioDetailViewModel
import com.elreren.app.ui.detail.OnAudioDetailCallback
import com.elreren.app.ui.detail.share.AudioShareDialog
import com.elreren.app.ui.detail.share.AudioShareExportTypeEnum
import com.elreren.app.ui.detail.share.AudioShareLinkDialog
import com.elreren.app.ui.detail.share.AudioShareLinkExpiredType
import com.elreren.app.ui.detail.share.AudioShareLinkTypeEnum
import com.elreren.app.ui.detail.share.AudioShareTypeEnum
import com.elreren.app.utils.DownloadUtils
import com.elreren.app.utils.LogUtils
import com.elreren.app.utils.ShareUtils
import com.elreren.app.utils.TalkingDataAnalytics
import com.elreren.app.view.CustomDialog
import com.elreren.app.view.DownloadDialog
import com.elreren.app.view.Toasty
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * Every view access below goes through the nullable bindingOrNull with safe calls, so a missing
 * binding skips the UI update instead of throwing.
 */
class AudioSummaryFragment : TCBaseFragment<FragmentAudioSummaryBinding>() {
    /**
     * Set to true only by showUploadFile and never reset here. Until then, uploadProgress,
     * uploadSuccess and uploadFail ignore their calls completely.
     */
    private var isShowUploadFile = false

    /**
     * Gives the viewModels() factories an empty extras set instead of the fragment's default one.
     */
    override val defaultViewModelCreationExtras: CreationExtras
        get() = CreationExtras.Empty

    companion object {
        /**
         * 创建 AudioSummaryFragment 实例
         *
         * @param detailEntity 音频信息实体
         * @return AudioSummaryFragment 实例
         */
        fun newInstance(detailEntity: AudioDetailEntity): AudioSummaryFragment {
            // detailEntity is assigned as a plain property rather than through fragment arguments.
            // The lateinit field is only valid when the instance comes from here or
            // updateDetailEntity has run.
            val fragment = AudioSummaryFragment()
            fragment.detailEntity = detailEntity
            return fragment
        }
    }

    // 音频信息实体
    internal lateinit var detailEntity: AudioDetailEntity

    // AI精简总结内容
    internal var summaryEntity: AudioSummaryEntity? = null
        set(value) {
            // Every assignment is forwarded to the host, including null. onAttach must already
            // have set onAudioDetailCallback, or this lateinit read throws.
            field = value
            onAudioDetailCallback.onAudioSummaryChanged(value)
        }

    // ViewModel - 使用 viewModels() 委托
    internal val audioSummaryViewModel: AudioSummaryViewModel by viewModels()

    // ViewModel - 使用 viewModels() 委托
    private val audioDetailViewModel: AudioDetailViewModel by viewModels()

    /**
     * Created lazily on the first successful clickShare and reused afterwards. The link dialog's
     * back button shows it again, and onDestroyView dismisses and drops it.
     */
    private var shareDialog: AudioShareDialog? = null

    // 事件回调
    private lateinit var onAudioDetailCallback: OnAudioDetailCallback

    // 当前总结模板ID
    internal var currentTemplateId = -1

    // WebView 相关：页面是否已加载完成，以及在加载完成前暂存的待渲染内容
    private var isWebViewReady = false
    /**
     * Holds only the most recent content. A second injectMarkdownContent call before the page is
     * ready overwrites the first, so only the last text is rendered.
     */
    private var pendingMarkdownContent: String? = null

    // 语音上传进度
    internal fun uploadProgress(progress: Int) {
        // Same panel switch as uploadSuccess and uploadFail: show the animation panel, hide the
        // success and no-summary panels, then forward the progress value to the animation view.
        if (isShowUploadFile) {
            bindingOrNull?.audioSummaryAnimateView?.VISIBLE()
            bindingOrNull?.audioSummarySuccessView?.GONE()
            bindingOrNull?.audioSummaryNoView?.GONE()
            bindingOrNull?.audioSummaryAnimateView?.uploadProgress(progress)
        }
    }

    internal fun uploadSuccess() {
        if (isShowUploadFile) {
            bindingOrNull?.audioSummaryAnimateView?.VISIBLE()
            bindingOrNull?.audioSummarySuccessView?.GONE()
            bindingOrNull?.audioSummaryNoView?.GONE()
            bindingOrNull?.audioSummaryAnimateView?.uploadSuccess()
        }
    }

    internal fun uploadFail() {
        if (isShowUploadFile) {
            bindingOrNull?.audioSummaryAnimateView?.VISIBLE()
            bindingOrNull?.audioSummarySuccessView?.GONE()
            bindingOrNull?.audioSummaryNoView?.GONE()
            bindingOrNull?.audioSummaryAnimateView?.uploadFail()
        }
    }

    /**
     * 初始化 WebView：启用 JS、禁用缓存、开启硬件加速，加载本地 Markdown 模板
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        // Returns without setting anything up if there is no binding; isWebViewReady then stays at
        // its current value.
        val webView = bindingOrNull?.webView ?: return
        val settings = webView.settings

        // ===== JavaScript 相关 =====
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.databaseEnabled = true
        settings.allowFileAccess = true
        settings.allowContentAccess = true

        // ===== 缩放与视口相关 =====
        settings.setSupportZoom(true)
        settings.builtInZoomControls = true
        settings.displayZoomControls = false
        // No cache is used, and the cache is cleared below, so each setup loads the template asset
        // fresh.
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
        // ===== 媒体与权限 =====
        settings.mediaPlaybackRequiresUserGesture = false
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.setGeolocationEnabled(true)
        // ===== 混合内容（HTTP + HTTPS）=====
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        // ===== 本地 HTML 中的脚本不可读取其他文件或跨源访问 =====
        settings.allowFileAccessFromFileURLs = false
        settings.allowUniversalAccessFromFileURLs = false
        // ===== 自定义 WebChromeClient =====
        webView.webChromeClient = SetupWebViewChromeClient()
        // ===== 启用硬件加速 =====
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        // 清除缓存和历史记录
        webView.clearCache(true)
        webView.clearHistory()

        // 重置就绪状态与待渲染内容
        isWebViewReady = false
        pendingMarkdownContent = null

        // 设置 WebViewClient 监听加载完成
        webView.webViewClient = object : WebViewClient() {
            // onPageFinished can fire for any navigation. Only the template URL starts the check.
            // A finished page does not prove its script has defined renderMarkdown yet, which is
            // why readiness is polled.
            override fun onPageFinished(view: WebView, url: String?) {
                if (url?.contains("markdown_template.html") == true) {
                    waitForRenderMarkdownReady()
                }
            }
        }

        // 加载本地 Markdown 模板
        webView.loadUrl("file:///android_asset/markdown/markdown_template.html")
    }

    /**
     * 轮询等待 renderMarkdown 函数准备就绪，最多重试 20 次（约 2 秒）
     * @param retries 剩余重试次数
     */
    private fun waitForRenderMarkdownReady(retries: Int = 20) {
        // evaluateJavascript returns the JSON form of the expression's value, so a defined
        // function yields the string "true". With the default of 20, there are up to 21 checks
        // spaced 100 ms apart, about 2 seconds plus evaluation time.
        val webView = bindingOrNull?.webView ?: return
        webView.evaluateJavascript("typeof renderMarkdown === 'function'") { result ->
            if (result == "true") {
                isWebViewReady = true
                // 就绪后，消费 pending 内容
                val pending = pendingMarkdownContent
                if (pending != null) {
                    pendingMarkdownContent = null
                    injectMarkdownContent(pending)
                }
            } else if (retries > 0) {
                // Re-reads the binding when scheduling, so a destroyed view ends the retry chain
                // instead of polling a detached WebView.
                bindingOrNull?.webView?.postDelayed({ waitForRenderMarkdownReady(retries - 1) }, 100)
            } else {
                LogUtils.e(TAG, "renderMarkdown 函数始终未就绪，放弃注入")
            }
        }
    }

    // 转义 JavaScript 字符串中的特殊字符
    private fun escapeForJsString(input: String): String {
        // The text ends up inside a single-quoted JS literal. Backslash and single quote must be
        // escaped, and raw line breaks, tab and U+2028/U+2029 are written as escapes so they
        // cannot end or break the literal. Example: it's<newline>ok becomes it\'s\nok. Double
        // quotes pass through unchanged because they cannot close a single-quoted string. The 16
        // extra capacity is slack for the added backslashes.
        val sb = StringBuilder(input.length + 16)
        for (ch in input) {
            when (ch) {
                '\\' -> sb.append("\\\\")
                '\'' -> sb.append("\\'")
                '\n' -> sb.append("\\n")
                '\r' -> sb.append("\\r")
                '\t' -> sb.append("\\t")
                '\u2028' -> sb.append("\\u2028")
                '\u2029' -> sb.append("\\u2029")
                else -> sb.append(ch)
            }
        }
        return sb.toString()
    }

    /**
     * 取到新文本 markdownContent 后调用 renderMarkdown 渲染
     * 如果 WebView 尚未就绪，缓存内容等待就绪后自动注入
     */
    internal fun injectMarkdownContent(markdownContent: String) {
        // Before readiness, the text is only stored. waitForRenderMarkdownReady calls back into
        // this method once renderMarkdown exists.
        if (!isWebViewReady) {
            pendingMarkdownContent = markdownContent
            return
        }
        val escapedContent = escapeForJsString(markdownContent)
        // The WebView stays invisible from here until evaluateJavascript's callback runs after
        // renderMarkdown returns.
        bindingOrNull?.webView?.INVISIBLE()
        // 调用 JavaScript 方法进行 Markdown 渲染
        bindingOrNull?.webView?.evaluateJavascript("javascript:renderMarkdown('$escapedContent')") {
            bindingOrNull?.webView?.VISIBLE()
        }
    }

    /**
     * 查询当前音频使用的精简总结模板
     */
    private fun recTemplateQry() {
        // Nothing happens if the query fails. A null templateId falls back to 0 for demo
        // recordings and -1 otherwise, and the template title label is left unchanged. A known id
        // such as meetingRecorderV2's summaryTemplateId sets the title to 会议纪要; any other id shows
        // 智能匹配. The existing summary is then queried with whatever currentTemplateId now holds.
        audioSummaryViewModel.recTemplateQry(detailEntity.id) { success, templateId ->
            if (success) {
                // 设置当前模板ID和标题
                if (templateId == null) {
                    val defaultId = if (detailEntity.playType == "demo") 0 else -1
                    currentTemplateId = defaultId
                } else {
                    currentTemplateId = templateId
                    val title = when (templateId) {
                        AudioRecordType.meetingRecorderV2.summaryTemplateId -> "会议纪要"
                        AudioRecordType.classroomV2.summaryTemplateId -> "课堂笔记"
                        else -> "智能匹配"
                    }
                    bindingOrNull?.audioSummaryNoView?.itcSummaryTemplate?.text = title
                }
                // 查询已有精简总结
                audioSummaryViewModel.audioSummaryQry(
                    detailEntity.id,
                    currentTemplateId,
                    RecTemplateQueryCallback(this)
                )
            }
        }
    }

    /**
     * 初始化方法，在此方法中进行视图初始化操作
     */
    override fun init() {
        // The summary button's lambda reads currentTemplateId when clicked, so a template chosen
        // later is used. setupWebView runs before any summary text can arrive through loadData.
        bindingOrNull?.audioSummaryNoView?.summaryTemplateLayout?.setOnSingleClickListener { showChangeTemplateDialog() }
        bindingOrNull?.audioSummaryNoView?.summaryButton?.setOnSingleClickListener { startSummary(currentTemplateId) }
        bindingOrNull?.audioSummaryAnimateView?.buttonRetryUpload?.setOnSingleClickListener {
            onAudioDetailCallback.onAudioRetryUploadClick()
        }
        setupWebView()
        // Uses viewLifecycleOwner, which is only available while the fragment has a view, so this
        // must run after the view exists.
        fileUploadListen()
    }

    /**
     * 加载数据：查询当前模板
     */
    override fun loadData() {
        // Starts the chain template query → existing summary query. RecTemplateQueryCallback
        // receives the summary result.
        recTemplateQry()
    }

    /**
     * Fragment 附加到 Activity 时的回调方法
     *
     * @param context 上下文
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // 检查 Activity 是否实现了 OnAudioDetailCallback 接口，确保回调的可用性
        onAudioDetailCallback = if (context is OnAudioDetailCallback) {
            context
        } else {
            throw RuntimeException("Activity必须实现OnAudioDetailCallback")
        }
    }

    /**
     * 视图即将销毁时的回调方法
     * 用于清理可能导致内存泄漏的资源
     */
    override fun onDestroyView() {
        // Order matters here. The dialog is dismissed first. The ready flag is then cleared so
        // later injections are buffered rather than sent to a torn-down page. The chrome client is
        // detached and the webViewClient is replaced with a plain one, so a late onPageFinished no
        // longer starts readiness polling. All of this happens before the base class tears the
        // view down.
        shareDialog?.dismiss()
        shareDialog = null
        // 重置 WebView 就绪状态
        isWebViewReady = false
        pendingMarkdownContent = null
        // 停止 WebView 加载并解除客户端
        bindingOrNull?.webView?.run {
            stopLoading()
            webChromeClient = null
            webViewClient = WebViewClient()
        }
        super.onDestroyView()
    }

    override fun inflateViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentAudioSummaryBinding {
        // Inflated without the container, so the layout is not attached here and gets no parent
        // layout params.
        return FragmentAudioSummaryBinding.inflate(inflater)
    }

    /**
     * 执行复制操作
     * 将摘要结果复制到剪贴板
     */
    fun performCopy() {
        // Copying depends only on summaryText being present, not on summaryState.
        val resultTxt = summaryEntity?.summaryText
        if (resultTxt == null) {
            Toasty.show("AI总结完成后可用")
            return
        }
        copyTextToClipboard(requireContext(), resultTxt)
        Toasty.show("复制成功")
    }

    // 重新生成总结
    fun performRedo() {
        // Redo is offered only when the current summary state is success. Any other state, and a
        // null summaryEntity, show the in-progress toast.
        if (summaryEntity?.summaryState == "success") {
            val dialog = CustomDialog(requireContext())
            dialog.showTopIcon(R.drawable.dialog_icon_ai)
                .setDialogTitle("是否要重新生成？")
                .setDialogMessage("将重新进行AI智能总结，这可能需要等待一段时间")
                .setConfirmButton("确定") { dialog1 ->
                    dialog1.dismiss()
                    // Regenerates with the template currently in currentTemplateId, without
                    // calling recTemplateOpt first.
                    audioSummaryViewModel.audioSummaryByTemplate(
                        detailEntity.id,
                        currentTemplateId,
                        PerformRedoCallback(this)
                    )
                }
                .show()
        } else {
            Toasty.show("正在总结中，请耐心等待")
        }
    }

    /**
     * 记录分享点击统计
     *
     * @param shareWay 分享渠道
     */
    private fun shareClickAnalytic(shareWay: String) {
        // Every share channel reports under the same event with page fixed to 精转, so only
        // share_way tells the channels apart.
        TalkingDataAnalytics.onEvent(
            requireContext(), "summary_share_click", mapOf(
                "page" to "精转",
                "share_way" to shareWay,
            )
        )
    }

    /**
     * 分享到微信
     */
    internal fun shareToWx(shortUrl: String?, toTimeLine: Boolean) {
        // A null or empty resume is replaced by a fixed prompt text. A null shortUrl is sent as an
        // empty string.
        val title = detailEntity.recordingName
        val resume = detailEntity.resume
        val content = if (resume.isNullOrEmpty()) {
            "点击卡片即可查看完整内容。"
        } else {
            resume
        }
        // 以网页形式分享到微信
        ShareUtils.shareToWeChatWebpage(
            requireContext(),
            shortUrl.orEmpty(),
            title,
            content,
            toTimeLine
        )
    }

    /**
     * 生成音频AI精简总结页的分享链接
     *
     * 主要功能：
     * 1. 调用接口登记分享链接（失效期类型与时间戳）
     * 2. 构造带有分享参数的长链接
     * 3. 调用短链生成接口将长链接转换为短链接，并通过回调返回最终的短链接
     *
     * @param expiredType 失效期枚举
     * @param hasAudio 是否包含音频
     * @param enableDownload 是否允许下载
     * @param callback 短链生成后的回调函数
     */
    private fun generateShareLink(
        expiredType: AudioShareLinkExpiredType,
        hasAudio: Boolean,
        enableDownload: Boolean,
        callback: (String) -> Unit
    ) {
        // The loading dialog is dismissed here only when link registration fails. On success it is
        // left to GenerateShareLinkCallback. The single timestamp is sent both to the registration
        // call and into the long URL so the two refer to the same link.
        showLoading("链接生成中")
        val timestamp = System.currentTimeMillis()
        audioDetailViewModel.generateShareLink(
            detailEntity.id,
            detailEntity.recordingNo ?: "",
            AudioShareLinkTypeEnum.summary,
            expiredType,
            timestamp
        ) { result ->
            if (result) {
                // The long URL carries the dialog's hasAudio and enableDownload choices plus
                // currentTemplateId at click time, then is shortened. The short URL reaches the
                // channel-specific callback.
                var longUrl = ShareUtils.generateAudioSummaryShareUrl(
                    detailEntity.recordingNo ?: "",
                    hasAudio,
                    enableDownload,
                    timestamp,
                    currentTemplateId
                )
                // 调用短链生成接口
                audioDetailViewModel.shortLinkGen(
                    longUrl,
                    GenerateShareLinkCallback(this, callback)
                )
            } else {
                dismissLoading()
            }
        }
    }

    /**
     * 显示分享链接对话框
     */
    private fun showShareLinkDialog() {
        // The expiry is kept in a shared mutable Ref. ShareLinkExpiredDialogAction can change it,
        // and every channel lambda reads element when clicked, so the latest choice is used. It
        // starts as sevenDay.
        val dialog = AudioShareLinkDialog(requireContext())
        // 默认选择"7天"链接失效期类型，选择失效期后由回调更新
        val expiredType = Ref.ObjectRef<AudioShareLinkExpiredType>()
        expiredType.element = AudioShareLinkExpiredType.sevenDay
        dialog.onExpiredLayoutClick = ShareLinkExpiredDialogAction(dialog, this, expiredType)
        // 设置返回按钮点击事件，重新显示分享对话框
        dialog.onBackClick = {
            shareDialog?.show()
        }
        // 设置微信好友分享按钮点击事件，生成短链接后分享
        dialog.onWxClick = { hasAudio, enableDownload ->
            shareClickAnalytic("微信")
            generateShareLink(
                expiredType.element,
                hasAudio,
                enableDownload,
                ShareToWxWithoutFlagCallback(dialog, this)
            )
        }
        // 设置朋友圈分享按钮点击事件，生成短链接后分享
        dialog.onPYQClick = { hasAudio, enableDownload ->
            shareClickAnalytic("朋友圈")
            generateShareLink(
                expiredType.element,
                hasAudio,
                enableDownload,
                ShareToWxWithFlagCallback(this)
            )
        }
        // 设置复制链接按钮点击事件，生成短链接
        dialog.onCopyLinkClick = { hasAudio, enableDownload ->
            shareClickAnalytic("复制链接")
            generateShareLink(
                expiredType.element,
                hasAudio,
                enableDownload,
                CopyShareLinkCallback(this, dialog)
            )
        }
        // 设置更多渠道按钮点击事件，生成短链接
        dialog.onMoreClick = { hasAudio, enableDownload ->
            shareClickAnalytic("更多渠道")
            generateShareLink(
                expiredType.element,
                hasAudio,
                enableDownload,
                ShareTextCallback(this, dialog)
            )
        }
        // Each channel lambda records the analytics event before the link request starts, so the
        // event is counted even if link generation fails.
        dialog.show()
    }

    /**
     * The success flag from the template list call is ignored. A null or empty list only dismisses
     * the loading dialog, and no template dialog appears. autoSummary is handed to
     * ChangeTemplateCallback together with this fragment.
     */
    fun showChangeTemplateDialog(autoSummary: Boolean = false) {
        // 加载可用的摘要模板列表
        showLoading("模板加载中...")
        audioDetailViewModel.audioSummaryTemplateList(detailEntity.id) { _, templates ->
            dismissLoading()
            if (templates.isNullOrEmpty()) return@audioSummaryTemplateList
            val dialog = AudioSummaryTemplateDialog(
                requireActivity(),
                templates,
                currentTemplateId
            )
            // 选择模板后的回调
            dialog.onSelectTemplateClick = ChangeTemplateCallback(this, autoSummary)
            dialog.show()
        }
    }

    /**
     * 重新渲染状态，在数据更新时调用
     */
    fun renderUIByZxState(stateEntity: AudioDetailStateEntity) {
        // Only waitzx, process and fail change the panels. success and any unknown state leave the
        // current view as it is. The remaining time is forwarded only for process.
        val zxState = stateEntity.state
        val zxStateRemainTime = stateEntity.stateRemainingTime
        when (zxState) {
            "waitzx" -> {
                // 等待转写
                showWaitZx()
            }

            "process" -> {
                // 转写中
                showZxProcess(zxStateRemainTime)
            }

            "fail" -> {
                // 转写失败
                showZxFail()
            }

            "success" -> {
                // 转写成功
            }

            else -> Unit
        }
    }

    /**
     * 重新渲染状态，在数据更新时调用
     */
    fun renderUIBySummaryState(summaryState: String) {
        // There is no else branch: an unrecognized summary state leaves the panels unchanged.
        when (summaryState) {
            "process" -> {
                // 总结中
                showSummaryProcess()
            }

            "success" -> {
                // 总结成功
                showSummarySuccess()
            }

            "no" -> {
                // 未总结
                showSummaryNo()
            }

            "fail" -> {
                // 总结失败
                showSummaryFail()
            }
        }
    }

    /**
     * 显示实际是空音频状态
     */
    private fun showSummaryEmpty() {
        // 更新 UI 显示 "空音频状态"
        LogUtils.i(TAG, "showSummaryEmpty 音频内容是空")

        // The one state that hides every other panel, including the animation view.
        bindingOrNull?.audioSummaryFailView?.GONE()            // 重试总结视图不可见
        bindingOrNull?.audioSummarySuccessView?.GONE()     // 摘要成功视图不可见
        bindingOrNull?.audioSummaryNoView?.GONE()          // 无摘要状态视图不可见
        bindingOrNull?.audioSummaryAnimateView?.GONE()     // 动画视图不可见
        bindingOrNull?.audioSummaryEmptyView?.VISIBLE()          // 空音频视图可见
    }

    /**
     * 显示转写失败状态
     */
    private fun showZxFail() {
        // 更新 UI 显示 "失败状态"
        LogUtils.i(TAG, "showZxFail 转写失败")

        bindingOrNull?.audioSummaryAnimateView?.VISIBLE()            // 动画视图可见
        bindingOrNull?.audioSummarySuccessView?.GONE()     // 摘要成功视图不可见
        bindingOrNull?.audioSummaryAnimateView?.GONE()          // 动画视图不可见
        bindingOrNull?.audioSummaryFailView?.GONE()     // 重试总结视图不可见
        bindingOrNull?.audioSummaryEmptyView?.GONE()          // 空音频视图不可见
    }
    /**
     * 显示总结失败状态
     */
    private fun showSummaryFail() {
        // 更新 UI 显示 "失败状态"
        LogUtils.i(TAG, "showSummaryFail 总结失败")

        // The retry listener is set again on each call. Retrying goes through autoSummary, which
        // re-runs the empty check and the template query.
        bindingOrNull?.audioSummaryFailView?.VISIBLE()            // 重试总结视图可见
        bindingOrNull?.audioSummarySuccessView?.GONE()     // 摘要成功视图不可见
        bindingOrNull?.audioSummaryNoView?.GONE()          // 无摘要状态视图不可见
        bindingOrNull?.audioSummaryAnimateView?.GONE()     // 动画视图不可见
        bindingOrNull?.audioSummaryEmptyView?.GONE()          // 空音频视图不可见

        // 重试总结点击事件
        bindingOrNull?.buttonRetrySummary?.setOnSingleClickListener {
            autoSummary()
        }
    }

    /**
     * 显示未总结状态
     */
    private fun showSummaryNo() {
        // The empty-audio check applies only once detailEntity.state is success. It shows the
        // empty panel only when both the transcription resultDetail and summaryText are null or
        // empty. Example: empty resultDetail with a non-empty summaryText still shows the
        // no-summary panel.
        LogUtils.i(TAG, "showSummaryNo 未总结")
        // 判断是否转写空文件
        if (detailEntity.state == "success") {
            val detailZXEntity = detailEntity.convertZXEntity()     // 转写结果
            var resultDetailIsEmpty = detailZXEntity?.resultDetail.isNullOrEmpty()
            // 转写结果为空时，再判断总结内容
            if (resultDetailIsEmpty) {
                resultDetailIsEmpty = summaryEntity?.summaryText.isNullOrEmpty()
            }
            // 判断 总结结果是否都是空的
            if (resultDetailIsEmpty) {
                showSummaryEmpty()
                return
            }
        }

        // 更新 UI 显示 "未开始状态"
        bindingOrNull?.audioSummaryNoView?.VISIBLE()            // 无摘要状态视图可见
        bindingOrNull?.audioSummaryAnimateView?.GONE()             // 隐藏总结中动画视图
        bindingOrNull?.audioSummarySuccessView?.GONE()       // 隐藏成功视图
        bindingOrNull?.audioSummaryFailView?.GONE()            // 隐藏重试总结视图
        bindingOrNull?.audioSummaryEmptyView?.GONE()             // 隐藏空音频视图
    }

    /**
     * 显示等待转写
     */
    private fun showWaitZx() {
        // Reuses the no-summary panel for the waiting state, so its summary button is available
        // here too.
        LogUtils.i(TAG, "showWaitZx 等待转写")

        bindingOrNull?.audioSummaryNoView?.VISIBLE()            // 无摘要状态视图可见
        bindingOrNull?.audioSummarySuccessView?.GONE()       // 隐藏成功视图
        bindingOrNull?.audioSummaryAnimateView?.GONE()             // 隐藏总结中动画视图
        bindingOrNull?.audioSummaryFailView?.GONE()            // 隐藏重试总结视图
        bindingOrNull?.audioSummaryEmptyView?.GONE()             // 隐藏空音频视图
    }

    /**
     * 显示转写中
     */
    @SuppressLint("SetTextI18n")
    internal fun showZxProcess(stateRemainingTime: Int = 0) {
        LogUtils.i(TAG, "showZxProcess 转写中 ${stateRemainingTime}分钟")

        // Any value above 0 is shown as given; 0 or a negative value falls back to 8 minutes.
        // Example: 5 gives 预计需要5分钟, 0 gives 预计需要8分钟.
        val remainTxt = if (stateRemainingTime > 0) "正在精准转写中，预计需要${stateRemainingTime}分钟"
            else "正在精准转写中，预计需要8分钟"
        // 隐藏其他 UI 元素，显示动画
        bindingOrNull?.audioSummaryAnimateView?.VISIBLE()             // 显示动画视图
        bindingOrNull?.audioSummaryNoView?.GONE()            // 隐藏无摘要状态视图
        bindingOrNull?.audioSummarySuccessView?.GONE()       // 隐藏成功视图
        bindingOrNull?.audioSummaryFailView?.GONE()            // 隐藏重试总结视图
        bindingOrNull?.audioSummaryAnimateView?.tvZxRemainTime?.text = remainTxt  // 剩余时间提示
        bindingOrNull?.audioSummaryAnimateView?.startTransfer()
        bindingOrNull?.audioSummaryEmptyView?.GONE()             // 隐藏空音频视图
    }

    /**
     * 显示总结成功状态
     */
    private fun showSummarySuccess() {
        // Same empty-audio rule as showSummaryNo, so a success state with neither a transcription
        // result nor summary text shows the empty panel instead.
        LogUtils.i(TAG, "showSummarySuccess 总结成功")
        // 判断是否转写空文件
        if (detailEntity.state == "success") {
            val detailZXEntity = detailEntity.convertZXEntity()     // 转写结果
            var resultDetailIsEmpty = detailZXEntity?.resultDetail.isNullOrEmpty()
            // 转写结果为空时，再判断总结内容
            if (resultDetailIsEmpty) {
                resultDetailIsEmpty = summaryEntity?.summaryText.isNullOrEmpty()
            }
            // 判断 总结结果是否都是空的
            if (resultDetailIsEmpty) {
                showSummaryEmpty()
                return
            }
        }
        // 更新 UI 显示 "总结成功状态"
        bindingOrNull?.audioSummarySuccessView?.VISIBLE()       // 显示成功视图
        bindingOrNull?.audioSummaryNoView?.GONE()          // 隐藏未摘要状态视图
        bindingOrNull?.audioSummaryAnimateView?.GONE()             // 隐藏总结中动画视图
        bindingOrNull?.audioSummaryFailView?.GONE()            // 隐藏重试总结视图
        bindingOrNull?.audioSummaryEmptyView?.GONE()             // 隐藏空音频视图
    }

    /**
     * 总结中状态
     */
    internal fun showSummaryProcess(restart: Boolean = false) {
        // Same empty-audio rule as showSummaryNo. restart is forwarded to the animation view's
        // startSummary only when the process panel is actually shown.
        LogUtils.i(TAG, "showSummaryProcess 总结中 ${detailEntity.state}")
        // 判断是否转写空文件
        if (detailEntity.state == "success") {
            val detailZXEntity = detailEntity.convertZXEntity()     // 转写结果
            var resultDetailIsEmpty = detailZXEntity?.resultDetail.isNullOrEmpty()
            // 转写结果为空时，再判断总结内容
            if (resultDetailIsEmpty) {
                resultDetailIsEmpty = summaryEntity?.summaryText.isNullOrEmpty()
            }
            // 判断 总结结果是否都是空的
            if (resultDetailIsEmpty) {
                showSummaryEmpty()
                return
            }
        }
        // 隐藏其他 UI 元素，显示总结中动画
        bindingOrNull?.audioSummaryAnimateView?.VISIBLE()             // 显示总结中动画视图
        bindingOrNull?.audioSummaryNoView?.GONE()            // 隐藏无摘要状态视图
        bindingOrNull?.audioSummarySuccessView?.GONE()       // 隐藏成功视图
        bindingOrNull?.audioSummaryFailView?.GONE()            // 隐藏重试总结视图
        bindingOrNull?.audioSummaryEmptyView?.GONE()             // 隐藏空音频视图
        bindingOrNull?.audioSummaryAnimateView?.startSummary(restart)                  // 启动总结动画
    }

    /**
     * 启动总结状态轮询
     */
    @SuppressLint("SetTextI18n")
    internal fun startPolling() {
        // Polls once per call. success fetches the stored summary for the current template via
        // PollResultHandler. process redraws the process panel, which can divert to the empty
        // panel, and sets the remaining-time text, falling back to 3 minutes when the value is 0
        // or less. It then launches pollAfterDelay in the view lifecycle scope, so the wait is
        // cancelled when the view is destroyed. Other states are rendered directly.
        audioSummaryViewModel.polling(detailEntity.id,currentTemplateId) { audioDetailState ->
            val retranRemainingTime = audioDetailState.summaryStateTime
            when (audioDetailState.summaryState) {
                "success" -> {
                    // 查询存量总结
                    audioSummaryViewModel.audioSummaryQry(
                        detailEntity.id,
                        currentTemplateId,
                        PollResultHandler(this))
                }
                "process" -> {
                    //  刷新ai总结中
                    renderUIBySummaryState("process")
                    // 展示预计剩余时间
                    bindingOrNull?.audioSummaryAnimateView?.tvZxRemainTime?.text = if (retranRemainingTime > 0)
                        "AI总结中，预计需要${retranRemainingTime}分钟" else "AI总结中，预计需要3分钟"
                    viewLifecycleOwner.lifecycleScope.launch {
                        // 等待后继续轮询
                        pollAfterDelay()
                    }
                }
                else -> {
                    //  按总结状态刷新
                    renderUIBySummaryState(audioDetailState.summaryState)
                }
            }
        }
    }

    /**
     * 开始总结
     */
    fun startSummary(templateId: Int, showLoading: Boolean = true) {
        // Until the recording's state is success, the host is asked to start transfer, and no
        // loading dialog or summary request happens.
        if (detailEntity.state != "success") {
            // 通知开始转写
            onAudioDetailCallback.onAudioTransferClick()
            return
        }
        // 显示加载进度对话框
        if (showLoading) {
            showLoading("发起AI总结中...")
        }
        // 设置总结模板
        audioSummaryViewModel.recTemplateOpt(
            detailEntity.id,
            templateId
        ) { optResult ->
            if (optResult) {
                // currentTemplateId changes only after the server accepts the template. A failed
                // recTemplateOpt leaves the previous id in place and dismisses the loading dialog.
                currentTemplateId = templateId
                // 按模板总结
                audioSummaryViewModel.audioSummaryByTemplate(
                    detailEntity.id,
                    templateId,
                    StartSummaryCallback(this))
            } else {
                dismissLoading()
                Toasty.show("操作失败，请重试~")
            }
        }
    }

    /**
     * 自动总结
     */
    fun autoSummary() {
        // 判断是否转写空文件
        if (detailEntity.state == "success") {
            // Unlike the render methods, this check looks only at the transcription result. An
            // empty resultDetail shows the empty panel even when summary text exists.
            val detailZXEntity = detailEntity.convertZXEntity()     // 转写结果
            val resultDetailIsEmpty = detailZXEntity?.resultDetail.isNullOrEmpty()
            // 空文件
            if (resultDetailIsEmpty) {
                showSummaryEmpty()
                return
            }
        }
        // Same defaulting as recTemplateQry: null becomes 0 for demo and -1 otherwise.
        // startSummary is called without its own loading dialog, and a failed query does nothing.
        audioSummaryViewModel.recTemplateQry(detailEntity.id) { success, templateId ->
            if (success) {
                // 确定模板ID
                val defaultId = if (detailEntity.playType == "demo") 0 else -1
                var templateTmpId = templateId ?: defaultId
                // 开始总结
                startSummary(templateTmpId,false)
            }
        }
    }

    /**
     * 文件上传监听
     */
    private fun fileUploadListen() {
        // 启动协程
        viewLifecycleOwner.lifecycleScope.launch {
            // recordingId is captured once at launch, so a later updateDetailEntity does not
            // change the id given to FileUploadListener. collect suspends for as long as the view
            // lifecycle scope is active.
            val recordingId = detailEntity.id
            // 从列表中获取同一音频的上传状态
            UploadManager.globalStatusFlow.collect(FileUploadListener(recordingId, this@AudioSummaryFragment))
        }
    }

    /**
     * 显示文件上传进度
     */
    fun showUploadFile() {
        // Enables the upload callbacks above and shows the animation panel with a fixed 8-minute
        // estimate. The empty-audio panel is not touched here.
        isShowUploadFile = true
        bindingOrNull?.audioSummaryAnimateView?.VISIBLE()             // 显示总结中动画视图
        bindingOrNull?.audioSummarySuccessView?.GONE()       // 不显示成功视图
        bindingOrNull?.audioSummaryNoView?.GONE()            // 不显示未摘要状态视图
        bindingOrNull?.audioSummaryFailView?.GONE()          // 不显示失败状态视图
        bindingOrNull?.audioSummaryAnimateView?.showUploadFile()
        bindingOrNull?.audioSummaryAnimateView?.tvZxRemainTime?.text = "正在精准转写中，预计需要8分钟"
    }

    /**
     * 更新 fragment 的 detailEntity
     */
    fun updateDetailEntity(entity: AudioDetailEntity) {
        // Replaces the field only. No panel is re-rendered, and summaryEntity, currentTemplateId
        // and the upload collector's id stay as they were.
        this.detailEntity = entity
    }

    /**
     * 点击分享
     */
    fun clickShare() {
        // Sharing is allowed only after the summary state is success. The item handler is attached
        // once, when the dialog is first created.
        if (summaryEntity?.summaryState == "success") {
            if (shareDialog == null) {
                shareDialog = AudioShareDialog(requireContext())
                shareDialog?.onShareItemClick = { dialogItemEnum ->
                    when (dialogItemEnum) {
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

                        AudioShareTypeEnum.audio -> {
                            shareDialog?.dismiss()
                            // A null recordingUrl is passed as an empty string. The file name is
                            // derived from recordingName through toSafeFileName.
                            val progressDialog: DownloadDialog = DownloadDialog(requireContext())
                            // 显示标准下载进度对话框
                            progressDialog.show()
                            // 下载音频文件
                            DownloadUtils.downloadFileToCache(
                                requireContext(),
                                detailEntity.recordingUrl ?: "",
                                detailEntity.recordingName.toSafeFileName(),
                                ClickShareDownloadCallback(progressDialog, this@AudioSummaryFragment)
                            )
                            shareClickAnalytic("音频")
                        }

                        else -> {}
                    }
                }
            }
            shareDialog?.show()   // 显示分享对话框
        } else {
            Toasty.show("AI总结完成后可用")
        }
    }

    /**
     * 导出文件
     */
    private fun export(exportType: AudioShareExportTypeEnum) {
        // 创建本地文件下载进度对话框
        val downDialog = DownloadDialog(requireContext())
        // The progress dialog is shown before the export request. It is dismissed here only on
        // failure; on success it is handed to ExportDownloadCallback along with the file download.
        downDialog.show()
        // 导出类型为 word 或 txt
        audioSummaryViewModel.export(
            detailEntity.id,
            currentTemplateId,
            exportType,
        ) { success, fileUrl ->
            if (success) {
                DownloadUtils.downloadFileToCache(
                    requireContext(),
                    fileUrl,
                    detailEntity.recordingName.toSafeFileName(),
                    ExportDownloadCallback(downDialog, this)
                )
            } else {
                downDialog.dismiss()
            }
        }
    }
}
