/*
 * Shows one record's result list and the state panels around it, and keeps a highlighted row in
 * step with playback time; it also handles search, translation, speaker naming, image preview,
 * sharing and export. onAttach gets the host callback, and init then wires the RecyclerView, the
 * adapter callbacks and the panel buttons to it. init next starts collecting the global upload
 * flow and shows the panel that matches the entity's state string. Playback time arrives through
 * updateSeekBarAndTime and becomes targetAdapterPosition, which both scrollToAdapterPosition and
 * updateAnchorIcon read. Adapter rows sit one past their sentence index. Server work goes through
 * audioDetailViewModel, whose results come back in lambdas or in callback objects that hold this
 * fragment.
 */
package com.elreren.app.ui.detail.transfer

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elreren.app.R
import com.elreren.app.base.TCBaseFragment
import com.elreren.app.databinding.FragmentAudioTransferBinding
import com.elreren.app.ext.GONE
import com.elreren.app.ext.INVISIBLE
import com.elreren.app.ext.VISIBLE
import com.elreren.app.ext.setOnSingleClickListener
import com.elreren.app.ext.toSafeFileName
import com.elreren.app.http.entity.AudioDetailEntity
import com.elreren.app.http.entity.AudioDetailStateEntity
import com.elreren.app.ui.audio.AudioRecordExtendImgModel
import com.elreren.app.ui.audio.data.AudioRecordCacheManager
import com.elreren.app.ui.audio.translate.AudioRecordTranslateDialog
import com.elreren.app.ui.audio.translate.AudioRecordTranslateTargetModel
import com.elreren.app.ui.audio.uploader.UploadManager
import com.elreren.app.ui.audio.uploader.UploadStatus
import com.elreren.app.ui.audio.view.ImagePreviewPopupWindow
import com.elreren.app.ui.audio.view.ScrollTouchListener
import com.elreren.app.ui.detail.AudioDetailSpeakerTipIdManager
import com.elreren.app.ui.detail.AudioDetailViewModel
import com.elreren.app.ui.detail.OffsetSmoothScroller
import com.elreren.app.ui.detail.OnAudioDetailCallback
import com.elreren.app.ui.detail.share.AudioShareDialog
import com.elreren.app.ui.detail.share.AudioShareExportDialog
import com.elreren.app.ui.detail.share.AudioShareExportTypeEnum
import com.elreren.app.ui.detail.share.AudioShareLinkDialog
import com.elreren.app.ui.detail.share.AudioShareLinkExpiredType
import com.elreren.app.ui.detail.share.AudioShareLinkTypeEnum
import com.elreren.app.ui.detail.share.AudioShareTypeEnum
import com.elreren.app.ui.detail.speaker.AudioDetailSpeakerHistoryManager
import com.elreren.app.ui.detail.speaker.AudioDetailSpeakerTipPop
import com.elreren.app.ui.detail.speaker.AudioSpeakerRegDialog
import com.elreren.app.utils.DownloadUtils
import com.elreren.app.utils.LogUtils
import com.elreren.app.utils.PreferenceUtils
import com.elreren.app.utils.SP_SPEAKER_REG_TIP_SHOW
import com.elreren.app.utils.ShareUtils
import com.elreren.app.utils.TalkingDataAnalytics
import com.elreren.app.view.DownloadDialog
import com.elreren.app.view.Toasty
import kotlinx.coroutines.delay
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

class AudioTransferFragment : TCBaseFragment<FragmentAudioTransferBinding>() {

    /**
     * Set only by newInstance and updateDetailEntity. An instance built any other way throws
     * UninitializedPropertyAccessException when init reads it.
     */
    internal lateinit var detailEntity: AudioDetailEntity
    /**
     * Assigned in onAttach, which runs before init, so every listener wired in init can call it.
     */
    internal lateinit var onAudioDetailCallback: OnAudioDetailCallback
    /**
     * Set to true by showUploadFile. Until then uploadFail, uploadProgress and uploadSuccess do
     * nothing.
     */
    private var isShowUploadFile = false
    /**
     * Adapter position of the row for the current playback time or the last clicked word. It is -1
     * when no sentence starts at or before that time, and it drives both the anchor button and the
     * anchor icon.
     */
    private var targetAdapterPosition = 0
    private var isSearchIng = false
    private var isTouchSeekbar = false
    /**
     * Time of the last scroll that scrollToAdapterPosition accepted, used for its 100 ms throttle.
     */
    private var lastScrollTime = 0L
    /**
     * Original duration clamped to at least 1 ms in init.
     */
    private var totalTimeMillis = 1L
    /**
     * Built on the first clickShare and then reused, so the back buttons of the link and export
     * dialogs can reopen the same instance.
     */
    private var shareZxDialog: AudioShareDialog? = null
    private lateinit var offsetSmoothScroller: OffsetSmoothScroller
    /**
     * Replaced by every showExportDialog call.
     */
    internal var exportDialog: AudioShareExportDialog? = null
    private lateinit var speakerTipIdManager: AudioDetailSpeakerTipIdManager
    private lateinit var speakerHistoryManager: AudioDetailSpeakerHistoryManager
    /**
     * Passed to the progress animation when the process state is shown.
     */
    var isVipAutoZx = false
    internal val audioDetailViewModel: AudioDetailViewModel by viewModels()
    /**
     * Attached to the list in init and released in onDestroy.
     */
    private val scrollTouchListener = ScrollTouchListener()
    internal val transferAdapter = AudioTransferAdapter()

