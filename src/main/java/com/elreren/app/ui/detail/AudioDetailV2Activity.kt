/*
 * Hosts the recording detail screen: a three-page pager (a live record or notes page, a
 * transcription page and an AI summary page), a header, a navigation bar and a bottom playback bar
 * driven by an IAudioPlayer. init reads the intent, restores any transcription choice left in the
 * global map and renders what is known locally. It then watches upload status and loads details,
 * scenes and VIP rights through view models. startZx handles transcription, uploading first when
 * no remote URL exists, and startZxPolling repeats until the server reports success and then
 * reloads. Player progress and seek bar input are converted between milliseconds and seek bar
 * units through totalTimeMillis, and the pages call back through OnAudioDetailCallback.
 */
package com.elreren.app.ui.detail

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Build
import android.view.inputmethod.EditorInfo
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.doOnLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.elreren.app.R
import com.elreren.app.base.TCBaseActivity
import com.elreren.app.copyTextToClipboard
import com.elreren.app.databinding.ActivityAudioDetailV2Binding
import com.elreren.app.ext.GONE
import com.elreren.app.ext.INVISIBLE
import com.elreren.app.ext.VISIBLE
import com.elreren.app.ext.millisecondFormatTime
import com.elreren.app.ext.millisecondFormatTimeCN
import com.elreren.app.ext.setOnSingleClickListener
import com.elreren.app.http.entity.AudioDetailEntity
import com.elreren.app.http.entity.AudioDetailSentenceEntity
import com.elreren.app.http.entity.AudioDetailStateEntity
import com.elreren.app.http.entity.AudioSummaryEntity
import com.elreren.app.http.entity.AudioZxLanguageEntity
import com.elreren.app.http.entity.AudioZxSceneEntity
import com.elreren.app.http.entity.UserVipAiHjInterestsResp
import com.elreren.app.ui.audio.data.AudioRecordCacheManager
import com.elreren.app.ui.audio.data.UploadFilePathStorage
import com.elreren.app.ui.audio.service.AudioRecordManager
import com.elreren.app.ui.audio.uploader.UploadManager
import com.elreren.app.ui.detail.edit.AudioDetailEditActivity
import com.elreren.app.ui.detail.mark.AudioDetailMakerPop
import com.elreren.app.ui.detail.note.AudioNoteFragment
import com.elreren.app.ui.detail.player.IAudioPlayer
import com.elreren.app.ui.detail.player.SmartAudioPlayer
import com.elreren.app.ui.detail.preview.AudioPreviewFragment
import com.elreren.app.ui.detail.summary.AudioDetailMenuPop
import com.elreren.app.ui.detail.summary.AudioSummaryFragment
import com.elreren.app.ui.detail.transfer.AudioTransferFragment
import com.elreren.app.ui.detail.translate.AudioDetailTranslatingPop
import com.elreren.app.ui.detail.view.AudioDetailSpeedPop
import com.elreren.app.ui.record.AudioRecordViewModel
import com.elreren.app.ui.setting.ContactActivity
import com.elreren.app.ui.vip.VipViewModel
import com.elreren.app.utils.ImageSaveUtil
import com.elreren.app.utils.KeyboardUtils
import com.elreren.app.utils.PageRouter
import com.elreren.app.utils.PreferenceUtils
import com.elreren.app.utils.SP_AUDIO_PLAY_REMIND
import com.elreren.app.utils.SP_VIP_AUTO_ZX
import com.elreren.app.utils.TalkingDataAnalytics
import com.elreren.app.utils.UserPrefs
import com.elreren.app.view.CustomDialog
import com.elreren.app.view.InputDialog
import com.elreren.app.view.TCSeekBar
import com.elreren.app.view.Toasty
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Process-wide map from recording id to the language and scene picked while the audio was not yet
 * uploaded; startZx fills it, init reads it to resume after the screen reopens, and a successful
 * transcription request removes the entry.
 */
val AUDIO_TRANSFER_ID_MAP = HashMap<Int,Pair<AudioZxLanguageEntity,AudioZxSceneEntity>>()

