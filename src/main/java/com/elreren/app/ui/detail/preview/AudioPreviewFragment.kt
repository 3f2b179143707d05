/*
 * Shows the live preview of one audio record: it parses the transcript JSON into a list adapter,
 * falls back to a sound-wave view when there is no text, and switches panels for the
 * precise-transcription state. The host activity supplies the callback in onAttach. newInstance
 * supplies the record before init and loadData read it. init wires the RecyclerView, prompts and
 * wave pipeline and starts listening for upload results. loadData calls fetchContent, which
 * retries until content arrives and then hands it to renderContent, which finally calls
 * renderUIByZxState. Later state changes arrive through updateDetailEntity, and shared state lives
 * in detailEntity, previewAdapter and targetAdapterPosition.
 */
package com.elreren.app.ui.detail.preview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elreren.app.R
import com.elreren.app.base.TCBaseFragment
import com.elreren.app.databinding.FragmentAudioPreviewBinding
import com.elreren.app.ext.GONE
import com.elreren.app.ext.VISIBLE
import com.elreren.app.ext.setOnSingleClickListener
import com.elreren.app.http.entity.AudioDetailEntity
import com.elreren.app.http.entity.AudioDetailStateEntity
import com.elreren.app.ui.audio.AudioRecordExtendImgModel
import com.elreren.app.ui.audio.asr.AsrTextData
import com.elreren.app.ui.audio.data.AudioRecordCacheManager
import com.elreren.app.ui.audio.uploader.UploadManager
import com.elreren.app.ui.audio.view.ImagePreviewPopupWindow
import com.elreren.app.ui.audio.view.ScrollTouchListener
import com.elreren.app.ui.detail.AudioDetailViewModel
import com.elreren.app.ui.detail.DetailSoundWaveManager
import com.elreren.app.ui.detail.OffsetSmoothScroller
import com.elreren.app.ui.detail.OnAudioDetailCallback
import com.elreren.app.ui.detail.SimpleRandomNumberGenerator
import com.elreren.app.ui.detail.utils.NotificationPermissionPromptManager
import com.elreren.app.utils.LogUtils
import com.elreren.app.utils.NotificationUtil
import com.elreren.app.utils.UserPrefs
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// 录音预览
class AudioPreviewFragment : TCBaseFragment<FragmentAudioPreviewBinding>() {
    companion object {
        const val PROGRESS_MAX = 100
        /**
         * The record is stored straight into the lateinit field rather than into arguments, so
         * instances must come from this factory before init, fetchContent or previewImageList run.
         */
        fun newInstance(detailEntity: AudioDetailEntity): AudioPreviewFragment {
            return AudioPreviewFragment().apply {
                this.detailEntity = detailEntity
            }
        }
    }

    /**
     * Set in onAttach from the host context, which throws unless the host implements the
     * interface, so every click handler below can use it without a null check.
     */
    lateinit var onAudioDetailCallback: OnAudioDetailCallback
    /**
     * Time of the last accepted anchor scroll, compared in scrollToAdapterPosition to drop
     * requests that come within 100 ms of each other.
     */
    private var lastScrollTime = 0L
    private lateinit var detailEntity: AudioDetailEntity
    private lateinit var offsetSmoothScroller: OffsetSmoothScroller
    private var previewAdapter: AudioPreviewAdapter? = null
    /**
     * Its numbers feed DetailSoundWaveManager through the callback set in init; startAudio and
     * pauseAudio drive it, and onDestroy stops it.
     */
    private val randomNumberGenerator  = SimpleRandomNumberGenerator()
    private val audioDetailViewModel by viewModels<AudioDetailViewModel>()
    private val scrollTouchListener = ScrollTouchListener()
    /**
     * Position the anchor button scrolls to; a negative value makes updateAnchorIcon hide the
     * anchor.
     */
    private var targetAdapterPosition = 1

