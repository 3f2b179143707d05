/*
 * Shows one recording's detail screen: it reads the recording id from the launching Intent, loads
 * the recording, and drives the transcript list, seek bar, player and the transcription, share,
 * export and summary dialogs from that data. init wires the listeners and then starts three
 * requests (detail, scene list, user rights), each of which retries every 3 seconds on failure.
 * getDetail stores detailEntity and totalTimeMillis, and refreshUiByState picks a layout from the
 * state string; for pending states it schedules another getDetail, so the screen keeps polling
 * until the state settles. Playback time flows from AudioDetailPlayer's time listener into the
 * seek bar, findHighlightedWord and scrollToHighlightedWord, while user seeks go the other way
 * through makeSeekbarTime. The shared ZX_ING_IDS set turns a stale "no" or "waitzx" state into
 * "process".
 */
package com.elreren.app.ui.detail

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.Gravity
import android.view.inputmethod.EditorInfo
import android.widget.SeekBar
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import com.elreren.app.COLOR_ERROR
import com.elreren.app.ZX_ING_IDS
import com.elreren.app.EVENT_RECORD_ALL_REFRESH
import com.elreren.app.EVENT_RECORD_IMPORT_REFRESH
import com.elreren.app.EVENT_RECORD_REALTIME_REFRESH
import com.elreren.app.MessageEvent
import com.elreren.app.PrivacyDialog
import com.elreren.app.R
import com.elreren.app.isAgreePrivacy
import com.elreren.app.copyTextToClipboard
import com.elreren.app.generateShareZxText
import com.elreren.app.utils.ShareUtils.shareFile
import com.elreren.app.utils.ShareUtils.shareText
import com.elreren.app.base.TCBaseActivity
import com.elreren.app.databinding.ActivityAudioDetailBinding
import com.elreren.app.ext.VISIBLE
import com.elreren.app.ext.INVISIBLE
import com.elreren.app.ext.GONE
import com.elreren.app.ext.setOnSingleClickListener
import com.elreren.app.ext.millisecondFormatTime
import com.elreren.app.ext.millisecondFormatTimeDefault
import com.elreren.app.http.entity.AudioDetailEntity
import com.elreren.app.http.entity.AudioDetailSentenceEntity
import com.elreren.app.http.entity.AudioDetailWordEntity
import com.elreren.app.http.entity.AudioSummaryTemplateEntity
import com.elreren.app.http.entity.AudioZxSceneEntity
import com.elreren.app.http.entity.UserVipAiHjInterestsResp
import com.elreren.app.ui.audio.AudioRecordExtendImgModel
import com.elreren.app.ui.audio.AudioRecordExtendMarkerModel
import com.elreren.app.ui.audio.AsrExtendMarkerModel
import com.elreren.app.ui.audio.view.ImagePreviewPopupWindow
import com.elreren.app.ui.audio.view.ScrollTouchListener
import com.elreren.app.ui.audio.uploader.UploadManager
import com.elreren.app.ui.audio.data.UploadFilePathStorage
import com.elreren.app.ui.audio.service.AudioRecordManager
import com.elreren.app.ui.detail.mark.AudioDetailMakerPop
import com.elreren.app.ui.detail.share.*
import com.elreren.app.ui.detail.view.AudioDetailSpeedPop
import com.elreren.app.ui.detail.speaker.*
import com.elreren.app.ui.detail.view.AudioSummaryTemplatePop
import com.elreren.app.ui.login.LoginActionInterceptor
import com.elreren.app.ui.login.LoginUserViewModel
import com.elreren.app.ui.summary.AudioSummaryActivity
import com.elreren.app.ui.detail.summary.AudioSummaryViewModel
import com.elreren.app.ui.vip.VipViewModel
import com.elreren.app.utils.DownloadUtils
import com.elreren.app.utils.KeyboardUtils
import com.elreren.app.utils.LogReport
import com.elreren.app.utils.LogUtils
import com.elreren.app.utils.PageRouter
import com.elreren.app.utils.PreferenceUtils
import com.elreren.app.utils.SP_AUDIO_PLAY_REMIND
import com.elreren.app.utils.SP_SPEAKER_REG_TIP_SHOW
import com.elreren.app.utils.TalkingDataAnalytics
import com.elreren.app.view.CustomDialog
import com.elreren.app.view.DownloadDialog
import com.elreren.app.view.InputDialog
import com.elreren.app.view.SmoothDotAnimation
import com.elreren.app.view.Toasty
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import java.io.File
import kotlin.math.roundToInt

/**
 * Detail screen for one recording; audioPlayer, adapter, the scroller and the speaker managers are
 * lateinit and are only valid once init has run.
 */
class AudioDetailActivity : TCBaseActivity<ActivityAudioDetailBinding>() {

    /**
     * Recording id from the "id" Intent extra, 0 when absent; it keys the detail, transcription,
     * export and summary requests as well as UploadFilePathStorage and ZX_ING_IDS.
     */
    private var id = 0

    private val viewModel by viewModels<AudioDetailViewModel>()
    private val vipViewModel by viewModels<VipViewModel>()

    private val summaryViewModel by viewModels<AudioSummaryViewModel>()
    private val loginUserViewModel by viewModels<LoginUserViewModel>()

    /**
     * Its isUserTouching flag stops the time listener from moving the seek bar and list while the
     * user drags the transcript.
     */
    private val scrollTouchListener = ScrollTouchListener()

    /**
     * Created in init and released in onDestroy, so player callbacks only fire between those two
     * points.
     */
    internal lateinit var audioPlayer: AudioDetailPlayer

    /**
     * Null until the first successful getDetail; showZxDialog, the share paths and the marker
     * button all check for it before acting.
     */
    internal var detailEntity: AudioDetailEntity? = null//音频详情
    private var audioZxSceneList: List<AudioZxSceneEntity>? = null//场景类型
    private var vipAiHjInterestsResp: UserVipAiHjInterestsResp? = null//用户权益
    private var audioZxLanguageList = AudioZxTransferDialog.kAudioZxLanguageList//转写语言

    internal lateinit var adapter: AudioDetailListAdapter

    /**
     * Built lazily by showWaitZx and reused; every other state view dismisses it.
     */
    private var zxPop: AudioDetailZxPop? = null//转写入口弹窗

    /**
     * 音频总时长
     */
    internal var totalTimeMillis = 0L

    /**
     * Built once in showShareZxDialog and kept so the link and export dialogs can reopen it from
     * their back buttons.
     */
    private var shareZxDialog: AudioShareDialog? = null
    internal var exportDialog: AudioShareExportDialog? = null

    internal var currentSpeed = 1.0f

    /**
     * True between onStartTrackingTouch and onStopTrackingTouch, so player ticks don't move the
     * thumb under the user's finger.
     */
    private var isTouchSeekbar = false