/** 播放：切换暂停图标，开始播放并启动声波 */
internal fun performPlayAudioDoPlay(activity: AudioDetailV2Activity, playPath: String?) {
    // A null or empty path returns before the icon changes, so the pause icon appears only when
    // playback is actually requested.
    if (playPath.isNullOrEmpty()) return
    activity.viewBinding.bottomBar.playButton.setImageResource(R.drawable.audio_detail_pause_icon)
    activity.audioPlayer.startPreloaded(playPath)
    activity.previewFragment?.startAudio()
}

/**
 * 录音详情（Tab 版）：实时记录/笔记、精准转写、AI总结三页，底部播放栏。
 */
class AudioDetailV2Activity : TCBaseActivity<ActivityAudioDetailV2Binding>(), OnAudioDetailCallback {

    companion object {
        private const val EXTRA_ID = "id"
        private const val EXTRA_DETAIL_ENTITY = "detailEntity"
        private const val EXTRA_START_ZX = "startZxAfterUploadSuccess"
        /**
         * Request code for the edit screen; a RESULT_OK return reloads details in
         * onActivityResult.
         */
        private const val REQUEST_EDIT = 1001

        /**
         * Opens without auto-transcription and without a local entity, so the details come
         * entirely from getDetail.
         */
        fun open(context: Context, id: Int) {
            open(context, id, false)
        }

        fun open(context: Context, id: Int, startZxAfterUploadSuccess: Boolean) {
            val intent = Intent(context, AudioDetailV2Activity::class.java)
            intent.putExtra(EXTRA_ID, id)
            intent.putExtra(EXTRA_START_ZX, startZxAfterUploadSuccess)
            PageRouter.startActivity(context, intent)
        }

        /**
         * Passing the entity lets the screen render at once; when its state is "no", init skips
         * the server load.
         */
        fun open(context: Context, entity: AudioDetailEntity, startZxAfterUploadSuccess: Boolean) {
            val intent = Intent(context, AudioDetailV2Activity::class.java)
            intent.putExtra(EXTRA_ID, entity.id)
            intent.putExtra(EXTRA_DETAIL_ENTITY, entity)
            intent.putExtra(EXTRA_START_ZX, startZxAfterUploadSuccess)
            PageRouter.startActivity(context, intent)
        }
    }

    /**
     * Taken from EXTRA_ID, 0 when missing; it is the key for every view-model request, upload
     * lookup and transfer-map entry.
     */
    var recordingId = 0
    val audioDetailViewModel: AudioDetailViewModel by viewModels()
    private val vipViewModel: VipViewModel by viewModels()
    private val recordViewModel: AudioRecordViewModel by viewModels()
    var detailEntity: AudioDetailEntity? = null
    /**
     * When true, transcription starts after the upload succeeds; set by the intent, by a stored
     * map entry or by startZx, and cleared when a transcription request succeeds.
     */
    var startZxAfterUploadSuccess = false

    /**
     * After setupViewPager exactly one of previewFragment and noteFragment is non-null, depending
     * on isMeetingV2.
     */
    var previewFragment: AudioPreviewFragment? = null
    var noteFragment: AudioNoteFragment? = null
    var transferFragment: AudioTransferFragment? = null
    var summaryFragment: AudioSummaryFragment? = null
    var fragmentAdapter: AudioDetailV2Adapter? = null

    var audioZxTransferDialog: AudioZxTransferDialog? = null
    var selectLanguage: AudioZxLanguageEntity? = null
    var selectScene: AudioZxSceneEntity? = null
    /**
     * Forwarded unchanged to zxTransfer.
     */
    var autoRename: Int? = null
    /**
     * This and vipRights must both be loaded before onAudioTransferClick opens the transcription
     * dialog; a null value there triggers a refetch instead.
     */
    private var sceneList: List<AudioZxSceneEntity>? = null
    private var vipRights: UserVipAiHjInterestsResp? = null

    /**
     * Created on first use, which is the isPlaying check in renderHeader during init.
     */
    val audioPlayer: IAudioPlayer by lazy { SmartAudioPlayer(this) }
    var currentSpeed = 1.0f
    /**
     * Divisor for converting between milliseconds and seek bar progress, so it is kept at 1 or
     * more.
     */
    private var totalTimeMillis = 1L
    /**
     * True while the user drags the seek bar; player ticks then leave the bar's progress alone.
     */
    private var isTouchSeekbar = false
    private var summaryEntity: AudioSummaryEntity? = null
    private var translatingPop: AudioDetailTranslatingPop? = null