    companion object {
        // Only construction path that sets detailEntity before init reads it.
        fun newInstance(detailEntity: AudioDetailEntity): AudioTransferFragment {
            val fragment = AudioTransferFragment()
            fragment.detailEntity = detailEntity
            return fragment
        }
    }

    /**
     * Gives the viewModels() factory an empty extras set, so AudioDetailViewModel is built without
     * the fragment's default saved-state or application entries.
     */
    override val defaultViewModelCreationExtras: CreationExtras get() {
        return CreationExtras.Empty
    }

    override fun inflateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentAudioTransferBinding {
        return FragmentAudioTransferBinding.inflate(inflater)
    }

    @SuppressLint("SetTextI18n", "ClickableViewAccessibility")
    override fun init() {
        // A zero or negative duration becomes 1. For example, 0 gives 1 and 90000 stays 90000.
        totalTimeMillis =
            if (detailEntity.originalAudioDuration < 1L) 1L else detailEntity.originalAudioDuration

        speakerTipIdManager = AudioDetailSpeakerTipIdManager(requireContext())
        speakerHistoryManager = AudioDetailSpeakerHistoryManager(requireContext())

        offsetSmoothScroller = OffsetSmoothScroller(requireContext())
        // Must remain a LinearLayoutManager, because scrollToAdapterPosition and scrollToImage
        // cast to it without checking.
        bindingOrNull?.recyclerView?.layoutManager = LinearLayoutManager(context)
        bindingOrNull?.recyclerView?.adapter = transferAdapter
        transferAdapter.detailEntity = detailEntity

        bindingOrNull?.recyclerView?.setOnTouchListener(scrollTouchListener)

        // Each scroll changes the visible range, so the anchor icon is recomputed against
        // targetAdapterPosition.
        bindingOrNull?.recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                updateAnchorIcon()
            }
        })

        // Scrolls back to the row the playback or the last word click points at.
        bindingOrNull?.ivRvAnchor?.setOnSingleClickListener {
            scrollToAdapterPosition(targetAdapterPosition)
        }

        // A word click sets the adapter's highlight time to the word start and stores the row as
        // the target. It then scrolls there and asks the host to seek playback to the same
        // millisecond.
        transferAdapter.onWordClickListener = { position, sentenceEntity, sentenceWordEntity ->
            if (totalTimeMillis > 0L) {
                transferAdapter.currentTime = sentenceWordEntity.startMs.toLong()
                targetAdapterPosition = position
                scrollToAdapterPosition(position)
                onAudioDetailCallback.onAudioPlayChange(sentenceWordEntity.startMs)
            }
        }
        transferAdapter.onEditClickListener = {
            onAudioDetailCallback.onAudioEdit(it)
        }
        // The clicked value goes in as the speakerId, and performShowSpeakerRegTip moves the
        // matching entry to the top of the dialog list.
        transferAdapter.onSpeakerNameClick = { position ->
            performShowSpeakerRegTip(position)
        }
        transferAdapter.onImageClickListener = { previewImageList(it) }
        bindingOrNull?.audioTransferNoView?.getTransferButton()?.setOnSingleClickListener {
            onAudioDetailCallback.onAudioTransferClick()
        }
        // The navigator reports an index into transferAdapter.searchResultList.
        bindingOrNull?.searchNavView?.onSearchIndexChangedListener = {
            performSearchIndexChanged(it)
        }
        bindingOrNull?.audioTransferAnimateView?.getButtonRetryUpload()?.setOnSingleClickListener {
            onAudioDetailCallback.onAudioRetryUploadClick()
        }
        bindingOrNull?.buttonRetryTransfer?.setOnSingleClickListener {
            onAudioDetailCallback.onAudioTransferClick()
        }
        // Scrolls to the sentence row whose image list contains the clicked image.
        transferAdapter.onImageClick = { imgModel, _ ->
            scrollToImage(imgModel)
        }
        // Upload events are collected before the first render, so a later showUploadFile can react
        // to them.
        fileUploadListen()
        renderMarker(detailEntity)
        renderUIByZxState(detailEntity.state)
        // The process state also shows the animation's last step, on top of what showZxProcess
        // does.
        if (detailEntity.state == "process") {
            bindingOrNull?.audioTransferAnimateView?.showLastStep()
        }
    }

    override fun loadData() {}

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement OnAudioDetailCallback fails at attach time, not later at
        // the first click.
        onAudioDetailCallback = (context as? OnAudioDetailCallback) ?: throw RuntimeException(
            "Activity必须实现OnAudioTransferClickListener"
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the touch listener and forgets the speaker names gathered by
        // performShowSpeakerRegTip.
        scrollTouchListener.onDestroy()
        speakerHistoryManager.clearNames()
    }

    override fun onPause() {
        super.onPause()
        // isPageFullShow returns false while paused, so delayed tip checks do nothing off screen.
        isVisibleToUser = false
    }

    override fun onResume() {
        super.onResume()
        isVisibleToUser = true
        // Every resume re-runs the delayed speaker tip check.
        showTipPop()
    }

    fun renderMarker(entity: AudioDetailEntity) {
        // Passes the entity's marker list to the adapter, which renders it.
        transferAdapter.aiHjRecordMarkReqList = entity.aiHjRecordMarkReqList
    }

    /**
     * Only this overload forwards the server's remaining time. Calls that pass just the state
     * string get the default of 0.
     */
    fun renderUIByZxState(stateEntity: AudioDetailStateEntity) {
        renderUIByZxState(stateEntity.state, stateEntity.stateRemainingTime)
    }

    /**
     * "waitzx" and "no" both show the waiting panel. Any other unlisted string leaves the panels
     * as they are.
     */
    private fun renderUIByZxState(state: String, stateRemainingTime: Int = 0) {
        when (state) {
            "success" -> {
                showSuccess()
            }

            "waitzx" -> {
                showWaitZx()
            }

            "process" -> {
                showZxProcess(stateRemainingTime)
            }

            "no" -> {
                showWaitZx()
            }

            "fail" -> {
                showZxFail()
            }

            else -> {}
        }
    }

    /**
     * 显示已完成转写
     */
    private fun showSuccess() {
        LogUtils.i(TAG, "showSuccess")
        // Each show function makes exactly one of the four panels visible and hides the other
        // three.
        bindingOrNull?.audioTransferSuccessView?.VISIBLE()
        bindingOrNull?.audioTransferNoView?.GONE()
        bindingOrNull?.audioTransferAnimateView?.GONE()
        bindingOrNull?.audioTransferFailView?.GONE()
    }

    /**
     * 显示未开始转写，和显示文件未上传成功、未开始转写
     */
    private fun showWaitZx() {
        LogUtils.i(TAG, "showWaitZx")
        bindingOrNull?.audioTransferNoView?.VISIBLE()
        bindingOrNull?.audioTransferSuccessView?.GONE()
        bindingOrNull?.audioTransferAnimateView?.GONE()
        bindingOrNull?.audioTransferFailView?.GONE()
    }

    /**
     * 显示转写失败
     */
    private fun showZxFail() {
        LogUtils.i(TAG, "showZxFail")
        bindingOrNull?.audioTransferFailView?.VISIBLE()
        bindingOrNull?.audioTransferSuccessView?.GONE()
        bindingOrNull?.audioTransferNoView?.GONE()
        bindingOrNull?.audioTransferAnimateView?.GONE()
    }

    /**
     * 显示正在进行中转写
     */
    @SuppressLint("SetTextI18n")
    private fun showZxProcess(stateRemainingTime: Int) {
        LogUtils.i(TAG, "showZxProcess")
        bindingOrNull?.audioTransferAnimateView?.VISIBLE()
        bindingOrNull?.audioTransferSuccessView?.GONE()
        bindingOrNull?.audioTransferNoView?.GONE()
        bindingOrNull?.audioTransferFailView?.GONE()
        // A positive value is shown as is, so 3 gives the 3-minute text. A value of 0 or less
        // falls back to the fixed 8-minute text.
        val remainText = if (stateRemainingTime > 0) {
            "正在精准转写中，预计需要${stateRemainingTime}分钟"
        } else {
            "正在精准转写中，预计需要8分钟"
        }
        bindingOrNull?.audioTransferAnimateView?.start(isVipAutoZx)
        bindingOrNull?.audioTransferAnimateView?.getTvZxRemainTime()?.text = remainText
    }

    private fun showTipPop() {
        // After a 300 ms delay, and only if the page is fully shown and the state is "success",
        // the speaker dialog opens once per record id. The id is stored by
        // performShowSpeakerRegTip when the dialog is shown. The one-time bubble check follows.
        lifecycleScope.launch {
            delay(300)
            if (isPageFullShow() && detailEntity.state == "success") {
                if (!speakerTipIdManager.containsId(detailEntity.id)) {
                    performShowSpeakerRegTip()
                }
                tryShowSpeakerTipPop()
            }
        }
    }

    /**
     * 说话人提示气泡只显示一次
     */
    private fun tryShowSpeakerTipPop() {
        if (PreferenceUtils.getBoolean(SP_SPEAKER_REG_TIP_SHOW, false)) return
        // The flag is written before the list and the visibility are checked, so an attempt that
        // shows nothing still uses up the single showing.
        PreferenceUtils.putBoolean(SP_SPEAKER_REG_TIP_SHOW, true)
        lifecycleScope.launch {
            val childCount = bindingOrNull?.recyclerView?.childCount ?: 0
            if (childCount > 1) {
                // Takes the second attached child, which is the second visible row and not
                // necessarily adapter position 1.
                val childView = bindingOrNull?.recyclerView?.getChildAt(1)
                val speakerNameView = childView?.findViewById<TextView>(R.id.tv_speaker_name)
                if (speakerNameView != null && isPageFullShow()) {
                    AudioDetailSpeakerTipPop.show(speakerNameView)
                }
            }
        }
    }

    private fun performShowSpeakerRegTip(speakerId: Int = -1) {
        // Needs the "success" state and both adapter entities. Without them the method returns
        // without touching the tip id or the name history.
        if (detailEntity.state != "success" || transferAdapter.detailEntity == null || transferAdapter.zxEntity == null) return
        val regDataList =
            audioDetailViewModel.convertToSpeakerRegData(
                detailEntity.id, transferAdapter.zxEntity!!
            )
        if (regDataList.isEmpty()) return
        val isAllGiveName = regDataList.all { it.userName.isNotBlank() }
        // Every non-blank name goes into the history, even when the dialog is not shown
        // afterwards.
        regDataList.filter { it.userName.isNotBlank() }.forEach { speakerHistoryManager.addName(it.userName) }
        if (speakerId != -1) {
            // Moves the clicked speaker to the front. For speaker ids [2, 5, 7] and speakerId 5,
            // the list becomes [5, 2, 7]. An unknown id leaves the order unchanged.
            val index = regDataList.indexOfFirst {it.speakerId == speakerId}
            if (index != -1) regDataList.add(0, regDataList.removeAt(index))
        }
        if (isPageFullShow()) {
            // Storing the id here stops showTipPop from opening the dialog again for this record.
            // A confirm with an empty list only dismisses; otherwise the loading view covers the
            // addSpeaker call.
            speakerTipIdManager.addId(detailEntity.id)
            AudioSpeakerRegDialog(requireActivity(), transferAdapter.detailEntity!!.recordingUrl ?: "")
                .setTitleSpan(isAllGiveName).setListData(regDataList).setConfirmButton { dialog, dataList ->
                    if (dataList.isEmpty()) dialog.dismiss()
                    else { showLoading(); audioDetailViewModel.addSpeaker(dataList, PerformShowSpeakerRegTipCallback(this, dialog)) }
                }
                .show()
        }
    }

    private fun isPageFullShow(): Boolean {
        // Returns true only while resumed and with the root's on-screen x at 0. A root shifted
        // sideways to x = 120 returns false. If the binding is null the array stays [0, 0], and
        // the method returns true.
        if (!isVisibleToUser) return false
        val localPosition = IntArray(2)
        bindingOrNull?.root?.getLocationOnScreen(localPosition)
        return localPosition[0] == 0
    }

    private fun previewImageList(entity: AudioRecordExtendImgModel) {
        // Entries are copied, so indexOf matches by equality. A null image list opens no preview,
        // and an image that matches nothing passes -1 as the start index.
        val imageList = detailEntity.aiHjRecordImgReqList?.map { it.copy() } ?: return
        val index = imageList.indexOf(entity)
        ImagePreviewPopupWindow(
            requireActivity(),
            imageList,
            index,
            { item, _ ->
                if (AudioRecordCacheManager.get(detailEntity.id) != null) {
                    // Locally cached records lose the image only from the cache, and the host is
                    // told right away with no server call. Other records delete through
                    // deleteExtend, and the host is told only when that succeeds.
                    val cacheList = AudioRecordCacheManager.get(detailEntity.id)
                        ?.aiHjRecordImgReqList?.toMutableList()
                    cacheList?.remove(item)
                    AudioRecordCacheManager.updateImageList(detailEntity.id, cacheList?.toList())
                    onAudioDetailCallback.onAudioImageDelete()
                    return@ImagePreviewPopupWindow
                }
                audioDetailViewModel.deleteExtend(item.extendId) { result ->
                    if (result) {
                        onAudioDetailCallback.onAudioImageDelete()
                    }
                }
            },
            { fileUrl ->
                onAudioDetailCallback.onAudioImageDownload(fileUrl)
            }
        ).showAtLocation(bindingOrNull?.root, Gravity.NO_GRAVITY, 0, 0)
    }

    private fun performSearchIndexChanged(index: Int) {
        // There is no bounds check, so the index must lie inside searchResultList. The +1 turns
        // the sentence index into its adapter row.
        val entity = transferAdapter.searchResultList[index]
        val sentencePosition = entity.sentenceListIndex
        transferAdapter.currentSearchResult = entity
        scrollToAdapterPosition(sentencePosition + 1)
    }

    private fun scrollToAdapterPosition(adapterPosition: Int) {
        // The anchor is refreshed first, so it updates even when the scroll itself is skipped.
        updateAnchorIcon()
        if (adapterPosition < 0) return
        val currentTimeMillis = System.currentTimeMillis()
        // Calls that come within 100 ms of the last accepted scroll are dropped. The timestamp
        // changes only when a call passes this check.
        if (currentTimeMillis - lastScrollTime < 100) return
        lastScrollTime = currentTimeMillis
        val layoutManager = bindingOrNull?.recyclerView?.layoutManager as LinearLayoutManager
        val first = layoutManager.findFirstVisibleItemPosition()
        val last = layoutManager.findLastVisibleItemPosition()
        // Rows strictly inside the visible range are not scrolled. With first = 3 and last = 8,
        // positions 4 to 7 stay put, while 3 and 8, which may be only partly visible, still
        // scroll.
        if (adapterPosition in (first + 1)..<last) return
        // One scroller instance is reused. Setting a new target and restarting it replaces the
        // previous smooth scroll.
        offsetSmoothScroller.targetPosition = adapterPosition
        layoutManager.startSmoothScroll(offsetSmoothScroller)
    }

    private fun scrollToImage(extendImgModel: AudioRecordExtendImgModel) {
        val list = transferAdapter.zxEntity?.resultDetail ?: ArrayList()
        val index =
            list.indexOfFirst {sentence -> sentence.imgList.contains(extendImgModel)}
        // Images found in no sentence do nothing. Otherwise the row is the sentence index plus 1.
        if (index == -1) return
        val position = index + 1
        val linearLayoutManager = bindingOrNull?.recyclerView?.layoutManager as LinearLayoutManager
        offsetSmoothScroller.targetPosition = position
        // This snap value stays on the shared scroller, so later scrollToAdapterPosition calls use
        // it too. This path bypasses the 100 ms throttle.
        offsetSmoothScroller.mVerticalSnapPreference = 1
        linearLayoutManager.startSmoothScroll(offsetSmoothScroller)
    }

    private fun findAdapterPosition(time: Long): Int {
        val list = transferAdapter.zxEntity?.resultDetail
        val index = list?.let {
            if (list.isEmpty()) return@let -1
            // Scans backwards and returns the row of the highest-indexed sentence starting at or
            // before the time. With ascending starts [0, 5000, 12000], time 7000 hits i = 1 and
            // returns 2, while a time before the first start returns -1.
            for (i in list.indices.reversed()) {
                if (list[i].startTime <= time) return@let (i + 1)
            }
            return@let -1
        } ?: -1
        return index
    }

    fun updateAnchorIcon() {
        val resultDetail = transferAdapter.zxEntity?.resultDetail
        // The icon is hidden when there are no sentences or no target. A layout manager of another
        // type returns early and leaves the icon as it was.
        if (!resultDetail.isNullOrEmpty() && targetAdapterPosition >= 0 && !isTouchSeekbar) {
            val layoutManager =
                bindingOrNull?.recyclerView?.layoutManager as? LinearLayoutManager ?: return
            val first = layoutManager.findFirstVisibleItemPosition()
            val last = layoutManager.findLastVisibleItemPosition()
            // Points down when the target is below the last visible row and up when it is above
            // the first. With first = 2, last = 6 and target 9 it shows the down icon.
            if (last < targetAdapterPosition) {
                bindingOrNull?.ivRvAnchor?.VISIBLE()
                bindingOrNull?.ivRvAnchor?.setImageResource(R.drawable.anchor_scroll_down)
            } else if (first > targetAdapterPosition) {
                bindingOrNull?.ivRvAnchor?.VISIBLE()
                bindingOrNull?.ivRvAnchor?.setImageResource(R.drawable.anchor_scroll_top)
            } else {
                bindingOrNull?.ivRvAnchor?.GONE()
            }
            return
        }
        bindingOrNull?.ivRvAnchor?.GONE()
    }

    internal fun uploadFail() {
        // Each upload handler shows the animation panel and hides the success and waiting panels.
        // The fail panel is left as it is.
        if (isShowUploadFile) {
            bindingOrNull?.audioTransferAnimateView?.VISIBLE()
            bindingOrNull?.audioTransferSuccessView?.GONE()
            bindingOrNull?.audioTransferNoView?.GONE()
            bindingOrNull?.audioTransferAnimateView?.uploadFail()
        }
    }

    internal fun uploadProgress(progress: Int) {
        if (isShowUploadFile) {
            bindingOrNull?.audioTransferAnimateView?.VISIBLE()
            bindingOrNull?.audioTransferSuccessView?.GONE()
            bindingOrNull?.audioTransferNoView?.GONE()
            bindingOrNull?.audioTransferAnimateView?.uploadProgress(progress)
        }
    }

    internal fun uploadSuccess() {
        if (isShowUploadFile) {
            bindingOrNull?.audioTransferAnimateView?.VISIBLE()
            bindingOrNull?.audioTransferSuccessView?.GONE()
            bindingOrNull?.audioTransferNoView?.GONE()
            bindingOrNull?.audioTransferAnimateView?.uploadSuccess()
        }
    }

    fun clickTranslate() {
        // Translation is offered only in the "success" state. Both dialog actions dismiss the
        // dialog before starting their request.
        if (detailEntity.state == "success") {
            val translateDialog = AudioRecordTranslateDialog(requireActivity())
            translateDialog.onStartTranslateClick = { target ->
                translateDialog.dismiss(); startTranslate(target)
            }
            translateDialog.onCloseTranslateClick = { translateDialog.dismiss(); closeTranslate() }
            translateDialog.show()
        } else Toasty.show("精准转写完成后可用")
    }

    internal fun startTranslate(targetModel: AudioRecordTranslateTargetModel) {
        // An absent source language is sent as an empty string. Only an accepted request notifies
        // the host and starts polling with the returned task id.
        audioDetailViewModel.transAsync(
            detailEntity.id, detailEntity.translateFrom?: "",
            targetModel.language
        ) { result, taskId ->
            if (result) {
                onAudioDetailCallback.onAudioTranslateStart()
                qryTranslate(taskId)
            }
        }
    }

    internal fun qryTranslate(taskId: String) {
        // When the task is done, the host is notified and the detail is fetched again. Otherwise
        // qryTranslateAfterDelay runs in lifecycleScope, so polling ends when that scope is
        // cancelled.
        audioDetailViewModel.transQry(taskId) { result ->
            if (result) {
                Toasty.show("翻译已完成")
                onAudioDetailCallback.onAudioTranslateFinish()
                audioDetailViewModel.getAudioDetail(detailEntity.id, QryTranslateEntityCallback(this))
            } else { lifecycleScope.launch { qryTranslateAfterDelay(taskId) } }
        }
    }

    internal fun closeTranslate() {
        // After a successful close, the detail is fetched again through
        // CloseTranslateDetailCallback.
        audioDetailViewModel.closeTranslate(detailEntity.id) { result ->
            if (result) {
                Toasty.show("已关闭翻译")
                audioDetailViewModel.getAudioDetail(detailEntity.id, CloseTranslateDetailCallback(this))
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun updateSeekBarAndTime(currentTime: Long) {
        // The target is updated before scrolling, so the anchor refresh inside
        // scrollToAdapterPosition already uses the new row. The scroll may still be throttled or
        // skipped.
        targetAdapterPosition = findAdapterPosition(currentTime)
        scrollToAdapterPosition(targetAdapterPosition)
        transferAdapter.currentTime = currentTime
    }

    fun updateDetailEntity(entity: AudioDetailEntity) {
        // The panel is re-rendered from the state string alone, so a process state shows the
        // default 8-minute text. The speaker tip check then runs again.
        detailEntity = entity
        transferAdapter.detailEntity = entity
        renderUIByZxState(entity.state)
        showTipPop()
    }

    fun showUploadFile() {
        // Switches the animation panel to upload mode and enables the three upload handlers.
        isShowUploadFile = true
        bindingOrNull?.audioTransferAnimateView?.VISIBLE()
        bindingOrNull?.audioTransferSuccessView?.GONE()
        bindingOrNull?.audioTransferNoView?.GONE()
        bindingOrNull?.audioTransferFailView?.GONE()
        bindingOrNull?.audioTransferAnimateView?.showUploadFile()
        bindingOrNull?.audioTransferAnimateView?.getTvZxRemainTime()?.text = "正在精准转写中，预计需要8分钟"
    }

    private fun fileUploadListen() {
        lifecycleScope.launch {
            // The id is captured once. If updateDetailEntity later swaps the entity, the collector
            // still gets the original id. collect suspends until lifecycleScope is cancelled.
            val recordId = detailEntity.id
            UploadManager.globalStatusFlow.collect(FileUploadListenCollector(recordId, this@AudioTransferFragment))
        }
    }

    /**
     * 搜索关键词，并显示搜索结果导航
     */
    fun doSearch(searchQuery: String) {
        // Only the empty string is ignored, so a blank query still searches. When zxEntity is
        // null, nothing changes except the flag.
        if (searchQuery.isEmpty()) return
        isSearchIng = true
        transferAdapter.zxEntity?.let {
            val list = audioDetailViewModel.searchKeyword(searchQuery, it)
            transferAdapter.searchResultList = list
            if (list.isEmpty()) {
                bindingOrNull?.searchNavView?.INVISIBLE()
                Toasty.show("未搜索到结果")
            } else {
                bindingOrNull?.searchNavView?.VISIBLE()
                Toasty.show("已检索到${list.size}条内容")
            }
            // The navigator gets the same list that the adapter highlights, even when it is empty.
            bindingOrNull?.searchNavView?.setSearchResult(list)
        }
    }

    /**
     * 取消搜索，隐藏搜索结果导航
     */
    fun cancelSearch() {
        // Clears the adapter's results with a new empty list and hides the navigator.
        isSearchIng = false
        bindingOrNull?.searchNavView?.INVISIBLE()
        transferAdapter.searchResultList = ArrayList()
    }

    /**
     * 点击分享
     */
    fun clickShare() {
        if (detailEntity.state == "success") {
            // The dialog and its item handler are built once. Later calls only show it again.
            if (shareZxDialog == null) {
                shareZxDialog = AudioShareDialog(requireContext()).apply {
                    onShareItemClick = {
                        when (it) {
                            AudioShareTypeEnum.link -> {
                                shareZxDialog?.dismiss()
                                showShareLinkDialog()
                            }

                            AudioShareTypeEnum.word -> {
                                shareZxDialog?.dismiss()
                                showExportDialog(AudioShareExportTypeEnum.word)
                                shareClickAnalytic("word")
                            }

                            AudioShareTypeEnum.txt -> {
                                shareZxDialog?.dismiss()
                                showExportDialog(AudioShareExportTypeEnum.txt)
                                shareClickAnalytic("txt")
                            }

                            AudioShareTypeEnum.audio -> {
                                shareZxDialog?.dismiss()
                                // This local DownloadDialog shadows the exportDialog field. It is
                                // shown before the download starts and handed to the download
                                // callback.
                                val exportDialog = DownloadDialog(requireContext())
                                exportDialog.show()
                                DownloadUtils.downloadFileToCache(
                                    requireContext(),
                                    detailEntity.recordingUrl ?: "",
                                    detailEntity.recordingName.toSafeFileName(),
                                    ClickShareDownloadCallback(exportDialog, this@AudioTransferFragment)
                                )
                                shareClickAnalytic("音频")
                            }

                            else -> {}
                        }
                    }
                }
            }
            shareZxDialog?.show()
        } else Toasty.show("精准转写完成后可用")
    }

    private fun showShareLinkDialog() {
        val shareLinkDialog = AudioShareLinkDialog(requireContext())
        // A mutable holder shared by the lambdas and the expiry callback, so a changed expiry
        // applies to every later channel click. It starts at sevenDay.
        val expiredType = Ref.ObjectRef<AudioShareLinkExpiredType>()
        expiredType.element = AudioShareLinkExpiredType.sevenDay
        shareLinkDialog.onExpiredLayoutClick = ShowShareLinkExpiredDialogCallback(shareLinkDialog, this, expiredType)
        shareLinkDialog.onBackClick = {
            shareZxDialog?.show()
        }
        // Each channel generates its own link and passes it to a callback object specific to that
        // channel. Only copy and more record an analytics event here.
        shareLinkDialog.onWxClick = { sumAudio, sumFile ->
            generateShareLink(expiredType.element, sumAudio, sumFile, ShowShareLinkWeChatCallback(this))
        }
        shareLinkDialog.onPYQClick = { sumAudio, sumFile ->
            generateShareLink(expiredType.element, sumAudio, sumFile, ShowShareLinkMomentsCallback(this))
        }
        shareLinkDialog.onCopyLinkClick = { sumAudio, sumFile ->
            generateShareLink(expiredType.element, sumAudio, sumFile, ShowShareLinkCopyCallback(this, shareLinkDialog))
            shareClickAnalytic("复制链接")
        }
        shareLinkDialog.onMoreClick = { sumAudio, sumFile ->
            generateShareLink(expiredType.element, sumAudio, sumFile, ShowShareLinkTextCallback(this, shareLinkDialog))
            shareClickAnalytic("更多渠道")
        }
        shareLinkDialog.show()
    }

    internal fun shareClickAnalytic(shareWay: String) {
        // Records one analytics event with the share channel as its parameter.
        TalkingDataAnalytics.onEvent(
            requireContext(),
            "transcription_share_click",
            mapOf("share_way" to shareWay)
        )
    }

    private fun generateShareLink(
        type: AudioShareLinkExpiredType,
        withAudio: Boolean,
        withDownload: Boolean,
        callback: (String) -> Unit
    ) {
        val entity = detailEntity
        // The loading view is dismissed on every path: on server failure, and after shortening
        // whether it succeeds or fails.
        showLoading("链接生成中")
        // One timestamp is read once and sent both to the server registration and to the URL
        // builder.
        val currentTimeMillis = System.currentTimeMillis()
        audioDetailViewModel.generateShareLink(
            entity.id,
            entity.recordingNo ?: "",
            AudioShareLinkTypeEnum.transfer,
            type,
            currentTimeMillis
        ) {
            if (it) {
                // The URL is built from detailEntity as it is when the callback runs, while the
                // server call used the entity captured at the start.
                val shareUrl = ShareUtils.generateZxShareUrl(
                    detailEntity.recordingNo ?: "", withAudio, withDownload, currentTimeMillis
                )
                audioDetailViewModel.shortLinkGen(shareUrl) { result, url ->
                    if (result) callback(url)
                    else Toasty.showError(url)
                    dismissLoading()
                }
            } else {
                dismissLoading()
            }
        }
    }

    private fun showExportDialog(exportType: AudioShareExportTypeEnum) {
        // A new dialog is built each time. The translate option depends on isTranslate being
        // exactly "1".
        exportDialog = AudioShareExportDialog(
            requireContext(),
            detailEntity.isTranslate == "1",
            exportType
        ).apply {
            // The dialog gets the result entity only when one is loaded.
            transferAdapter.zxEntity?.let {
                setDetailEntity(it)
            }
            onExportClick = { type, categorys ->
                export(type, categorys)
            }
            onBackClick = {
                shareZxDialog?.show()
            }
        }
        exportDialog?.show()
    }

    private fun export(
        type: AudioShareExportTypeEnum,
        aiHjExportSelEnum: ArrayList<String>
    ) {
        // The progress dialog appears before the export request. It is dismissed on failure, or
        // handed to the download callback on success.
        val exportDialog = DownloadDialog(requireContext())
        exportDialog.show()
        audioDetailViewModel.export(
            detailEntity.id,
            type,
            aiHjExportSelEnum
        ) { result, url ->
            if (result) {
                // Downloads the server's export URL into the cache under the recording name made
                // file-safe.
                DownloadUtils.downloadFileToCache(
                    requireContext(),
                    url,
                    detailEntity.recordingName.toSafeFileName(),
                    ExportDownloadCallback(exportDialog, this)
                )
            } else {
                exportDialog.dismiss()
            }
        }
    }

    internal fun shareToWx(shortUrl: String, toTimeLine: Boolean) {
        val title = detailEntity.recordingName
        var desc = detailEntity.resume
        // A null or empty summary is replaced by the fixed card description. The title is always
        // the recording name.
        if (desc.isNullOrEmpty()) desc = "点击卡片即可查看完整内容。"
        ShareUtils.shareToWeChatWebpage(
            requireContext(), shortUrl, title, desc, toTimeLine
        )
    }
}