    fun fetchContent(){
        // When state is "no", the text already held in tempContent is rendered locally, and a null
        // value becomes an empty string.
        if (detailEntity.state == "no") {
            renderContent(detailEntity.tempContent ?: "")
        } else {
            audioDetailViewModel.recordQryContent(detailEntity.id) { success, content ->
                if (success) {
                    renderContent(content)
                } else {
                    // On failure the request is repeated after 3 s in lifecycleScope, so it keeps
                    // retrying until it succeeds or the scope is cancelled; for example, two
                    // failures and then a success render the text after about 6 s plus request
                    // time.
                    lifecycleScope.launch {
                        delay(3000)
                        fetchContent()
                    }
                }
            }
        }
    }

    private fun fileUploadListen() {
         lifecycleScope.launch {
            // The id is read once at launch, so results are still matched against this id after
            // updateDetailEntity swaps the record.
            val id =  detailEntity.id
            UploadManager.globalStatusFlow.collect { state ->
                if (state.id == id) {
                    // Only finished uploads count: success is checked first, and a finished state
                    // with neither success nor an error is ignored.
                    if (!state.isUploading) {
                        if (state.isSuccess) {
                            uploadSuccess()
                        } else if (state.error != null) {
                            uploadFail()
                        }
                    }
                }
            }
        }
    }

    private fun previewImageList(entity: AudioRecordExtendImgModel) {
        // Works on copies of the record's images and returns without showing anything when the
        // list is null.
        val models = detailEntity.aiHjRecordImgReqList?.map { it.copy() } ?: return
        // indexOf compares by equality, so clickPosition is -1 if the clicked model is not in the
        // copied list.
        val clickPosition = models.indexOf(entity)
        val imagePreviewPopup = ImagePreviewPopupWindow(
            requireContext(),
             models,
            clickPosition,
            { model, _ ->
                // Handle delete click
                if (AudioRecordCacheManager.get(detailEntity.id) != null){
                    val imageList = AudioRecordCacheManager.get(detailEntity.id)?.aiHjRecordImgReqList?.toMutableList()
                    imageList?.remove(model)
                    AudioRecordCacheManager.updateImageList(detailEntity.id, imageList?.toList())
                    // Call the callback to update UI
                    onAudioDetailCallback.onAudioImageDelete()
                } else {
                    audioDetailViewModel.deleteExtend(model.extendId) {
                        if (it) {
                            // Call the callback to update UI
                            onAudioDetailCallback.onAudioImageDelete()
                        }
                    }
                }

            },
            {
                onAudioDetailCallback.onAudioImageDownload(it)
            }
        )
        // Shown at offset 0,0 with no gravity, anchored to the fragment's root view.
        imagePreviewPopup.showAtLocation(bindingOrNull?.root, Gravity.NO_GRAVITY, 0, 0)
    }

    private fun renderContent(tempContent: String) {
        var asrTextDataList: List<AsrTextData>? = null
        try {
            // Gson returns null for empty input, so an empty tempContent leaves the list null and
            // gives size 0 below.
            asrTextDataList = Gson().fromJson(
                tempContent,
                object : TypeToken<List<AsrTextData>>() {}.type
            )
            // The adapter only gets the list when parsing did not throw; after a parse error it
            // keeps whatever it held before.
            previewAdapter?.asrTextDataList = asrTextDataList
        } catch (e: JsonParseException) {
            LogUtils.w(TAG, "renderContent parse error: ${e.message}")
        } finally {
            // The finally block runs even after a parse error, so bad JSON ends in the same view
            // as empty content: the wave is shown and the tip is hidden.
            val size = asrTextDataList?.size ?: 0

            if (size > 0) {
                bindingOrNull?.soundWaveView?.GONE()
                setupClickableText()
            } else {
                //没内容展示默认的
                bindingOrNull?.soundWaveView?.VISIBLE()
                bindingOrNull?.previewTipContainer?.GONE()
            }
        }
        // Runs after the content branch, so a "waitzx" state can show previewTipContainer again
        // after the empty branch hid it.
        renderUIByZxState(detailEntity.state)
    }