    override fun inflateViewBinding() = ActivityAudioDetailV2Binding.inflate(layoutInflater)

    override fun getPageName() = "音频详情页"

    /**
     * Defaults to on for VIP users when the preference was never written.
     */
    fun isVipAutoZx(): Boolean = UserPrefs.isVip() && PreferenceUtils.getBoolean(SP_VIP_AUTO_ZX, true)

    override fun init() {
        recordingId = intent.getIntExtra(EXTRA_ID, 0)
        startZxAfterUploadSuccess = intent.getBooleanExtra(EXTRA_START_ZX, false)
        val localEntity = intent.getSerializableExtra(EXTRA_DETAIL_ENTITY) as? AudioDetailEntity
        // A transcription chosen before the upload finished is resumed once the upload succeeds.
        AUDIO_TRANSFER_ID_MAP[recordingId]?.let {
            selectLanguage = it.first
            selectScene = it.second
            startZxAfterUploadSuccess = true
        }
        // Without an entity in the intent, an empty entity holding only the id is rendered until
        // getDetail replaces it.
        val entity = localEntity ?: AudioDetailEntity().apply { id = recordingId }
        detailEntity = entity
        renderHeader(entity)
        setupViewPager(entity.isMeetingV2())
        initNavBar()
        initBottomBar()
        DetailSoundWaveManager.reset()
        // Collection runs in lifecycleScope, so it ends when the activity is destroyed.
        lifecycleScope.launch {
            // An upload that finished before this screen opened is taken from the status the manager keeps.
            UploadManager.globalStatusFlow.onSubscription { UploadManager.statusMap[recordingId]?.let { emit(it) } }
                .collect(UploadStatusCollector(this@AudioDetailV2Activity))
        }
        // A local recording that is not uploaded yet is shown as it is; the upload watcher loads it later.
        if (localEntity == null || localEntity.state != "no") getDetail()
        // Scenes and VIP rights are fetched up front because onAudioTransferClick refuses to
        // continue without them.
        getSceneList()
        getUserRights()
    }

    fun setupViewPager(isMeetingV2: Boolean) {
        // Does nothing before detailEntity is set.
        val entity = detailEntity ?: return
        val fragments = ArrayList<Fragment>()
        val titles = ArrayList<String>()
        if (isMeetingV2) {
            previewFragment = null
            noteFragment = AudioNoteFragment.newInstance(entity).also { fragments.add(it) }
            titles.add("笔记")
        } else {
            noteFragment = null
            previewFragment = AudioPreviewFragment.newInstance(entity).also { fragments.add(it) }
            titles.add("实时记录")
        }
        transferFragment = AudioTransferFragment.newInstance(entity).also {
            it.isVipAutoZx = isVipAutoZx()
            fragments.add(it)
        }
        summaryFragment = AudioSummaryFragment.newInstance(entity).also { fragments.add(it) }
        titles.add("精准转写")
        titles.add("AI总结")
        fragmentAdapter = AudioDetailV2Adapter(this, fragments)
        // With the limit equal to the page count, every page is created and kept, so the fragment
        // fields stay attached while other tabs are shown.
        viewBinding.viewPager2.offscreenPageLimit = fragments.size
        viewBinding.viewPager2.adapter = fragmentAdapter
        // Titles follow the fragment order: the first page, then 精准转写, then AI总结.
        viewBinding.tabLayout.setViewPager(viewBinding.viewPager2, titles.toTypedArray())
    }