    /**
     * Timestamp of the last programmatic scroll, used by scrollToHighlightedWord to drop requests
     * that come less than 300 ms apart.
     */
    private var lastScrollTime = 0L

    /**
     * Set when a search is submitted and cleared on cancel; while true, playback no longer moves
     * the seek bar or the highlighted word, so the search results stay in view.
     */
    private var isSearchIng = false

    private lateinit var offsetSmoothScroller: OffsetSmoothScroller

    private lateinit var speakerTipIdManager: AudioDetailSpeakerTipIdManager

    private lateinit var speakerHistoryManager: AudioDetailSpeakerHistoryManager

    private var summaryTemplateList: List<AudioSummaryTemplateEntity>? = null

    private var summaryTextDotAnimation: SmoothDotAnimation? = null

    private var summaryTemplatePop: AudioSummaryTemplatePop? = null

    /**
     * 分享点击事件上报
     */
    internal fun shareClickAnalytic(shareWay: String) {
        // Every share channel reports through this one event, with the channel label as the only
        // parameter.
        TalkingDataAnalytics.onEvent(this, "transcription_share_click", mapOf(
            "share_way" to shareWay,
        ))
    }

    override fun inflateViewBinding(): ActivityAudioDetailBinding {
        return ActivityAudioDetailBinding.inflate(layoutInflater)
    }

    override fun getPageName(): String {
        return "音频详情页"
    }

    /**
     * 显示转写弹窗
     */
    private fun showZxDialog() {
        // Transcription needs the detail, the scene list and the user's rights, and the last two
        // load on their own retry loops, so any of them can still be null here; each missing one
        // shows a toast and stops.
        val detail = detailEntity
        if (detail == null) {
            Toasty.show("网络请求失败，请稍后再试")
            return
        }
        val zxSceneList = audioZxSceneList
        if (zxSceneList == null) {
            Toasty.show("网络请求失败，请稍后再试")
            return
        }
        if (vipAiHjInterestsResp == null) {
            Toasty.show("权益获取失败，请稍后再试")
            return
        }
        val vipAiHjInterestsResp = vipAiHjInterestsResp!!
        // Duration check against the remaining allowance, in whatever unit both fields share: for
        // example a 600 recording against 300 remaining opens the limit dialog and logs the reason
        // instead of opening the transfer dialog.
        if (detail.originalAudioDuration > vipAiHjInterestsResp.remainingDuration) {
            VipRightLimitDialog(this).setDurationLimit().show()
            TalkingDataAnalytics.onEvent(
                this,
                "transcription_end",
                mapOf("reason" to "精转时长不足")
            )
            return
        }
        // A null source language is passed as an empty string, and the full detail goes along with
        // the duration.
        val tZxDialog = AudioZxTransferDialog(
            this, detail.translateFrom ?: "", zxSceneList, vipAiHjInterestsResp,
            detail.originalAudioDuration.toLong(), detail
        )
        // Closing without submitting is logged as an abandoned transcription before the dialog is
        // dismissed.
        tZxDialog.ivClose.setOnSingleClickListener {
            TalkingDataAnalytics.onEvent(
                this,
                "transcription_end",
                mapOf("reason" to "精转时长足够但没有开始")
            )
            tZxDialog.dismiss()
        }
        // A null language or scene from the dialog becomes an empty string for submitZxTransfer;
        // the third argument is ignored.
        tZxDialog.onSubmitClick = { language, scene, _ ->
            tZxDialog.dismiss()
            submitZxTransfer(language?.language ?: "", scene?.scene ?: "")
        }
        tZxDialog.show()
    }

    /**
     * 提交转写
     */
    internal fun submitZxTransfer(language: String, scene: String) {
        // If the recording URL is still empty, meaning the upload has not finished, a background
        // upload of the local file starts first. A null URL skips this step, and the transcription
        // request below is sent whether or not a file was found.
        val detailEntity = detailEntity
        //录音文件未上传完成 需要先上传再转写
        if (detailEntity != null &&
            detailEntity.recordingUrl?.isEmpty() == true
        ) {

            // Logs each stored upload path, for diagnosis only.
            UploadFilePathStorage.getAllFilePaths().forEach {
                LogUtils.i(TAG, "提交转写 遍历 ${it}")
            }

            // A missing path becomes File(""), which does not exist, so control falls through to
            // the error log.
            val path = UploadFilePathStorage.getFilePath(id) ?: ""
            val file = File(path)
            if (file.exists()) {
                LogUtils.i(TAG, "提交转写 id=${id} 找到本地文件&开始后台上传")
                //录音文件提交转写
                UploadManager.uploadFile(id, file)
            } else {
                LogUtils.e(TAG, "提交转写 id=${id} 本地没找到音频文件")
                LogReport.Error("提交转写 id=${id} 本地没找到音频文件")
            }
        }
        TalkingDataAnalytics.onEvent(this, "transcription_start")
        // Playback and the wave-data generator are paused while the request runs, so audio does
        // not keep playing behind the loading view.
        showLoading()
        audioPlayer.pause()
        randomNumberGenerator.pause()
        // On success the id goes into ZX_ING_IDS, so later detail loads that still report "no" or
        // "waitzx" are shown as "process". refreshUiByState then starts polling, and three refresh
        // events let the recording lists update. On failure only the loading view is dismissed.
        viewModel.zxTransfer(id, language, null, scene) { it, _, _ ->
            dismissLoading()
            if (it) {
                LogUtils.i(TAG, "id=${id} 提交转写成功")
                ZX_ING_IDS.add(id)
                refreshUiByState()
                EventBus.getDefault().post(
                    MessageEvent(
                        EVENT_RECORD_ALL_REFRESH
                    )
                )
                EventBus.getDefault().post(
                    MessageEvent(
                        EVENT_RECORD_REALTIME_REFRESH
                    )
                )
                EventBus.getDefault().post(
                    MessageEvent(
                        EVENT_RECORD_IMPORT_REFRESH
                    )
                )
            }
        }
    }

    /**
     * 删除标记
     */
    internal fun deleteMarker(markerModel: AudioRecordExtendMarkerModel) {
        // Asks for confirmation first; the delete request only runs from the confirm button.
        CustomDialog(this)
            .setDialogTitle("删除标记？")
            .setDialogMessage("标记删除后不可恢复")
            .setConfirmButtonTextColor(COLOR_ERROR)
            .setConfirmButtonBackground(R.drawable.abc_bg_button_delete)
            .setConfirmButton("确认删除") { dialog ->
                dialog.dismiss()
                performDeleteMarker(markerModel)
            }
            .show()
    }