    private fun scrollToAdapterPosition(position: Int) {
        val asrTextDataList = previewAdapter?.asrTextDataList
        // With no transcript there is nothing to scroll to; the anchor is refreshed before the
        // negative-position and debounce checks so its icon stays current even when the scroll is
        // skipped.
        if (asrTextDataList.isNullOrEmpty()) return
        updateAnchorIcon()
        if (position < 0) return
        // 防抖逻辑
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastScrollTime < 100) { // 100ms防抖
            return
        }
        lastScrollTime = currentTime

        val layoutManager = bindingOrNull?.recyclerView?.layoutManager as LinearLayoutManager

        val firstVisiblePos = layoutManager.findFirstVisibleItemPosition()
        val lastVisiblePos = layoutManager.findLastVisibleItemPosition()

        // 如果目标在可见范围内，无需滚动
        if (position > firstVisiblePos && position < lastVisiblePos) {
            return
        }

        // 设置目标位置
        offsetSmoothScroller.targetPosition = position

        // 开始平滑滚动
        layoutManager.startSmoothScroll(offsetSmoothScroller)
    }

    private fun setupClickableText() {
        // 原始文本
        val text = "点击精准转写获得更准确文本"

        // 创建SpannableString
        val spannableString = SpannableString(text)
        // The span range comes from locating the highlighted phrase inside the sentence; colour,
        // bold and click all use the same start and end.
        val startIndex = text.indexOf("精准转写")
        val endIndex = startIndex + "精准转写".length
        val goldColor = ContextCompat.getColor(requireContext(), R.color.infoColor)

        spannableString.setSpan(
            ForegroundColorSpan(goldColor),
            startIndex,
            endIndex,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // 添加加粗样式
        spannableString.setSpan(
            StyleSpan(Typeface.BOLD),
            startIndex,
            endIndex,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // 添加点击事件
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                onAudioDetailCallback.onAudioTransferClick()
            }

            // Replaces the default link styling so the phrase keeps the info colour and has no
            // underline.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = goldColor
                ds.isUnderlineText = false
            }
        }
        spannableString.setSpan(clickableSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // 设置TextView
        bindingOrNull?.tvTransferTip?.text = spannableString
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        bindingOrNull?.tvTransferTip?.movementMethod = LinkMovementMethod.getInstance()
        bindingOrNull?.tvTransferTip?.highlightColor = Color.TRANSPARENT // 移除点击时的背景高亮
    }

    /**
     * The transcription panel shown here forwards taps to onAudioTransferClick, set up in init.
     */
    private fun showZxFail(){
        LogUtils.i(TAG, "showZxFail")
        bindingOrNull?.popDetailZx?.root?.VISIBLE()

        bindingOrNull?.loadingView?.GONE()
    }

    /**
     * Hides every prompt and the loading view once precise transcription has finished.
     */
    private fun showZxSuccess(){
        LogUtils.i(TAG, "showZxSuccess")
        bindingOrNull?.popDetailZx?.root?.GONE()
        bindingOrNull?.popDetailNotification?.root?.GONE()
        bindingOrNull?.previewTipContainer?.GONE()

        bindingOrNull?.loadingView?.GONE()
    }

    /**
     * Both upload outcomes only hide the loading view shown by showUploadFile or showZxProcess.
     */
    fun uploadFail(){
        bindingOrNull?.loadingView?.GONE()
    }

    fun uploadSuccess(){
        bindingOrNull?.loadingView?.GONE()
    }

    /**
     * The viewModels delegate gets empty creation extras, so AudioDetailViewModel is built without
     * the fragment's default extras.
     */
    override val defaultViewModelCreationExtras: CreationExtras
        get() = CreationExtras.Empty

    /**
     * Order matters here: the scroller and adapter must exist before scrolls or content arrive,
     * and the wave data provider is attached after the generator callback is wired; the upload
     * listener starts last.
     */
    @SuppressLint("SetTextI18n")
    override fun init() {
        // 初始化 offsetSmoothScroller
        offsetSmoothScroller = OffsetSmoothScroller(requireContext())

        previewAdapter = AudioPreviewAdapter()
        bindingOrNull?.recyclerView?.layoutManager = LinearLayoutManager(context)
        bindingOrNull?.recyclerView?.adapter = previewAdapter

        // 设置触摸监听器
        bindingOrNull?.recyclerView?.setOnTouchListener(scrollTouchListener)

        // Every scroll re-evaluates whether the anchor target is above, below or on screen.
        bindingOrNull?.recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                updateAnchorIcon()
            }
        })

        bindingOrNull?.ivRvAnchor?.setOnSingleClickListener {
            scrollToAdapterPosition(targetAdapterPosition) // 目标位置通常是1
        }

        previewAdapter?.detailEntity = detailEntity
        previewAdapter?.onImageClick = { entity, _ ->
            previewImageList(entity)
        }
        bindingOrNull?.popDetailZx?.root?.setOnSingleClickListener {
            onAudioDetailCallback.onAudioTransferClick()
        }

        bindingOrNull?.popDetailNotification?.root?.setOnSingleClickListener {
            NotificationPermissionPromptManager.onUserClickedEnable(requireContext())
        }

        bindingOrNull?.popDetailNotification?.closeNotificationTip?.setOnSingleClickListener {
            NotificationPermissionPromptManager.onUserDismissedPrompt()
            bindingOrNull?.popDetailNotification?.root?.GONE()
        }

        // VIP users are told the text is the live preview; others are told it is only part of the
        // recording.
        if (UserPrefs.isVip()) {
            bindingOrNull?.tvPreviewTip?.text = "以上为录音中实时预览"
        } else {
            bindingOrNull?.tvPreviewTip?.text = "以上为录音中部分内容"
        }

        // 设置可点击文本
        setupClickableText()

        // 初始化实时波形
        DetailSoundWaveManager.reset()

        // Each generated number is pushed as a float into the shared wave manager, which
        // soundWaveView reads as its data provider.
        randomNumberGenerator.onNumberGenerated = { number ->
            DetailSoundWaveManager.addData(number.toFloat())
        }
        if (NotificationPermissionPromptManager.shouldShowPermissionPrompt(requireContext())) {
            bindingOrNull?.popDetailNotification?.root?.VISIBLE()
        }

        // 设置数据提供者
        bindingOrNull?.soundWaveView?.setDataProvider(DetailSoundWaveManager)

        fileUploadListen()
    }

    override fun loadData() {
        fetchContent()
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Done in onAttach so the callback exists before init wires any click that uses it.
        onAudioDetailCallback = context as? OnAudioDetailCallback
            ?: throw RuntimeException("Activity必须实现OnAudioDetailCallback")
    }

    override fun onDestroy() {
        super.onDestroy()
        // 清理滚动监听器
        scrollTouchListener.onDestroy()
        randomNumberGenerator.stop()
    }
    override fun onResume() {
        super.onResume()
        // Checked on every resume, so the notification prompt disappears once notifications are
        // enabled.
        if (NotificationUtil.isNotifyEnabled(requireContext())) {
            bindingOrNull?.popDetailNotification?.root?.GONE()
        }
    }
    fun pauseAudio() {
        randomNumberGenerator.pause()
    }

    fun renderUIByZxState(state: AudioDetailStateEntity) {

        // Unpacks the state entity so the remaining time reaches the "process" branch.
        renderUIByZxState(state.state, state.stateRemainingTime)
    }

    fun showUploadFile() {

        bindingOrNull?.popDetailZx?.root?.GONE()
        bindingOrNull?.popDetailNotification?.root?.GONE()
        bindingOrNull?.previewTipContainer?.GONE()

        bindingOrNull?.loadingView?.VISIBLE()
        // The 8-minute estimate here is fixed text, not read from any state.
        bindingOrNull?.tvZxRemainTime?.text = "正在精准转写中，预计需要8分钟..."
    }

    fun showWaitZx() {
        LogUtils.i(TAG, "showWaitZx")
        bindingOrNull?.popDetailZx?.root?.VISIBLE()
        bindingOrNull?.loadingView?.GONE()

        previewAdapter?.apply {
            // Inside apply, isEmptyList is the adapter's; if the adapter is null, the tip keeps
            // its current visibility.
            if (isEmptyList()) {
                // 无内容时隐藏预览提示
                bindingOrNull?.previewTipContainer?.GONE()
            } else {
                // 有内容时显示预览提示
                bindingOrNull?.previewTipContainer?.VISIBLE()
            }
        }
    }

    /**
     * A positive remaining time is shown as minutes, for example 3 gives an estimate of 3 minutes;
     * zero or a negative value falls back to 8.
     */
    @SuppressLint("SetTextI18n")
    fun showZxProcess(stateRemainingTime: Int) {
        LogUtils.i(TAG, "showZxProcess")

        bindingOrNull?.popDetailZx?.root?.GONE()
        bindingOrNull?.popDetailNotification?.root?.GONE()
        bindingOrNull?.previewTipContainer?.GONE()
        bindingOrNull?.loadingView?.VISIBLE()
         bindingOrNull?.tvZxRemainTime?.text = if (stateRemainingTime > 0) {
            "正在精准转写中，预计需要${stateRemainingTime}分钟"
        } else {
            "正在精准转写中，预计需要8分钟"
        }

    }

    fun startAudio() {
        randomNumberGenerator.start()
    }

    // 在滚动时更新图标
     fun updateAnchorIcon() {
        // Picks the anchor icon from where targetAdapterPosition sits against the visible rows;
        // with target 1, rows 3..8 visible give the up icon, and only row 0 visible gives the down
        // icon.
        val asrTextDataList = previewAdapter?.asrTextDataList
        if (asrTextDataList.isNullOrEmpty() || targetAdapterPosition < 0) {
            bindingOrNull?.ivRvAnchor?.GONE()
            LogUtils.v(TAG, "targetAdapterPosition=$targetAdapterPosition ")
            return
        }
        // Returns early without changing the anchor when the binding is gone or the layout manager
        // is not linear.
        val layoutManager = bindingOrNull?.recyclerView?.layoutManager as? LinearLayoutManager ?: return
        val firstVisiblePos = layoutManager.findFirstVisibleItemPosition()
        val lastVisiblePos = layoutManager.findLastVisibleItemPosition()
        when {
            // 目标在下方
            lastVisiblePos < targetAdapterPosition -> {
                // The target lies past the last visible row, so the down arrow is shown.
                LogUtils.i(TAG, "targetAdapterPosition=$targetAdapterPosition lastVisiblePos=$lastVisiblePos 目标在下面")
                bindingOrNull?.ivRvAnchor?.VISIBLE()
                bindingOrNull?.ivRvAnchor?.setImageResource(R.drawable.anchor_scroll_down)
            }

            // 目标在上方
            firstVisiblePos > targetAdapterPosition -> {
                LogUtils.d(TAG, "targetAdapterPosition=$targetAdapterPosition firstVisiblePos=$firstVisiblePos 目标在上面")
                bindingOrNull?.ivRvAnchor?.VISIBLE()
                bindingOrNull?.ivRvAnchor?.setImageResource(R.drawable.anchor_scroll_top)
            }

            // 目标在可见范围内
            else -> {
                LogUtils.w(TAG, "targetAdapterPosition=$targetAdapterPosition 目标在正在显示")
                bindingOrNull?.ivRvAnchor?.GONE()

            }
        }
    }

    override fun inflateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentAudioPreviewBinding {
        return FragmentAudioPreviewBinding.inflate(inflater)
    }

    /**
     * Unknown states leave the UI unchanged; stateRemainingTime is only used by the "process"
     * branch.
     */
    fun renderUIByZxState(state: String, stateRemainingTime: Int = 0 ) {
         when (state) {
            "success" -> {
                showZxSuccess()
            }
            "waitzx" -> {
                showWaitZx()
            }
            "process" -> {
                showZxProcess(stateRemainingTime = stateRemainingTime)
            }
            "fail" -> {
                showZxFail()
            }
        }
    }

    fun updateDetailEntity(entity: AudioDetailEntity) {
        // Only the record and panels are refreshed here; the transcript is not fetched again, and
        // the upload listener keeps the id it captured.
        this.detailEntity = entity
        previewAdapter?.detailEntity = entity
        renderUIByZxState(entity.state)
    }
}