    private fun renderHeader(entity: AudioDetailEntity) {
        viewBinding.tvAudioName.text = entity.recordingName
        viewBinding.itcDate.text = entity.originalCreatedOn ?: ""
        viewBinding.itcDuration.text = entity.originalAudioDuration.millisecondFormatTimeCN()
        viewBinding.navBar.detailEntity = entity
        // Durations below 1 ms, such as 0 from an empty entity, become 1 so the seek bar
        // conversions never divide by zero.
        totalTimeMillis = if (entity.originalAudioDuration < 1L) 1L else entity.originalAudioDuration
        viewBinding.bottomBar.tvTotalTime.text = entity.originalAudioDuration.millisecondFormatTime()
        renderMarker(entity)
        // Preloads only when nothing is playing, so a detail reload during playback does not
        // restart the audio; the path comes from the fallback chain in playPath.
        if (!audioPlayer.isPlaying()) playPath().takeIf { it.isNotEmpty() }?.let { audioPlayer.preload(it) }
    }

    /** 获取详情 */
    fun getDetail() {
        audioDetailViewModel.getAudioDetail(recordingId) { success, entity ->
            // The pages attach on the pager's layout; a reply that comes sooner waits for it.
            viewBinding.viewPager2.doOnLayout {
                // onDetailLoaded also receives failures; only a success re-renders the header and,
                // while the server still reports process, resumes polling.
                onDetailLoaded(success, entity)
                if (success) {
                    renderHeader(entity)
                    if (entity.state == "process") startZxPolling()
                }
            }
        }
    }

    fun getSceneList() {
        // On failure the list stays null and refreshSceneListAfterDelay is launched in the
        // lifecycle scope.
        audioDetailViewModel.getSceneList { success, list ->
            if (success) sceneList = list
            else lifecycleScope.launch { refreshSceneListAfterDelay() }
        }
    }

    private fun getUserRights() {
        vipViewModel.getUserVipRightsDetail { success, resp ->
            if (success) vipRights = resp
        }
    }

    fun renderMarker(entity: AudioDetailEntity) {
        val markerList = entity.aiHjRecordMarkReqList
        if (markerList.isNullOrEmpty()) {
            // INVISIBLE keeps the counter's space in the layout, unlike GONE.
            viewBinding.bottomBar.tvMarkerCount.INVISIBLE()
        } else {
            viewBinding.bottomBar.tvMarkerCount.VISIBLE()
            viewBinding.bottomBar.tvMarkerCount.text = markerList.size.toString()
        }
        viewBinding.bottomBar.seekBar.setTotalDuration(entity.originalAudioDuration)
        // Marker times go to the seek bar, which was just given the total duration it needs to
        // place them.
        viewBinding.bottomBar.seekBar.setMarkersByTime(markerList?.map { it.time } ?: listOf())
        transferFragment?.renderMarker(entity)
    }

    /** 开始精准转写；录音未上传完成时先上传，上传成功后再转写 */
    fun startZx() {
        val entity = detailEntity ?: return
        // No remote URL means the audio is not uploaded yet: remember the choice, make sure an
        // upload is running, show the upload state on every page and leave the rest to the upload
        // watcher.
        if (entity.recordingUrl.isNullOrEmpty()) {
            val language = selectLanguage
            val scene = selectScene
            // Stored only when both are chosen, so init can restore them if the screen reopens
            // before the upload finishes.
            if (language != null && scene != null) AUDIO_TRANSFER_ID_MAP[recordingId] = language to scene
            startZxAfterUploadSuccess = true
            // Keeps a second upload of the same recording from starting.
            if (!UploadManager.isUploading(recordingId)) onAudioRetryUploadClick()
            previewFragment?.showUploadFile()
            transferFragment?.showUploadFile()
            summaryFragment?.showUploadFile()
            return
        }
        TalkingDataAnalytics.onEvent(this, "transcription_start")
        showLoading()
        // Playback is paused in both the player and the preview page before the request goes out.
        audioPlayer.pause()
        previewFragment?.pauseAudio()
        audioDetailViewModel.zxTransfer(
            recordingId, selectLanguage?.language, selectLanguage?.modelType, selectScene?.scene, autoRename
        ) { success, _, msg ->
            dismissLoading()
            // On success the local entity and all pages switch to process at once, before the
            // first poll answers.
            if (success) {
                AUDIO_TRANSFER_ID_MAP.remove(recordingId)
                startZxAfterUploadSuccess = false
                entity.state = "process"
                val state = AudioDetailStateEntity().apply { id = recordingId; this.state = "process" }
                previewFragment?.renderUIByZxState(state)
                transferFragment?.renderUIByZxState(state)
                summaryFragment?.renderUIByZxState(state)
                startZxPolling()
            } else if (msg.isNotEmpty()) {
                Toasty.show(msg)
            }
        }
    }