    /**
     * 执行删除标记
     */
    private fun performDeleteMarker(markerModel: AudioRecordExtendMarkerModel) {
        showLoading()
        // On success the detail is reloaded, so the marker view, the count badge and the marker
        // list all rebuild from server data.
        viewModel.deleteExtend(markerModel.extendId) {
            dismissLoading()
            if (it) {
                Toasty.show("删除成功")
                getDetail()
            }
        }
    }

    /**
     * 获取详情
     */
    fun getDetail() {
        // Loads the detail and fans it out to the adapter, the marker view, the marker badge and
        // the state-driven layout. On failure it calls itself again after 3 seconds, with no
        // limit, inside lifecycleScope, so the retries stop when the activity is destroyed.
        viewModel.getAudioDetail(id) { b, entity ->
            if (b && entity != null) {
                //因为转写状态刷新可能会延迟
                if ((entity.state == "no" || entity.state == "waitzx") &&
                    ZX_ING_IDS.contains(entity.id)
                ) {
                    entity.state = "process"
                }
                detailEntity = entity
                // The seek math uses originalAudioDuration, while the marker view below is scaled
                // by audioDuration.
                totalTimeMillis = entity.originalAudioDuration
                adapter.detailEntity = detailEntity
                viewBinding.audioMarkerView.totalDuration = detailEntity?.audioDuration ?: 0L
                // Marker positions are rebuilt from the server list on every load; a null list
                // gives null marks.
                viewBinding.audioMarkerView.marks = detailEntity?.aiHjRecordMarkReqList?.map { AsrExtendMarkerModel(it.extendId, it.time) }
                val markerList = entity.aiHjRecordMarkReqList
                // With markers, the badge shows their count (for example 3 markers show "3");
                // otherwise it is hidden but keeps its space.
                if (!markerList.isNullOrEmpty()) {
                    viewBinding.bottomBar.tvMarkerCount.VISIBLE()
                    viewBinding.bottomBar.tvMarkerCount.text = markerList.size.toString()
                } else {
                    viewBinding.bottomBar.tvMarkerCount.INVISIBLE()
                }
                // performShowSpeakerRegTip records the id before it shows anything, so the speaker
                // dialog opens at most once per recording. If the transcript isn't loaded yet, it
                // returns before recording the id, and the next getDetail tries again.
                if (!speakerTipIdManager.containsId(id)) {
                    performShowSpeakerRegTip()
                }
                tryShowSpeakerTipPop()
                refreshUiByState()
            } else {
                //请求失败 稍后重试
                lifecycleScope.launch {
                    delay(3000)
                    getDetail()
                }
            }
        }
    }

    /**
     * 获取场景列表
     */
    fun getSceneList() {
        // Same retry rule as getDetail: on failure it tries again every 3 seconds until it
        // succeeds or the lifecycle ends.
        viewModel.getSceneList { b, list ->
            if (b) {
                this.audioZxSceneList = list
            } else {
                //请求失败 稍后重试
                lifecycleScope.launch {
                    delay(3000)
                    getSceneList()
                }
            }
        }
    }

    /**
     * 获取用户权益
     */
    fun getUserRights() {
        // User rights feed the duration check in showZxDialog; failures retry every 3 seconds.
        vipViewModel.getUserVipRightsDetail { b, userVipAiHjInterestsResp ->
            if (b) {
                vipAiHjInterestsResp = userVipAiHjInterestsResp
            } else {
                //请求失败 稍后重试
                lifecycleScope.launch {
                    delay(3000)
                    getUserRights()
                }
            }
        }
    }

    /**
     * 根据seekbar进度更新播放器进度
     */
    fun makeSeekbarTime(seekTime: Float) {
        // The float time is cut to whole milliseconds (12345.9 becomes 12345). The highlight and
        // scroll happen before the seek, so the list moves even if the player is not prepared.
        val time = seekTime.toInt()
        val wordTriple = findHighlightedWord(time)
        if (wordTriple != null) {
            adapter.highlightedWord = wordTriple.second
            scrollToHighlightedWord(wordTriple.third, wordTriple.first, wordTriple.second)
        }
        audioPlayer.seekTo(time.toLong())
    }

    /**
     * 分享
     */
    fun performClickShare() {
        // Only a finished transcription ("success") offers transcript sharing; any other state,
        // including no detail at all, falls back to sharing the audio file link.
        val state = detailEntity?.state ?: ""
        if (state == "success") {
            //分享转写内容
            showShareZxDialog()
        } else {
            //分享音频文件
            showShareFileDialog()
        }
    }

    /**
     * 总结
     */
    internal fun performClickSummary() {
        //获取摘要模板
        summaryViewModel.audioSummaryTemplateList(id) { b, list ->
            if (b) {
                summaryTemplateList = list
                //弹窗选模板去生成摘要
                showSummaryPop()
            }
        }
    }

    /**
     * 编辑名称
     */
    private fun performEditTitle() {
        // Returns when no detail is loaded. On success the local name is updated at once and the
        // detail is reloaded for the rest of the screen.
        val detailEntity = detailEntity ?: return
        val timeStr = detailEntity.recordingName
        InputDialog(this)
            .setTitle("编辑名称")
            .setMaxLength(50)
            .setInputText(timeStr)
            .setCancelButton("取消") { dialog ->
                dialog.dismiss()
            }
            .setConfirmButton("确定") { dialog, editText ->
                dialog.dismiss()
                viewModel.updateAudio(detailEntity.id, editText) {
                    if (it) {
                        detailEntity.recordingName = editText
                        getDetail()
                    }
                }
            }
            .show()
    }

    /**
     * 重试转写
     */
    private fun performRetryZx() {
        // A successful retry reloads the detail, and refreshUiByState then starts the polling that
        // matches the new state.
        showLoading("重新转写")
        viewModel.retryZX(id) {
            dismissLoading()
            if (it) {
                getDetail()
            }
        }
    }

    /**
     * 播放音频
     */
    private fun performPlayAudio() {
        // Plays the uploaded URL when there is one, otherwise the local file path stored for this
        // id; with neither, it only shows a toast.
        val filePath = detailEntity?.recordingUrl ?: ""
        val playFile = filePath.ifEmpty {
            UploadFilePathStorage.getFilePath(id) ?: ""
        }
        if (playFile.isEmpty()) {
            Toasty.show("没有找到音频文件")
            return
        }

        /**
         * 播放
         */
        fun doPlay() {
            viewBinding.bottomBar.playButton.setImageResource(
                R.drawable.audio_detail_pause_icon
            )
            audioPlayer.play(playFile)
            randomNumberGenerator.start()
        }

        // Acts as a toggle: a tap while playing pauses, and a tap while paused plays.
        if (audioPlayer.isPlaying()) {
            //当前是正在播放 -> 点击暂停
            viewBinding.bottomBar.playButton.setImageResource(
                R.drawable.audio_detail_play_icon
            )
            audioPlayer.pause()
            randomNumberGenerator.pause()
        } else {
            //当前是暂停中 -> 点击播放
            val isRemindUser = PreferenceUtils.getBoolean(SP_AUDIO_PLAY_REMIND, true)
            // When the recording service is running and the reminder preference is on (it defaults
            // to true), playback waits for the user to confirm in the reminder dialog.
            if (AudioRecordManager.isServiceRecording && isRemindUser) {
                //正在录音中 先提醒用户
                val dialog = AudioPlayRemindDialog(this)
                dialog.setConfirmButton {
                    dialog.dismiss()
                    doPlay()
                }
                dialog.show()
            } else {
                doPlay()
            }
        }
    }