    /** 轮询转写状态：失败 1 秒后重试，进行中 3 秒后再查，成功后重新加载详情 */
    fun startZxPolling() {
        audioDetailViewModel.polling(recordingId) { success, state ->
            if (!success) {
                // The retry runs in lifecycleScope, so it ends with the activity.
                lifecycleScope.launch { restartZxPollingAfter1000() }
                return@polling
            }
            previewFragment?.renderUIByZxState(state)
            transferFragment?.renderUIByZxState(state)
            summaryFragment?.renderUIByZxState(state)
            // Any other state, such as a failure, ends polling once the pages have rendered it.
            when (state.state) {
                "process", "waitzx" -> lifecycleScope.launch { restartZxPollingAfter3000() }
                "success" -> getDetail()
            }
        }
    }

    private fun initNavBar() {
        viewBinding.navBar.backButton.setOnSingleClickListener { finish() }
        viewBinding.editTitleIcon.setOnSingleClickListener { performEditTitle() }
        viewBinding.navBar.moreButton.setOnSingleClickListener { anchor ->
            AudioDetailMenuPop(this).apply {
                redoCallback = { summaryFragment?.performRedo() }
                changeTemplateCallback = { summaryFragment?.showChangeTemplateDialog(true) }
                translateCallback = { transferFragment?.clickTranslate() }
                deleteCallback = { performDelete() }
                contactCallback = { ContactActivity.open(this@AudioDetailV2Activity) }
            }.show(anchor)
        }
        // A search first switches to the transcription page. The index is found by identity, so it
        // is found only when the adapter's createFragment returns the same instance held in
        // transferFragment.
        viewBinding.navBar.editText.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                KeyboardUtils.hideSoftKeyboard(this, v)
                val pos = fragmentAdapter?.let { (0 until it.itemCount).firstOrNull { i -> it.createFragment(i) === transferFragment } }
                if (pos != null) viewBinding.viewPager2.currentItem = pos
                transferFragment?.doSearch(v.text.toString())
            }
            // Returning false leaves the action unconsumed, so the default IME handling still
            // runs.
            false
        }
        viewBinding.navBar.onCancelSearchListener = { transferFragment?.cancelSearch() }
        viewBinding.navBar.copyButton.setOnSingleClickListener {
            if (isSummaryPageShown()) {
                summaryFragment?.performCopy()
            } else {
                // Copies the transcript with one sentence per line; null or empty text means there
                // is no transcription result yet.
                val text = detailEntity?.convertZXEntity()?.resultDetail?.joinToString("\n") { it.getSentenceContent() }
                if (text.isNullOrEmpty()) {
                    Toasty.show("精准转写完成后可用")
                } else {
                    copyTextToClipboard(this, text)
                    Toasty.show("复制成功")
                }
            }
        }
        viewBinding.navBar.editButton.setOnSingleClickListener {
            val entity = detailEntity
            // Editing opens only after a successful transcription; the result comes back through
            // REQUEST_EDIT.
            if (entity?.state == "success") AudioDetailEditActivity.open(this, REQUEST_EDIT, entity)
            else Toasty.show("精准转写完成后可用")
        }
        viewBinding.navBar.shareButton.setOnSingleClickListener {
            if (isSummaryPageShown()) summaryFragment?.clickShare() else transferFragment?.clickShare()
        }
    }

    private fun isSummaryPageShown(): Boolean {
        val adapter = fragmentAdapter ?: return false
        val pos = viewBinding.viewPager2.currentItem
        // The bounds check keeps a stale currentItem away from createFragment; the identity
        // comparison depends on the adapter in the same way as the search lookup.
        return pos < adapter.itemCount && adapter.createFragment(pos) === summaryFragment
    }

    private fun initBottomBar() {
        val bottomBar = viewBinding.bottomBar
        bottomBar.playButton.setOnSingleClickListener { performPlayAudio() }
        bottomBar.playLeft5s.setOnSingleClickListener {
            // Back 5 s, clamped at 0: at 3000 ms the target is 0, not -2000.
            audioPlayer.seekTo((audioPlayer.getCurrentTime() - 5000L).coerceAtLeast(0L))
        }
        bottomBar.playRight5s.setOnSingleClickListener {
            // Forward 5 s, clamped at totalTimeMillis: in a 60000 ms recording, pressing at 58000
            // ms targets 60000.
            audioPlayer.seekTo((audioPlayer.getCurrentTime() + 5000L).coerceAtMost(totalTimeMillis))
        }
        bottomBar.tvSpeed.setOnSingleClickListener {
            // The popup marks currentSpeed as selected, and PlaybackSpeedListener receives the
            // choice.
            AudioDetailSpeedPop.show(it, currentSpeed).onSelectCallback = PlaybackSpeedListener(this)
        }
        bottomBar.markerIcon.setOnSingleClickListener {
            val markerList = detailEntity?.aiHjRecordMarkReqList
            if (markerList.isNullOrEmpty()) {
                Toasty.show("暂无标记")
                return@setOnSingleClickListener
            }
            AudioDetailMakerPop.show(it, markerList).apply {
                // Picking a marker seeks through the same path a page uses to play from a given
                // time.
                onItemClick = { marker -> onAudioPlayChange(marker.time.toInt()) }
                onDeleteClick = { marker ->
                    CustomDialog(this@AudioDetailV2Activity)
                        .setDialogTitle("删除标记")
                        .setDialogMessage("确定删除该标记吗？")
                        .setCancelButton("取消")
                        .setConfirmButton("删除") { dialog ->
                            dialog.dismiss()
                            showLoading()
                            audioDetailViewModel.deleteExtend(marker.extendId, DeleteMarkerCallback(this@AudioDetailV2Activity))
                        }.show()
                }
            }
        }
        bottomBar.seekBar.onSeekBarChangeListener = object : TCSeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: TCSeekBar, progress: Int, position: Float) {
                if (isTouchSeekbar) {
                    // Shows the time under the finger only while dragging: with totalTimeMillis
                    // 60000, max 100 and progress 25 it shows 15000 ms.
                    bottomBar.tvSeekTimeFloat.text = (totalTimeMillis * progress / seekBar.max.coerceAtLeast(1)).millisecondFormatTime()
                }
            }

            override fun onStartTrackingTouch(seekBar: TCSeekBar) {
                isTouchSeekbar = true
                bottomBar.tvSeekTimeFloat.VISIBLE()
            }

            override fun onStopTrackingTouch(seekBar: TCSeekBar) {
                isTouchSeekbar = false
                bottomBar.tvSeekTimeFloat.GONE()
                // The seek happens only on release, with the same conversion, so dragging does not
                // seek continuously.
                onAudioPlayChange((totalTimeMillis * seekBar.progress / seekBar.max.coerceAtLeast(1)).toInt())
            }
        }
        audioPlayer.setOnTimeUpdateListener { time, duration ->
            if (duration > 0) totalTimeMillis = duration
            bottomBar.tvCurrentTime.text = time.millisecondFormatTime()
            bottomBar.tvTotalTime.text = totalTimeMillis.millisecondFormatTime()
            // Milliseconds to progress: 30000 of 60000 with max 1000 gives 500; skipped while
            // dragging so the thumb stays under the finger.
            if (!isTouchSeekbar) bottomBar.seekBar.progress = (time * bottomBar.seekBar.max / totalTimeMillis).toInt()
            transferFragment?.updateSeekBarAndTime(time)
        }
        // Every stop-like event, errors included, restores the play icon; onPlaying is empty
        // because performPlayAudioDoPlay switches the icon itself.
        audioPlayer.setOnPlayerStateChangeListener(object : IAudioPlayer.OnPlayerStateChangeListener {
            override fun onPrepared() {}
            override fun onPlaying() {}
            override fun onPaused() = showPaused()
            override fun onStopped() = showPaused()
            override fun onCompleted() = showPaused()
            override fun onReleased() {}
            override fun onError() {
                showPaused()
                Toasty.show("音频播放失败")
            }
        })
    }

    private fun showPaused() {
        viewBinding.bottomBar.playButton.setImageResource(R.drawable.audio_detail_play_icon)
        previewFragment?.pauseAudio()
    }

    private fun playPath(): String {
        // Fallback order: the uploaded URL, then the entity's temporary file, then the path stored
        // for this recording id.
        val entity = detailEntity
        return entity?.recordingUrl.orEmpty()
            .ifEmpty { entity?.tempFilePath.orEmpty() }
            .ifEmpty { UploadFilePathStorage.getFilePath(recordingId).orEmpty() }
    }

    private fun performPlayAudio() {
        val path = playPath()
        if (path.isEmpty()) {
            Toasty.show("没有找到音频文件")
            return
        }
        // The button toggles: it pauses when playing, and otherwise starts playback, possibly
        // after a reminder.
        if (audioPlayer.isPlaying()) {
            audioPlayer.pause()
            showPaused()
        } else if (AudioRecordManager.isServiceRecording && PreferenceUtils.getBoolean(SP_AUDIO_PLAY_REMIND, true)) {
            // 正在录音中，先提醒用户
            val dialog = AudioPlayRemindDialog(this)
            // The reminder appears only while the recording service records and the reminder
            // preference is on (default on); PlayRemindConfirmHandler gets the path to play on
            // confirm.
            dialog.setConfirmButton(listener = PlayRemindConfirmHandler(dialog, this, path))
            dialog.show()
        } else {
            performPlayAudioDoPlay(this, path)
        }
    }

    private fun performEditTitle() {
        val entity = detailEntity ?: return
        // Names are limited to 50 characters; RenameResultHandler gets the entity and the new text
        // to apply the result.
        InputDialog(this)
            .setTitle("编辑名称")
            .setMaxLength(50)
            .setInputText(entity.recordingName)
            .setCancelButton("取消", DismissInputDialog)
            .setConfirmButton("确定") { dialog, text ->
                dialog.dismiss()
                audioDetailViewModel.updateAudio(entity.id, text, RenameResultHandler(entity, text, this))
            }
            .show()
    }

    private fun performDelete() {
        CustomDialog(this)
            .setDialogTitle("删除录音")
            .setDialogMessage("删除后无法恢复，确定删除该录音吗？")
            .setCancelButton("取消")
            .setConfirmButton("删除") { dialog ->
                dialog.dismiss()
                showLoading()
                // Deletion goes through the record view model with a one-element id list.
                recordViewModel.deleteAudio(listOf(recordingId), DeleteRecordingCallback(this))
            }.show()
    }

    private fun showAudioInvalidDialog() {
        CustomDialog(this)
            .setDialogTitle("音频无效")
            .setDialogMessage("该录音没有有效的音频内容，无法进行精准转写")
            .setSingleButton("我知道了", DismissAudioValidDialog)
            .show()
    }

    override fun onAudioTransferClick() {
        TalkingDataAnalytics.onEvent(this, "transcription_click")
        val entity = detailEntity ?: return
        // A recording without duration is rejected before any network-loaded data is checked.
        if (entity.originalAudioDuration <= 0L) {
            showAudioInvalidDialog()
            return
        }
        val scenes = sceneList
        // Each missing prerequisite starts its own refetch and ends the click here, so the user
        // has to tap again.
        if (scenes == null) {
            Toasty.show("网络请求失败，请稍后再试")
            getSceneList()
            return
        }
        val rights = vipRights
        if (rights == null) {
            Toasty.show("权益获取失败，请稍后再试")
            getUserRights()
            return
        }
        // The two durations are compared directly; a recording longer than the remaining quota
        // opens the limit dialog and logs the reason.
        if (entity.originalAudioDuration > rights.remainingDuration) {
            VipRightLimitDialog(this).setDurationLimit().show()
            TalkingDataAnalytics.onEvent(this, "transcription_end", mapOf("reason" to "精转时长不足"))
            return
        }
        // The dialog is kept in audioZxTransferDialog; closing goes to ZxEndReasonClickListener
        // and submitting goes to ZxStartHandler.
        audioZxTransferDialog = AudioZxTransferDialog(
            this, entity.translateFrom ?: "", scenes, rights, entity.originalAudioDuration, entity
        ).apply {
            ivClose.setOnSingleClickListener(ZxEndReasonClickListener(this@AudioDetailV2Activity))
            onSubmitClick = ZxStartHandler(this@AudioDetailV2Activity)
            show()
        }
    }

    override fun onAudioSummaryChanged(summaryEntity: AudioSummaryEntity?) {
        this.summaryEntity = summaryEntity
    }

    override fun onAudioEdit(sentenceEntity: AudioDetailSentenceEntity) {
        val entity = detailEntity ?: return
        // Opens the editor with the tapped sentence's text.
        AudioDetailEditActivity.open(this, REQUEST_EDIT, entity, sentenceEntity.getSentenceContent())
    }

    override fun onAudioPlayChange(millis: Int) {
        // Seeks and updates the bar right away instead of waiting for the player's next progress
        // report.
        audioPlayer.seekTo(millis.toLong())
        viewBinding.bottomBar.tvCurrentTime.text = millis.toLong().millisecondFormatTime()
        // Same millisecond-to-progress conversion as the time listener.
        viewBinding.bottomBar.seekBar.progress = (millis.toLong() * viewBinding.bottomBar.seekBar.max / totalTimeMillis).toInt()
        transferFragment?.updateSeekBarAndTime(millis.toLong())
    }

    override fun onAudioRetryUploadClick() {
        // Uses the temporary file, or else the path stored for this id; only an existing regular
        // file is uploaded.
        val file = File(detailEntity?.tempFilePath.orEmpty().ifEmpty { UploadFilePathStorage.getFilePath(recordingId).orEmpty() })
        if (file.isFile) {
            UploadManager.uploadFile(recordingId, file)
        } else {
            Toasty.show("没有找到音频文件")
        }
    }

    override fun onAudioTranslateStart() {
        // Any earlier popup is dismissed first, so at most one is on screen.
        translatingPop?.dismiss()
        translatingPop = AudioDetailTranslatingPop(this).also { it.show(viewBinding.root) }
    }

    override fun onAudioTranslateFinish() {
        translatingPop?.dismiss()
        translatingPop = null
    }

    override fun onAudioImageDelete() {
        // A locally cached record is preferred; the server is reloaded only when no cached record
        // exists.
        val cached = AudioRecordCacheManager.get(recordingId)
        if (cached != null) {
            val entity = cached.convertToDetailEntity()
            detailEntity = entity
            previewFragment?.updateDetailEntity(entity)
            noteFragment?.updateDetailEntity(entity)
            transferFragment?.updateDetailEntity(entity)
        } else {
            getDetail()
        }
    }

    override fun onAudioImageDownload(imgUrl: String) {
        // The write permission is checked only on Android 9 and below; later versions save without
        // it.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P &&
            ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
        ) {
            CustomDialog(this)
                .setDialogTitle("存储权限")
                .setDialogMessage("保存图片需要存储权限，请在设置中开启")
                .setCancelButton("取消", DismissPermissionDialog)
                .setConfirmButton("去设置", OpenPermissionSettingsHandler(this))
                .show()
            return
        }
        lifecycleScope.launch {
            // Glide's submit().get() blocks, so loading and saving run on the IO dispatcher;
            // runCatching turns any exception into null, which shows the failure toast.
            val saved = withContext(Dispatchers.IO) {
                runCatching {
                    val bitmap: Bitmap = Glide.with(this@AudioDetailV2Activity).asBitmap().load(imgUrl).submit().get()
                    ImageSaveUtil.saveImageToGallery(this@AudioDetailV2Activity, bitmap)
                }.getOrNull()
            }
            if (saved != null) Toasty.show("保存成功") else SaveImageFailedToast()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_EDIT && resultCode == Activity.RESULT_OK) getDetail()
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen pauses audio in both the player and the preview page.
        audioPlayer.pause()
        previewFragment?.pauseAudio()
    }

    override fun onDestroy() {
        translatingPop?.dismiss()
        // Stopped and released before super.onDestroy, so the player does not outlive the screen.
        audioPlayer.stop()
        audioPlayer.release()
        super.onDestroy()
    }
}