    /**
     * Feeds DetailSoundWaveManager through onNumberGenerated (wired in init); it is started only
     * by doPlay and paused on pause, completion, error and onPause.
     */
    internal val randomNumberGenerator = SimpleRandomNumberGenerator()

    /**
     * 搜索
     */
    private fun performSearch(editText: String) {
        // An empty query is ignored, and so is any query before the transcript is loaded. The
        // result list drives both the adapter highlighting and the navigator, and the navigator is
        // hidden when nothing matches.
        if (editText.isEmpty()) return
        val zxEntity = adapter.zxEntity
        if (zxEntity != null) {
            val list = viewModel.searchKeyword(editText, zxEntity)
            adapter.searchResultList = list
            val toastStr = if (list.isEmpty()) {
                viewBinding.searchNavView.INVISIBLE()
                "未搜索到结果"
            } else {
                viewBinding.searchNavView.VISIBLE()
                "已检索到${list.size}条内容"
            }
            Toasty.show(toastStr)
            viewBinding.searchNavView.setSearchResult(list)
        }
    }

    /**
     * 搜索导航结果切换
     */
    private fun performSearchIndexChanged(index: Int) {
        // The adapter position is the sentence index plus one, the same offset findHighlightedWord
        // and scrollToImage use.
        val currentSearchResult = adapter.searchResultList[index]
        val position = currentSearchResult.sentenceListIndex
        adapter.currentSearchResult = currentSearchResult
        scrollToHighlightedWord(position + 1, currentSearchResult.sentence)
    }

    /**
     * 执行声纹补充记录
     */
    private fun performShowSpeakerRegTip(focusSpeakerId: Int = -1) {
        // Needs both the detail and the transcript in the adapter. The id is recorded before the
        // empty check, so a recording without speakers is not tried again.
        val detailEntity = adapter.detailEntity ?: return
        val zxEntity = adapter.zxEntity ?: return
        speakerTipIdManager.addId(id)
        val dataList = viewModel.convertToSpeakerRegData(id, zxEntity)
        if (dataList.isEmpty()) return

        //是否所有名字都为空
        val allNamesAreEmpty = dataList.all { it.userName.isBlank() }
        //存储所有名字 有的话
        dataList.filter { it.userName.isBlank().not() }
            .forEach {
                speakerHistoryManager.addName(it.userName)
            }

        var finalEntityList = dataList
        // With a focus id the tapped speaker is moved to the front: speakers [3, 5, 7] with focus
        // 5 become [5, 3, 7]. An unknown id leaves the order unchanged. This relies on
        // convertToSpeakerRegData returning a mutable list.
        if (focusSpeakerId != -1) {
            //把这个人移动到第一位
            val targetIndex = finalEntityList.indexOfFirst {
                it.speakerId == focusSpeakerId
            }
            if (targetIndex != -1) {
                val data = finalEntityList.removeAt(targetIndex)
                finalEntityList.add(0, data)
            }
        }
        AudioSpeakerRegDialog(this, detailEntity.recordingUrl ?: "")
            .setTitleSpan(allNamesAreEmpty)
            .setListData(finalEntityList)
            .setConfirmButton { dialog, listData ->
                val empty = listData.isEmpty()
                dialog.dismiss()
                if (!empty) {
                    showLoading()
                    viewModel.addSpeaker(listData) {
                        dismissLoading()
                        if (it) {
                            getDetail()
                        }
                    }
                }
            }
            .show()
    }

    /**
     * 转写进度轮询
     */
    private fun performZxPolling() {
        // Applies the same ZX_ING_IDS override as getDetail. Only the "process" state updates the
        // remaining-time text here; every other state is handled by the getDetail loop.
        viewModel.polling(id) { _, it ->
            val status = if ((it.state == "no" || it.state == "waitzx") &&
                ZX_ING_IDS.contains(id)
            ) "process" else it.state

            if (status == "process") {
                showZxProcess(it.stateRemainingTime)
            }
        }
    }

    /**
     * Shows the time under the dragged thumb: progress 25 on a 200000 ms recording gives 25 *
     * 200000 / 100 = 50000 ms. The label's y is the bar's screen y plus the midpoint of the
     * thumb's left and right bounds.
     */
    private fun refreshFloatTimeViewPosition(seekBar: SeekBar) {
        val seekTime =
            seekBar.progress * totalTimeMillis * 1.0f / PROGRESS_MAX
        LogUtils.i(TAG, "totalTimeMillis=${totalTimeMillis} seekTime=${seekTime}")
        viewBinding.tvCurrentTimeFloat.text = seekTime.toLong().millisecondFormatTime()
        val targetPosition =
            ((seekBar.thumb.bounds.left + seekBar.thumb.bounds.right) / 2)
        val location = IntArray(2).also {
            seekBar.getLocationOnScreen(it)
        }
        viewBinding.tvCurrentTimeFloat.y = (location[1] + targetPosition).toFloat()
        viewBinding.tvCurrentTimeFloat.VISIBLE()
    }

    /**
     * 预览图片
     */
    private fun previewImageList(
        extendImgModel: AudioRecordExtendImgModel
    ) {
        // Works on copies of the image list, so the preview cannot change detailEntity. indexOf
        // relies on equality, and a missing image gives -1, which is passed to the popup
        // unchanged.
        val dataList = detailEntity?.aiHjRecordImgReqList
            ?.map { it.copy() }
            ?.toMutableList() ?: return
        //弹窗浏览到该图片
        val index = dataList.indexOf(extendImgModel)
        ImagePreviewPopupWindow(
            this,
            dataList,
            index,
            { deleteEntity, _ ->
                viewModel.deleteExtend(deleteEntity.extendId) {
                    if (it) {
                        getDetail()
                    }
                }
            },
        ).showAtLocation(viewBinding.root, Gravity.NO_GRAVITY, 0, 0)
    }

    /**
     * Walks the sentences in order and assumes the words are sorted by startMs. It returns the
     * word whose [startMs, endMs) holds the time; in a gap it returns the last word that started
     * before the time, and it returns null when the time is before the first word. Example: words
     * 0-500 and 600-900 with time 550 give the first word, and time 950 gives the last word
     * through the check after the loop. The Int is the sentence index plus one, which is the
     * adapter position.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun findHighlightedWord(
        time: Int,
    ): Triple<AudioDetailSentenceEntity, AudioDetailWordEntity, Int>? {
        val sentenceList = adapter.zxEntity?.resultDetail ?: return null
        var matchedSentence: AudioDetailSentenceEntity? = null
        var matchedWord: AudioDetailWordEntity? = null
        var matchedSentenceIndex = -1

        // 遍历句子找到命中或最近的一个词
        for (sentenceIndex in 0 until sentenceList.size) {
            val sentence = sentenceList[sentenceIndex]

            // 遍历句子中的单词
            for (word in sentence.wordList) {
                // The first word starting after the time ends the search; whatever was recorded
                // before it is the closest word already played.
                if (word.startMs > time) {
                    LogUtils.i(TAG, "找到最近的一个词 time=${time} ${matchedWord}")
                    //防止跳出循环后为null
                    if (matchedWord != null) {
                        return Triple(matchedSentence!!, matchedWord, matchedSentenceIndex)
                    }
                    return null
                }
                if (time >= word.startMs && time < word.endMs) {
                    // 更新匹配的单词、句子和句子索引
                    matchedWord = word
                    matchedSentence = sentence
                    matchedSentenceIndex = sentenceIndex + 1
                    return Triple(matchedSentence, matchedWord, matchedSentenceIndex)
                }
                // 记录已经播放过的最后一个词
                matchedWord = word
                matchedSentence = sentence
                matchedSentenceIndex = sentenceIndex + 1
            }
        }
        if (matchedWord != null && matchedSentence != null) {
            return Triple(matchedSentence, matchedWord, matchedSentenceIndex)
        }
        return null
    }

    /**
     * Maps the state string to a layout. "process", "waitzx" and "no" each schedule another
     * getDetail in 3 seconds, and that call runs this method again, so the screen polls every 3
     * seconds until it reaches "success", "fail" or an unknown state. Those three do not schedule
     * anything more.
     */
    private fun refreshUiByState() {
        var state = detailEntity?.state
        //因为转写状态刷新可能会延迟
        if ((state == "no" || state == "waitzx") &&
            ZX_ING_IDS.contains(id)
        ) {
            state = "process"
        }
        when (state) {
            "success" -> {
                showZxSuccess()
            }

            "process" -> {
                //自动执行轮询
                lifecycleScope.launch {
                    delay(3000)
                    getDetail()
                }
                //执行轮询拉取转写进度
                performZxPolling()
            }

            "waitzx" -> {
                showWaitZx()
                //自动执行轮询
                lifecycleScope.launch {
                    delay(3000)
                    getDetail()
                }
            }

            "fail" -> {
                showZxFail()
            }

            "no" -> {
                lifecycleScope.launch {
                    delay(3000)
                    getDetail()
                }
                performZxPolling()
            }

            else -> {}
        }
    }

    /**
     * 滚动到当前播放内容
     */
    private fun scrollToHighlightedWord(
        index: Int,
        sentence: AudioDetailSentenceEntity?,
        word: AudioDetailWordEntity? = null,
    ) {
        // Throttles to one scroll per 300 ms, because player ticks can call this many times a
        // second.
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastScrollTime < 300) {
            return
        }
        lastScrollTime = currentTime

        val layoutManager = viewBinding.recyclerView.layoutManager as LinearLayoutManager
        val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
        val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
        // Skips only rows strictly between the first and last visible positions, so a row that
        // sits on the edge is still scrolled into full view.
        if (index > firstVisibleItem && index < lastVisibleItem) {
            return
        }
        offsetSmoothScroller.setTargetPosition(index)
        layoutManager.startSmoothScroll(offsetSmoothScroller)
    }

    /**
     * Finds the sentence that holds the tapped image and smooth-scrolls so that its row aligns to
     * the bottom; an image found in no sentence does nothing.
     */
    private fun scrollToImage(extendImgModel: AudioRecordExtendImgModel) {
        val zxEntity = adapter.zxEntity
        val sentenceList = zxEntity?.resultDetail ?: ArrayList()
        //定位父item
        val index = sentenceList.indexOfFirst {
            it.imgList.contains(extendImgModel)
        }
        if (index == -1) return
        val listIndex = index + 1
        val layoutManager = viewBinding.recyclerView.layoutManager as LinearLayoutManager
        offsetSmoothScroller.setTargetPosition(listIndex)
        offsetSmoothScroller.mVerticalSnapPreference = LinearSmoothScroller.SNAP_TO_END
        layoutManager.startSmoothScroll(offsetSmoothScroller)
    }

    /**
     * Sharing the audio needs the uploaded URL; before the upload finishes, only a toast appears.
     */
    private fun showShareFileDialog() {
        val filePath = detailEntity?.recordingUrl ?: ""
        if (filePath.isEmpty()) {
            Toasty.show("录音文件上传中，请稍后再试")
            return
        }
        val dialog = AudioShareFileDialog(this)
        // The link is copied first, then the target app launches after 1 second so the toast stays
        // readable. If the package is not installed, the launch intent is null and nothing opens.
        dialog.setOnWxClick {
            copyTextToClipboard(this, filePath)
            Toasty.show("已复制链接，即将打开微信")
            dialog.dismiss()
            lifecycleScope.launch {
                //稍后打开微信
                delay(1000)
                packageManager.getLaunchIntentForPackage("com.tencent.mm")?.let {
                    startActivity(it)
                }
            }
            shareClickAnalytic("微信")
        }
        dialog.setOnQQClick {
            copyTextToClipboard(this, filePath)
            Toasty.show("已复制链接，即将打开QQ")
            dialog.dismiss()
            lifecycleScope.launch {
                //稍后打开QQ
                delay(1000)
                packageManager.getLaunchIntentForPackage("com.tencent.mobileqq")?.let {
                    startActivity(it)
                }
            }
            shareClickAnalytic("QQ")
        }
        // "More" hands the URL as plain text to the shared text-share helper.
        dialog.setOnMoreClick {
            shareText(
                this,
                filePath, "分享"
            )
            dialog.dismiss()
            shareClickAnalytic("更多渠道")
        }
        dialog.show()
    }

    /**
     * expiredType is a local captured by every callback below, so a choice in the expiry dialog
     * applies to whichever channel is tapped next, for the lifetime of this dialog only.
     */
    private fun showShareLinkDialog() {
        val dialog = AudioShareLinkDialog(this)
        //默认7天
        var expiredType = AudioShareLinkExpiredType.sevenDay
        dialog.onExpiredLayoutClick = {
            AudioShareLinkExpiredDialog(this, expiredType).apply { onExpiredClick = { type ->
                expiredType = type
                dialog.setExpiredType(type)
            } }.show()
        }
        dialog.onBackClick = {
            shareZxDialog?.show()
        }
        // Each channel first asks the server for a share link; the copy, toast and app launch only
        // run once generation succeeds.
        dialog.onWxClick = { withAudio, withDownload ->
            generateShareLink(expiredType, withAudio, withDownload) { content ->
                copyTextToClipboard(this, content)
                Toasty.show("已复制链接，即将打开微信")
                dialog.dismiss()
                packageManager.getLaunchIntentForPackage("com.tencent.mm")?.let {
                    startActivity(it)
                }
                shareClickAnalytic("微信")
            }
        }
        dialog.onQQClick = { withAudio, withDownload ->
            generateShareLink(expiredType, withAudio, withDownload) { content ->
                copyTextToClipboard(this, content)
                Toasty.show("已复制链接，即将打开QQ")
                dialog.dismiss()
                packageManager.getLaunchIntentForPackage("com.tencent.mobileqq")?.let {
                    startActivity(it)
                }
            }
            shareClickAnalytic("QQ")
        }
        dialog.onCopyLinkClick = { withAudio, withDownload ->
            generateShareLink(expiredType, withAudio, withDownload) { content ->
                copyTextToClipboard(this, content)
                Toasty.show("已复制链接")
                dialog.dismiss()
            }
            shareClickAnalytic("复制链接")
        }
        dialog.onMoreClick = { withAudio, withDownload ->
            generateShareLink(expiredType, withAudio, withDownload) { content ->
                shareText(this, content, "分享")
                dialog.dismiss()
            }
            shareClickAnalytic("更多渠道")
        }
        dialog.show()

    }

    /**
     * Does nothing when no detail is loaded. On a failed request the callback is not called and
     * the calling dialog stays open.
     */
    private fun generateShareLink(
        type: AudioShareLinkExpiredType,
        withAudio: Boolean,
        withDownload: Boolean,
        callback: (content: String) -> Unit
    ) {
        val detail = detailEntity
        if (detail != null) {
            showLoading("链接生成中")
            // The same timestamp goes to the server request and into the share text, so the two
            // agree.
            val expired = System.currentTimeMillis()
            viewModel.generateShareLink(
                detail.id,
                detail.recordingNo ?: "",
                AudioShareLinkTypeEnum.transfer,
                type, expired
            ) {
                dismissLoading()
                if (it) {
                    val shareContent = generateShareZxText(
                        detail.recordingName,
                        detail.recordingNo ?: "",
                        withAudio, withDownload, expired
                    )
                    LogUtils.i(TAG, "生成分享文案 $shareContent")
                    callback.invoke(shareContent)
                }
            }
        }
    }

    /**
     * The dialog and its click handler are built once and then reused; each later call only shows
     * it again.
     */
    private fun showShareZxDialog() {
        if (shareZxDialog == null) {
            shareZxDialog = AudioShareDialog(this)
            shareZxDialog?.onShareItemClick = { shareType ->
                var shareWayText = ""
                when (shareType) {
                    // Link sharing sets no label here; the link dialog reports each channel
                    // itself.
                    AudioShareTypeEnum.link -> {
                        shareZxDialog?.dismiss()
                        showShareLinkDialog()
                    }

                    AudioShareTypeEnum.word -> {
                        shareZxDialog?.dismiss()
                        showExportDialog(AudioShareExportTypeEnum.word)
                        shareWayText = "word"
                    }

                    AudioShareTypeEnum.txt -> {
                        shareZxDialog?.dismiss()
                        showExportDialog(AudioShareExportTypeEnum.txt)
                        shareWayText = "txt"
                    }

                    AudioShareTypeEnum.audio -> {
                        shareZxDialog?.dismiss()

                        // Downloads the recording to the cache behind a progress dialog and opens
                        // the system share sheet with the file; a failed download only closes the
                        // dialog. Without a name, the current timestamp is used as the file name.
                        val dialog = DownloadDialog(this)
                        dialog.show()
                        //下载音频文件
                        val filePath = detailEntity?.recordingUrl ?: ""
                        val fileName =
                            detailEntity?.recordingName ?: System.currentTimeMillis().toString()
                        DownloadUtils.downloadFileToCache(
                            this, filePath, fileName
                        ) { ok, file, _ ->
                            dialog.dismiss()
                            if (ok) {
                                shareFile(this, file)
                            }
                        }
                        shareWayText = "音频"
                    }

                    else -> {}
                }
                if (shareWayText.isNotEmpty()) {
                    shareClickAnalytic(shareWayText)
                }
            }
        }
        shareZxDialog?.show()
    }

    /**
     * The progress dialog is handed to ExportCallback together with the export type, so closing it
     * belongs to the callback.
     */
    private fun export(type: AudioShareExportTypeEnum, list: ArrayList<String>) {
        val dialog = DownloadDialog(this)
        dialog.show()
        viewModel.export(id, type, list, ExportCallback(type, this, dialog))
    }

    private fun showExportDialog(exportType: AudioShareExportTypeEnum) {
        // A new export dialog is built on each call; an isTranslate value of "1" enables the
        // translation option, and the transcript is attached only if it has loaded.
        exportDialog = AudioShareExportDialog(this, detailEntity?.isTranslate == "1", exportType)
        adapter.zxEntity?.let {
            exportDialog?.setDetailEntity(it)
        }
        exportDialog?.onExportClick = { type, list ->
            export(type, list)
        }
        exportDialog?.onBackClick = {
            shareZxDialog?.show()
        }
        exportDialog?.show()
    }

    /**
     * 转写失败
     */
    private fun showZxFail() {
        // A failed transcription hides playback, search and summary, and closes the transcription
        // prompt.
        LogUtils.i(TAG, "showZxFail 转写失败")
        viewBinding.statusZxIng.INVISIBLE()
        viewBinding.seekbarWrapper.INVISIBLE()
        viewBinding.bottomBar.playButton.INVISIBLE()
        viewBinding.bottomBar.INVISIBLE()
        viewBinding.navBar.searchButton.INVISIBLE()
        viewBinding.bottomBar.aiSumView.INVISIBLE()
        zxPop?.dismiss()
    }

    /**
     * 等待整理
     */
    private fun showWaitZx() {
        //显示等待整理的提示
        if (zxPop == null) {
            zxPop = AudioDetailZxPop(this)
            zxPop?.onZxClick = {
                TalkingDataAnalytics.onEvent(this, "transcription_click")
                showZxDialog()
            }
        }
        // Shown only when not already visible, because the 3-second polling calls this method
        // again and again.
        if (zxPop?.isShowing == false) {
            zxPop?.show(viewBinding.bottomBar)
        }

        LogUtils.i(TAG, "showWaitZx 等待转写")
        viewBinding.statusZxIng.INVISIBLE()
        viewBinding.bottomBar.playButton.VISIBLE()
        viewBinding.bottomBar.VISIBLE()
        viewBinding.navBar.searchButton.INVISIBLE()
        viewBinding.bottomBar.aiSumView.INVISIBLE()
        // The seek bar is visible only when there is original text; otherwise it is removed from
        // the layout.
        if (detailEntity?.originalText?.isNotEmpty() == true) {
            viewBinding.seekbarWrapper.VISIBLE()
        } else {
            viewBinding.seekbarWrapper.GONE()
        }
    }

    /**
     * 整理中
     */
    @SuppressLint("SetTextI18n")
    private fun showZxProcess(remainTime: Int) {
        LogUtils.i(TAG, "showZxProcess 转写中")
        viewBinding.statusZxIng.VISIBLE()
        viewBinding.seekbarWrapper.INVISIBLE()
        viewBinding.bottomBar.playButton.INVISIBLE()
        viewBinding.bottomBar.INVISIBLE()
        viewBinding.navBar.searchButton.INVISIBLE()
        viewBinding.bottomBar.aiSumView.INVISIBLE()
        // A positive remainTime is shown in the minutes wording; zero or less shows the generic
        // text.
        if (remainTime > 0) {
            viewBinding.tvZxRemainTime.text = "内容整理中，预计需要${remainTime}分钟..."
        } else {
            viewBinding.tvZxRemainTime.text = "内容整理中..."
        }
        zxPop?.dismiss()
    }

    /**
     * 整理完成
     */
    @SuppressLint("SetTextI18n")
    private fun showZxSuccess() {
        // Only a finished transcription shows search and the summary entry, next to playback.
        LogUtils.i(TAG, "showSummaryProcess 总结中")
        viewBinding.statusZxIng.INVISIBLE()
        viewBinding.seekbarWrapper.VISIBLE()
        viewBinding.bottomBar.playButton.VISIBLE()
        viewBinding.bottomBar.VISIBLE()
        viewBinding.navBar.searchButton.VISIBLE()
        viewBinding.bottomBar.aiSumView.VISIBLE()
        zxPop?.dismiss()
    }

    @SuppressLint("SetTextI18n", "ClickableViewAccessibility", "NotifyDataSetChanged")
    override fun init() {
        setBackgroundColor(Color.WHITE)
        setNavigationColor(Color.WHITE)

        speakerTipIdManager = AudioDetailSpeakerTipIdManager(this)
        speakerHistoryManager = AudioDetailSpeakerHistoryManager(this)

        //SmoothScroller
        offsetSmoothScroller = OffsetSmoothScroller(this)

        viewBinding.seekbar.max = PROGRESS_MAX.toInt()

        id = intent.getIntExtra("id", 0)

        viewBinding.navBar.backButton.setOnSingleClickListener {
            finish()
        }
        viewBinding.navBar.onCancelSearchListener = {
            isSearchIng = false
            viewBinding.searchNavView.INVISIBLE()
            adapter.searchResultList = arrayListOf()
        }
        // Only the search action runs a search. Returning false lets the system finish its default
        // handling of the key.
        viewBinding.navBar.editText.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                //处理搜索动作，例如进行查询操作
                isSearchIng = true
                KeyboardUtils.hideSoftKeyboard(v.context, v)
                val inputVal = v.text.toString()
                performSearch(inputVal)
            }
            //返回false表示回车键时自动缩回软键盘
            false
        }

        // The chosen speed is stored, shown as a label (1.5 becomes "1.5x") and applied to the
        // player.
        viewBinding.bottomBar.tvSpeed.setOnSingleClickListener {
            AudioDetailSpeedPop.show(it, currentSpeed)
                .onSelectCallback = { speed ->
                    this.currentSpeed = speed
                    viewBinding.bottomBar.tvSpeed.text = "${speed}x"
                    audioPlayer.setPlaybackSpeed(speed)
                }
        }

        // Marker times are in milliseconds and go through makeSeekbarTime, so tapping a marker
        // also moves the highlight.
        viewBinding.bottomBar.markerIcon.setOnSingleClickListener {
            val markerList = detailEntity?.aiHjRecordMarkReqList
            if (detailEntity == null || markerList == null) {
                Toasty.show("暂无标记")
                return@setOnSingleClickListener
            }
            AudioDetailMakerPop.show(it, markerList).also { drawer ->
                drawer.onItemClick = { markerModel ->
                    makeSeekbarTime(markerModel.time.toFloat())
                }
                drawer.onDeleteClick = { markerModel ->
                    deleteMarker(markerModel)
                }
            }
        }

        // Summary needs a logged-in user; the interceptor runs performClickSummary once login is
        // confirmed.
        viewBinding.bottomBar.aiSumView.setOnSingleClickListener {
            //登录后 获取模板列表 模板选择弹窗 进入总结页
            LoginActionInterceptor.executeWithLoginCheck(
                this
            ) {
                performClickSummary()
            }
        }

        viewBinding.bottomBar.playButton.setOnSingleClickListener {
            performPlayAudio()
        }

        viewBinding.searchNavView.onSearchIndexChangedListener = {
            performSearchIndexChanged(it)
        }

        // Jumps back or forward 5000 ms from the current time; any clamping at either end is up to
        // the player.
        viewBinding.bottomBar.playerCtrView.preButton.setOnSingleClickListener {
            audioPlayer.seekTo(audioPlayer.getCurrentTime() - 5000)
        }
        viewBinding.bottomBar.playerCtrView.nextButton.setOnSingleClickListener {
            audioPlayer.seekTo(audioPlayer.getCurrentTime() + 5000)
        }

        // Sharing is blocked until the privacy terms are accepted; the dialog runs the share once
        // they are.
        viewBinding.navBar.shareButton.setOnSingleClickListener {
            if (isAgreePrivacy()) {
                performClickShare()
            } else {
                PrivacyDialog.show(this) {
                    performClickShare()
                }
            }
        }

        viewBinding.seekbar.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    refreshFloatTimeViewPosition(seekBar)
                    // Percent to milliseconds: progress 40 on 180000 ms gives 180000 * 40 / 100 =
                    // 72000 ms. Only user drags seek; changes made in code are ignored.
                    val seekTime = (totalTimeMillis * progress / PROGRESS_MAX)
                    makeSeekbarTime(seekTime)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                isTouchSeekbar = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                isTouchSeekbar = false
                viewBinding.tvCurrentTimeFloat.INVISIBLE()
                // Seeks once more with the final progress when the drag ends.
                val seekTime = (seekBar.progress * totalTimeMillis / PROGRESS_MAX)
                audioPlayer.seekTo(seekTime.toLong())
            }
        })

        adapter = AudioDetailListAdapter(viewModel)
        adapter.onEditTitleClick = {
            performEditTitle()
        }

        adapter.onImageClick = { imageEntity, _ ->
            scrollToImage(imageEntity)
        }

        viewBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        viewBinding.recyclerView.adapter = adapter
        adapter.onRetryZXClickListener = {
            performRetryZx()
        }
        // Word tap: startMs becomes a rounded percent (45300 of 180000 gives 25.17, so 25), the
        // player seeks to the exact start, and the word is highlighted and scrolled to.
        adapter.onWordClickListener = { position, sentence, word ->
            val percent = word.startMs * PROGRESS_MAX / totalTimeMillis
            viewBinding.seekbar.progress = percent.roundToInt()
            audioPlayer.seekTo(word.startMs.toLong())
            adapter.highlightedWord = word
            scrollToHighlightedWord(position, sentence, word)
        }
        adapter.onSpeakerNameClick = {
            performShowSpeakerRegTip(it)
        }
        adapter.onImageClickListener = {
            previewImageList(it)
        }
        viewBinding.recyclerView.setOnTouchListener(scrollTouchListener)

        audioPlayer = AudioDetailPlayer()
        // t is the current time and tt the total, both in milliseconds. Auto-follow is skipped
        // while the user drags the seek bar, searches or touches the list, but the time labels
        // always update.
        audioPlayer.setOnTimeUpdateListener { t, tt ->
            val percent = t * PROGRESS_MAX / tt
            totalTimeMillis = tt
            if (!isTouchSeekbar && !isSearchIng && !scrollTouchListener.isUserTouching) {
                viewBinding.seekbar.progress = percent.toInt()
                val wordTriple = findHighlightedWord(t.toInt())
                if (wordTriple != null) {
                    adapter.highlightedWord = wordTriple.second
                    scrollToHighlightedWord(
                        wordTriple.third,
                        wordTriple.first,
                        wordTriple.second
                    )
                }
            }
            // Recordings of an hour or more show the current time in the default format; shorter
            // ones use the regular format.
            if (tt >= 60 * 60 * 1000) {
                viewBinding.bottomBar.playerCtrView.tvCurrent.text =
                    t.toLong().millisecondFormatTimeDefault()
            } else {
                viewBinding.bottomBar.playerCtrView.tvCurrent.text =
                    t.toLong().millisecondFormatTime()
            }
            viewBinding.bottomBar.playerCtrView.tvTotal.text =
                tt.toLong().millisecondFormatTime()
        }
        audioPlayer.setOnPlayerStateChangeListener(object :
            AudioDetailPlayer.OnPlayerStateChangeListener {
            // Player controls appear only for a finished transcription.
            override fun onPlaying() {
                if (detailEntity?.state == "success") {
                    viewBinding.bottomBar.playerCtrView.VISIBLE()
                }
            }

            override fun onPrepared() {

            }

            // Pause and completion reset the icon, hide the controls and stop the wave data, so
            // these all stay in step with the player.
            override fun onPaused() {
                viewBinding.bottomBar.playButton.setImageResource(
                    R.drawable.audio_detail_play_icon
                )
                viewBinding.bottomBar.playerCtrView.INVISIBLE()
                randomNumberGenerator.pause()
            }

            override fun onStopped() {

            }

            override fun onCompleted() {
                viewBinding.bottomBar.playerCtrView.INVISIBLE()
                viewBinding.bottomBar.playButton.setImageResource(
                    R.drawable.audio_detail_play_icon
                )
                randomNumberGenerator.pause()
            }

            override fun onError() {
                randomNumberGenerator.pause()
            }

            override fun onReleased() {

            }
        })
        summaryTextDotAnimation =
            SmoothDotAnimation(viewBinding.bottomBar.tvSummary, "总结中")

        //重置
        DetailSoundWaveManager.reset()
        randomNumberGenerator.onNumberGenerated = {
            DetailSoundWaveManager.addData(it.toFloat())
        }
        //获取详情
        getDetail()
        //获取场景列表
        getSceneList()
        //获取用户权益
        getUserRights()
    }

    /**
     * 首次进入时提示可点击演讲者名称
     */
    private fun tryShowSpeakerTipPop() {
        // Shown at most once per install, since the flag is saved before the popup appears. The
        // 300 ms delay lets the list lay out, and the anchor is the speaker name in the second
        // attached child; if that view is missing, nothing is shown.
        val prefUtils = PreferenceUtils
        val isShowed = prefUtils.getBoolean(SP_SPEAKER_REG_TIP_SHOW, false)
        if (!isShowed) {
            prefUtils.putBoolean(SP_SPEAKER_REG_TIP_SHOW, true)
            lifecycleScope.launch {
                delay(300)
                if (viewBinding.recyclerView.childCount > 1) {
                    val itemView = viewBinding.recyclerView.getChildAt(1) ?: return@launch
                    val tvSpeakerName = itemView.findViewById<TextView>(R.id.tv_speaker_name)
                        ?: return@launch
                    AudioDetailSpeakerTipPop.show(tvSpeakerName)
                }
            }
        }
    }

    /**
     * Cancels any pending login action, releases the player and clears the speaker-name history,
     * so the history only lasts as long as this screen.
     */
    override fun onDestroy() {
        //注销自动登录任务
        LoginActionInterceptor.cancel()
        scrollTouchListener.onDestroy()
        audioPlayer.stop()
        audioPlayer.release()
        summaryTextDotAnimation?.stop()
        speakerHistoryManager.clearAllNames()
        randomNumberGenerator.stop()
        super.onDestroy()
    }

    /**
     * Leaving the screen pauses playback and the waveform data; nothing resumes them
     * automatically.
     */
    override fun onPause() {
        super.onPause()
        audioPlayer.pause()
        randomNumberGenerator.pause()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Picking a template opens the summary screen with this id, the template id and its title, or
     * an empty title when that is null.
     */
    private fun showSummaryPop() {
        //弹窗已显示时不重复弹出
        if (summaryTemplatePop?.isShowing == true) {
            return
        }
        summaryTemplateList?.let {
            summaryTemplatePop =
                AudioSummaryTemplatePop.show(viewBinding.bottomBar.aiSumView, it).also {
                    it.templateClick = { item ->
                        AudioSummaryActivity.open(this, id, item.templateId, item.title.orEmpty())
                    }
                }
        }
    }

    companion object {

        /**
         * Seek bar maximum, so progress is a whole percent from 0 to 100 in every time conversion.
         */
        const val PROGRESS_MAX = 100f

        /**
         * Starts the screen through PageRouter with the id as the "id" extra, which init reads
         * back.
         */
        fun open(
            context: Context,
            id: Int,
        ) {
            val intent = Intent(context, AudioDetailActivity::class.java)
            intent.putExtra("id", id)
            PageRouter.startActivity(context, intent)
        }
    }
}
