/*
 * Shows one recording's detail screen, identified by the integer id passed through open(). At
 * start it loads three things: the record, the transcription scene list and the user's rights.
 * Each load retries every three seconds on failure. The record's state string then switches the
 * screen among waiting, in-progress, success and failure layouts, and while that state is no,
 * waitzx or process, refreshUiByState schedules another getDetail three seconds later, which keeps
 * a polling loop running. Playback goes through AudioDetailPlayer, whose time callback drives the
 * 0 to 1000 seekbar, the highlighted word from findHighlightedWord and the list scroll, except
 * while the user drags, searches or touches the list. Sharing, export, speaker naming, markers,
 * image preview and summary templates are dialogs and pops that call the view models and usually
 * re-run getDetail after a change succeeds.
 */
package com.solveza.meeting.ui.detail

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.SeekBar
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import com.elreren.app.R
import com.elreren.app.databinding.ActivityAudioDetailBinding
import com.solveza.meeting.COLOR_ERROR
import com.solveza.meeting.EVENT_RECORD_ALL_REFRESH
import com.solveza.meeting.EVENT_RECORD_IMPORT_REFRESH
import com.solveza.meeting.EVENT_RECORD_REALTIME_REFRESH
import com.solveza.meeting.MessageEvent
import com.solveza.meeting.base.TCBaseActivity
import com.solveza.meeting.copyTextToClipboard
import com.solveza.meeting.ext.GONE
import com.solveza.meeting.ext.INVISIBLE
import com.solveza.meeting.ext.VISIBLE
import com.solveza.meeting.ext.millisecondFormatTime
import com.solveza.meeting.ext.millisecondFormatTimeDefault
import com.solveza.meeting.ext.setOnSingleClickListener
import com.solveza.meeting.generateShareZxText
import com.solveza.meeting.shareFile
import com.solveza.meeting.http.entity.AudioDetailEntity
import com.solveza.meeting.http.entity.AudioDetailSearchResultEntity
import com.solveza.meeting.http.entity.AudioDetailSentenceEntity
import com.solveza.meeting.http.entity.AudioDetailWordEntity
import com.solveza.meeting.http.entity.AudioSummaryTemplateEntity
import com.solveza.meeting.http.entity.AudioZxLanguageEntity
import com.solveza.meeting.http.entity.AudioZxSceneEntity
import com.solveza.meeting.http.entity.KAudioZxLanguageList
import com.solveza.meeting.http.entity.UserVipAiHjInterestsResp
import com.solveza.meeting.shareText
import com.solveza.meeting.ui.audio.AsrExtendImgModel
import com.solveza.meeting.ui.audio.AsrExtendMarkerModel
import com.solveza.meeting.ui.audio.ImagePreviewPopupWindow
import com.solveza.meeting.ui.audio.ScrollTouchListener
import com.solveza.meeting.ui.audio.SilentUploader
import com.solveza.meeting.ui.audio.UploadFilePathStorage
import com.solveza.meeting.ui.audio.asr.AsrManager
import com.solveza.meeting.ui.detail.view.AudioDetailMakerPop
import com.solveza.meeting.ui.detail.view.AudioDetailSpeedPop
import com.solveza.meeting.ui.detail.view.AudioSpeakerRegData
import com.solveza.meeting.ui.detail.view.AudioSpeakerRegDialog
import com.solveza.meeting.ui.detail.view.AudioSummaryTemplatePop
import com.solveza.meeting.ui.summary.AudioSummaryActivity
import com.solveza.meeting.ui.summary.AudioSummaryViewModel
import com.solveza.meeting.ui.vip.VipViewModel
import com.solveza.meeting.utils.DownloadUtils
import com.solveza.meeting.utils.KeyboardUtils
import com.solveza.meeting.utils.LogReport
import com.solveza.meeting.utils.LogUtils
import com.solveza.meeting.utils.PageRouter
import com.solveza.meeting.utils.PreferenceUtils
import com.solveza.meeting.utils.SP_AUDIO_PLAY_REMIND
import com.solveza.meeting.utils.SP_SPEAKER_REG_TIP_SHOW
import com.solveza.meeting.utils.TalkingDataAnalytics
import com.solveza.meeting.view.CustomDialog
import com.solveza.meeting.view.DownloadDialog
import com.solveza.meeting.view.InputDialog
import com.solveza.meeting.view.SmoothDotAnimation
import com.solveza.meeting.view.Toasty
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import java.io.File
import kotlin.math.roundToInt

class AudioDetailActivity : TCBaseActivity<ActivityAudioDetailBinding>() {

    /**
     * Serves the detail, polling, retry, rename, marker and image deletion, export, speaker,
     * search, transfer and share-link requests used on this screen.
     */
    private val viewModel by viewModels<AudioDetailViewModel>()

    /**
     * Used only to fetch the user's rights; their remainingDuration decides whether the transfer
     * dialog may open.
     */
    private val vipViewModel by viewModels<VipViewModel>()

    /**
     * Used only to fetch summary templates when the summary button is tapped.
     */
    private val summaryViewModel by viewModels<AudioSummaryViewModel>()

    // 文本列表适配器
    private lateinit var adapter: AudioDetailListAdapter

    // 转写信息
    private var detailEntity: AudioDetailEntity? = null

    // 权益信息
    private var vipAiHjInterestsResp: UserVipAiHjInterestsResp? = null

    // 是否已经点击过转写, 用于详情实时刷新
    private var hasClickZx = false

    // 副标题总结点动画
    private var summaryTextDotAnimation: SmoothDotAnimation? = null

    // 当前打开流程的id
    private var id = 0

    // 流转多种格式
    private var shareZxDialog: AudioShareDialog? = null

    // 流转多种格式的导出流程
    private var exportDialog: AudioShareExportDialog? = null

    // 音频播放器
    private lateinit var audioPlayer: AudioDetailPlayer

    // AI模板
    private var summaryTemplatePop: AudioSummaryTemplatePop? = null
    /**
     * Fetched again on every tap of the summary button and read by showSummaryPop; stays null
     * until the first successful fetch.
     */
    private var summaryTemplateList: List<AudioSummaryTemplateEntity>? = null

    // 文件转写语言相关
    // 语言码表
    private var audioZxLanguageList: List<AudioZxLanguageEntity> = KAudioZxLanguageList
    // 应用场景码表
    private var audioZxSceneList: List<AudioZxSceneEntity>? = null

    // 文件转写弹窗
    private var zxPop: AudioDetailZxPop? = null

    // 倍速
    private var currentSpeed: Float = 1f

    // 是否触摸
    private var isTouchSeekbar = false
    /**
     * Installed as the list's touch listener; while isUserTouching is true, the time callback
     * neither moves the seekbar nor auto-scrolls the list.
     */
    private val scrollTouchListener = ScrollTouchListener()

    /**
     * Started in doPlay; paused on pause, error, completion, transfer submit and onPause; stopped
     * in onDestroy. Each batch it emits is passed on to DetailSoundWaveManager.
     */
    private val randomNumberGenerator = SimpleRandomNumberGenerator() // 生成随机数字

    /**
     * A single scroller instance shared by scrollToImage and scrollToHighlightedWord, so a snap
     * preference set by one stays in effect for the other.
     */
    private lateinit var offsetSmoothScroller: OffsetSmoothScroller

    // 是否查询中
    private var isSearchIng: Boolean = false

    // 总的音频时长 毫秒
    private var totalTimeMillis: Int = 0

    /**
     * Consulted by getDetail before the speaker naming dialog is shown automatically;
     * performShowSpeakerRegTip adds the current id to it.
     */
    private lateinit var speakerTipIdManager: AudioDetailSpeakerTipIdManager

    /**
     * Receives names already given to speakers each time the naming dialog is built; onDestroy
     * clears it.
     */
    private lateinit var speakerHistoryManager: AudioDetailSpeakerHistoryManager

    override fun inflateViewBinding(): ActivityAudioDetailBinding {
        return ActivityAudioDetailBinding.inflate(layoutInflater)
    }

    companion object {
        // 进度条最大值
        const val PROGRESS_MAX = 1000f

        /**
         * Stores the record id under the key "id". init reads it back, with 0 as the fallback when
         * the extra is missing.
         */
        fun open(context: Context, id: Int) {
            val intent = Intent(context, AudioDetailActivity::class.java)
            intent.putExtra("id", id)
            PageRouter.startActivity(context, intent)
        }
    }

    @SuppressLint("SetTextI18n", "ClickableViewAccessibility", "NotifyDataSetChanged")
    override fun init() {
        setBackgroundColor(Color.WHITE)
        setNavigationColor(Color.WHITE)

        // Both managers exist before getDetail runs, because its callback reads
        // speakerTipIdManager and may call performShowSpeakerRegTip, which writes to both.
        speakerTipIdManager = AudioDetailSpeakerTipIdManager(this)
        speakerHistoryManager = AudioDetailSpeakerHistoryManager(this)

        offsetSmoothScroller = OffsetSmoothScroller(this)

        // 总进度是0-1000
        viewBinding.seekbar.max = PROGRESS_MAX.toInt()

        // 导航栏初始化
        viewBinding.navBar.apply {
            // 返回按钮
            backButton.setOnSingleClickListener {
                finish()
            }
            // 取消
            setOnCancelSearchListener {
                // 取消退出搜索模式
                isSearchIng = false
                // Clearing isSearchIng before hiding the navigator lets the time callback move the
                // seekbar and highlight words again.
                viewBinding.searchNavView.apply {
                    INVISIBLE()
                }
                // 清除搜索结果
                adapter.setSearchResultList(arrayListOf())
            }
            // 搜索回调
            editText.setOnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Search mode starts before the query is checked. Time-driven seekbar updates
                    // therefore stay paused from this point until cancel is pressed.
                    isSearchIng = true
                    KeyboardUtils.hideSoftKeyboard(v.context, v)
                    performSearch(v.text.toString())
                }

                // Returning false leaves the IME action to its default handling as well.
                return@setOnEditorActionListener false
            }
        }

        // 倍速
        viewBinding.bottomBar.tvSpeed.setOnSingleClickListener {
            // The label has its x stripped before parsing, so "1.5x" becomes 1.5f. The value is
            // kept in currentSpeed and handed to the next pop. A label that is not a number after
            // stripping throws NumberFormatException.
            AudioDetailSpeedPop.show(it, currentSpeed).setOnSelectCallback { item ->
                val f = item.speedText.replace("x", "").toFloat()
                currentSpeed = f
                audioPlayer.setPlaySpeed(f)
            }
        }

        // 标记
        viewBinding.bottomBar.markerIcon.setOnSingleClickListener {
            // Markers come from the last loaded detail. A null list only shows a toast, while an
            // empty non-null list still opens the pop.
            val markerList = detailEntity?.aiHjRecordMarkReqList
            if (markerList != null) {
                // mark 列表
                AudioDetailMakerPop.show(it, markerList).run {
                    // Choosing a marker moves playback to its time, truncated to an Int.
                    setOnItemClick { item ->
                        audioPlayer.seekTo(item.time.toInt())
                    }
                    // Deletion goes through a confirm dialog and then a request. A successful
                    // request reloads the detail, which refreshes the marker bar and count.
                    setOnDeleteClick {
                        deleteMarker(it)
                    }
                }
            } else {
                Toasty.show("暂无标记")
            }

        }

        // AI总结
        viewBinding.bottomBar.aiSumView.setOnSingleClickListener {
            performClickSummary()
        }

        viewBinding.bottomBar.playButton.setOnSingleClickListener {
            performPlayAudio()
        }

        // The index refers to the adapter's searchResultList, the same list set in performSearch.
        viewBinding.searchNavView.setOnSearchIndexChangedListener {
            performSearchIndexChanged(it)
        }

        // 快退
        viewBinding.bottomBar.playerCtrView.preButton.setOnSingleClickListener {
            // Rewind and forward both pass 5 to the player, which decides the unit.
            audioPlayer.fastRewind(5)
        }
        // 快进
        viewBinding.bottomBar.playerCtrView.nextButton.setOnSingleClickListener {
            audioPlayer.fastForward(5)
        }

        // 流转多种格式
        viewBinding.bottomBar.shareButton.setOnSingleClickListener {
            // When a_2.b() returns false, the overload taking this activity and a callback is
            // called. The callback checks a_2.b() again and either shares or shows a toast.
            if (com.elreren.app.a_2.b()) {
                performClickShare()
            } else {
                // 未登录需要登录
                com.elreren.app.a_2.b(this) {
                    // 是否登录成功
                    if (com.elreren.app.a_2.b()) {
                        performClickShare()
                    } else {
                        Toasty.show("请先登录")
                    }
                }
            }
        }

        // 音频播放进度条拖动 seek
        viewBinding.seekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // 进度监听
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only user drags are handled here; progress set in code by the time callback or a
                // word tap arrives with fromUser false. Every drag step seeks the player, and the
                // release seeks once more.
                if (fromUser) {
                    // 更新ui浮动时间位置
                    refreshFloatTimeViewPosition(seekBar)
                    // Maps progress back to milliseconds: with totalTimeMillis 200000 and progress
                    // 250, seekToTime is 50000.
                    val seekToTime = totalTimeMillis.toFloat() * progress / PROGRESS_MAX
                    makeSeekbarTime(seekToTime)
                }
            }

            // 开始拖动
            override fun onStartTrackingTouch(seekBar: SeekBar) {
                // While this flag is set, the time callback leaves the seekbar alone, so the thumb
                // does not snap back under the finger.
                isTouchSeekbar = true
                viewBinding.tvCurrentTimeFloat.VISIBLE()
            }

            // 结束拖动
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                isTouchSeekbar = false
                viewBinding.tvCurrentTimeFloat.INVISIBLE()
                // Same mapping as during the drag: progress 500 on a 200000 ms recording seeks to
                // 100000.
                val seekToTime = totalTimeMillis.toFloat() * seekBar.progress / PROGRESS_MAX
                audioPlayer.seekTo(seekToTime.toInt())
            }
        })

        // 文本列表
        adapter = AudioDetailListAdapter(viewModel)

        // Opens the rename dialog; the detail reloads after a successful rename.
        adapter.setOnEditTitleClick {
            performEditTitle()
        }

        // Tapping an image in the list scrolls to the sentence that holds it; the full-screen
        // preview is wired through setOnImageClickListener below.
        adapter.setOnImageClick { imageModel, index ->
            scrollToImage(imageModel)
        }

        viewBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        viewBinding.recyclerView.adapter = adapter
        // Resubmits the transcription and reloads the detail when the request succeeds.
        adapter.setOnRetryZXClickListener {
            performRetryZx()
        }
        // 单词点击监听
        adapter.setOnWordClickListener { index, sentenceEntity, wordEntity ->
            val seekToTime = wordEntity.startMs
            // Converts the word start to seekbar units: startMs 30000 on a 120000 ms recording
            // gives 250.
            val pro = seekToTime * PROGRESS_MAX / totalTimeMillis

            // This progress is set in code, so the listener's drag branch does not run for it; the
            // player is then seeked directly.
            viewBinding.seekbar.progress = pro.roundToInt()
            audioPlayer.seekTo(seekToTime)

            adapter.setHighlightedWord(wordEntity)

            // The list scrolls only when the word's row is not strictly inside the visible range.
            scrollToHighlightedWord(index, sentenceEntity, wordEntity)
        }

        // Tapping a speaker name opens the naming dialog with that speaker moved to the top.
        adapter.setOnSpeakerNameClick {
            performShowSpeakerRegTip(it)
        }

        // 点击 标记图片 或者 转写图片 预览
        adapter.setOnImageClickListener {
            previewImageList(it)
        }

        viewBinding.recyclerView.setOnTouchListener(scrollTouchListener)

        // The player is created after the adapter and before getDetail. Its callbacks read
        // detailEntity, so they always see the most recently loaded detail.
        audioPlayer = AudioDetailPlayer(this)

        audioPlayer.setOnTimeUpdateListener { time, totalTime ->
            // 更新进度条
            val pro = time * PROGRESS_MAX / totalTime

            // Replaces the duration from the detail with the player's own total, which every later
            // progress-to-time mapping uses.
            totalTimeMillis = totalTime

            // Auto-follow is suspended while the user drags, searches or touches the list, so
            // playback never overrides those actions. For example, time 45000 of total 180000 sets
            // progress 250.
            if (!isTouchSeekbar && !isSearchIng && !scrollTouchListener.isUserTouching) {
                viewBinding.seekbar.progress = pro.toInt()

                // 查找时间对应的词
                val findHighlightedWord = findHighlightedWord(time)
                // Null means no word qualifies: the text has not loaded, or the time is before the
                // first word.
                if (findHighlightedWord != null) {
                    // 设置可点击的信息
                    adapter.setHighlightedWord(findHighlightedWord.second)

                    // third is the adapter position, already offset by one for the title row.
                    scrollToHighlightedWord(
                        findHighlightedWord.third, findHighlightedWord.first,
                        findHighlightedWord.second
                    )
                }
            }

            // 限制时间 小时:分钟:秒
            if (totalTime >= (60 * 60 * 1000)) {
                // Recordings of 3600000 ms (one hour) or longer show the current time with
                // millisecondFormatTimeDefault, shorter ones with millisecondFormatTime. The total
                // always uses millisecondFormatTime.
                viewBinding.bottomBar.playerCtrView.tvCurrent.text =
                    (time ).toLong().millisecondFormatTimeDefault()
            } else {
                viewBinding.bottomBar.playerCtrView.tvCurrent.text =
                    (time ).toLong().millisecondFormatTime()
            }

            viewBinding.bottomBar.playerCtrView.tvTotal.text =
                totalTime.toLong().millisecondFormatTime()
        }

        audioPlayer.setOnPlayerStateChangeListener(object :
            AudioDetailPlayer.OnPlayerStateChangeListener {
            override fun onPrepared() {}

            override fun onPlaying() {
                // 只有是完成的才显示 播放控制器
                val zxFinish = detailEntity?.state == "success"

                // Playing audio whose transcription has not succeeded keeps the controls hidden.
                if (zxFinish) {
                    viewBinding.bottomBar.playerCtrView.VISIBLE()
                }
            }

            // A pause swaps the icon back to play, hides the controls and freezes the waveform
            // generator.
            override fun onPaused() {
                // 更新按钮 改成播放
                viewBinding.bottomBar.playButton.setImageResource(R.drawable.audio_detail_play_icon)
                // 隐藏播放控制器
                viewBinding.bottomBar.playerCtrView.INVISIBLE()

                randomNumberGenerator.pause()
            }

            // On an error, only the waveform generator is paused.
            override fun onError() {
                randomNumberGenerator.pause()
            }

            // Completion resets the controls and icon the same way a pause does.
            override fun onCompleted() {
                // 更新按钮 改成播放
                viewBinding.bottomBar.playerCtrView.INVISIBLE()

                viewBinding.bottomBar.playButton.setImageResource(R.drawable.audio_detail_play_icon)
                randomNumberGenerator.pause()
            }

            override fun onStopped() {

            }

            override fun onReleased() {

            }
        })

        // Bound to the summary subtitle view and stopped in onDestroy.
        summaryTextDotAnimation = SmoothDotAnimation(viewBinding.bottomBar.tvSummary, "总结中")
        DetailSoundWaveManager.reset()
        randomNumberGenerator.setOnNumberGenerated { newValues ->
            // 更新波形数据
            val temp = newValues + newValues + newValues
            // Any exception from setAmplitudes is reported through LogReport instead of escaping
            // the callback.
            try {
                DetailSoundWaveManager.setAmplitudes(temp)
            } catch (e: Exception) {
                LogReport.Error("DetailSoundWaveManager ${e.message}")
            }
        }

        // Defaults to 0 when the extra is missing; every request on this screen uses this id.
        id = intent.getIntExtra("id", 0)

        // The three loads run independently. showZxDialog refuses to open until the detail, the
        // scene list and the rights have all arrived.
        getDetail()

        getSceneList()

        getUserRights()
    }

    private fun previewImageList(entity: AsrExtendImgModel) {
        // Works on copies of the image models. When there is no detail, no image list, or the cast
        // fails, nothing is shown.
        val copyExtendList =
            detailEntity?.aiHjRecordImgReqList?.map { it.copy() } as? ArrayList<AsrExtendImgModel>
                ?: return

        // indexOf relies on equals between the tapped model and its copy; a miss gives -1.
        val clickIndex = copyExtendList.indexOf(entity)
        ImagePreviewPopupWindow(
            this,
            copyExtendList,
            clickIndex
        ) { model, _ ->
            // 删除图片
            viewModel.deleteExtend(model.extendId) { ret ->
                if (ret) {
                    // Reloading the detail after a deletion refreshes the list and the image data.
                    getDetail()
                }
            }
        }.showAtLocation(viewBinding.root, Gravity.NO_GRAVITY, 0, 0)
    }

    /***
     * 删除标记
     */
    private fun deleteMarker(markerModel: AsrExtendMarkerModel) {
        // Nothing is deleted unless the confirm button is pressed.
        CustomDialog(this)
            .setDialogTitle("删除标记？")
            .setDialogMessage("标记删除后不可恢复")
            .setConfirmButtonTextColor(COLOR_ERROR)
            .setConfirmButtonBackground(R.drawable.abc_bg_button_delete)
            .setConfirmButton("确认删除") {
                it.dismiss()
                // 删除
                performDeleteMarker(markerModel)
            }
            .show()
    }

    // 执行删除 标签
    private fun performDeleteMarker(markerModel: AsrExtendMarkerModel) {
        // The loader covers the request and is dismissed on any result. The detail reloads only on
        // success.
        showLoading()
        viewModel.deleteExtend(markerModel.extendId) { ret ->
            dismissLoading()
            if (ret) {
                Toasty.show("删除成功")
                getDetail()
            }
        }
    }

    /***
     * 导出
     */
    private fun export(type: AudioShareExportTypeEnum, aiHjExportSelEnum: ArrayList<String>) {
        // The progress dialog stays up until the export callback arrives, whatever the result.
        val dialog = DownloadDialog(this)
        dialog.show()

        viewModel.export(this.id, type, aiHjExportSelEnum) { ret, msg ->
            dialog.dismiss()
        }
    }

    /***
     * 执行编辑标题
     */
    private fun performEditTitle() {
        // Does nothing until a detail has loaded. The current name is prefilled, and input is
        // capped at 50 characters.
        detailEntity?.let {
            InputDialog(this)
                .setTitle("编辑名称")
                .setMaxLength(50)
                .setInputText(it.recordingName)
                .setCancelButton("取消") {

                }.setConfirmButton("确定") { dialog, inputText ->
                    dialog.dismiss()
                    // 修改名称
                    viewModel.updateAudio(it.id, inputText) { ret ->
                        if (ret) {
                            getDetail()
                        }
                    }
                }
                .show()
        }
    }

    /**
     * Toggles playback: pauses when playing; otherwise plays, possibly after a confirmation while
     * a recording is in progress.
     */
    private fun performPlayAudio() {
        // 录音文件地址, 优先使用网络地址
        var url = detailEntity?.recordingUrl ?: ""

        // The server URL wins. Only when it is null or empty is the locally stored upload path for
        // this id tried.
        if (url.isEmpty()) {
            // 录音文件 id 作为 文件名
            url = UploadFilePathStorage.getFilePath(id) ?: ""
        }

        // If both sources are empty, there is nothing to play.
        if (url.isEmpty()) {
            Toasty.show("没有找到音频文件")
            return
        }

        /***
         * 执行播放
         */
        fun doPlay() {
            viewBinding.bottomBar.playButton.setImageResource(R.drawable.audio_detail_pause_icon)
            audioPlayer.play(url)
            randomNumberGenerator.start()
        }

        // 除了正在播放，都是播放操作
        if (audioPlayer.isPlaying) {
            // 如果正在播放，则暂停
            viewBinding.bottomBar.playButton.setImageResource(R.drawable.audio_detail_play_icon)
            audioPlayer.pause()

            randomNumberGenerator.pause()
        } else {
            // 正在录音时提示
            val remind =
                PreferenceUtils.getBoolean(SP_AUDIO_PLAY_REMIND, true)
            // The reminder appears only while AsrManager reports recording and the preference,
            // true by default, is still set; otherwise playback starts at once.
            if (AsrManager.getInstance().isRecording && remind) {
                // 弹窗提示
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

    /***
     * 重新转写
     */
    private fun performRetryZx() {
        // Reloads the detail only on success, which also restarts the state-driven refresh loop.
        showLoading("重新转写")
        viewModel.retryZX(id) {
            dismissLoading()

            if (it) {
                getDetail()
            }
        }
    }

    /***
     * name speaker
     */
    private fun performShowSpeakerRegTip(speakerId: Int = -1) {
        // Needs both the detail and the transcription text from the adapter. It runs automatically
        // from getDetail and again when a speaker name is tapped.
        if (adapter.detailEntity == null || adapter.zxEntity == null) {
            return
        }

        // The id is recorded before the checks below, so it is marked even when the list turns out
        // to be empty.
        speakerTipIdManager.addId(this.id)

        // 转换一下参数
        val regDataList = viewModel.convertToSpeakerRegData(this.id, adapter.zxEntity!!)
        if (regDataList.isEmpty()) {
            // 说明不需要识别
            return
        }

        // 文件是否已经命名过
        val post = regDataList.none { it.userName.isBlank() }

        val hasRegedList = arrayListOf<AudioSpeakerRegData>()

        // 把 有名字的 数据添加到 历史列表里面
        regDataList.forEach {
            if (!it.userName.isBlank()) {
                hasRegedList.add(it)
            }
        }

        hasRegedList.forEach {
            speakerHistoryManager.addName(it.userName)
        }


        // -1 is the default used by the automatic call, which keeps the original order.
        if (speakerId != -1) {
            // 将点击的置顶
            val speakerIdIndex = regDataList.indexOfFirst {
                it.speakerId == speakerId
            }
            // 将点击的置顶
            if (speakerIdIndex != -1) {
                // For speakers [3, 5, 7] and a tap on 5, the list becomes [5, 3, 7]. An id that is
                // not found leaves the order unchanged.
                val pos0Index = regDataList.removeAt(speakerIdIndex)
                regDataList.add(0, pos0Index)
            }
        }

        AudioSpeakerRegDialog(this, adapter.detailEntity!!.recordingUrl).run {
            post.let {
                setTitleSpan(it)
            }
            setListData(regDataList)
            setConfirmButton { dialog, list ->
                dialog.dismiss()

                // Confirming an empty list closes the dialog without a request. Otherwise a
                // successful save reloads the detail.
                if (list.isNotEmpty()) {
                    // 开始请求
                    showLoading()
                    viewModel.addSpeaker(list) { ret ->
                        dismissLoading()
                        if (ret) {
                            getDetail()
                        }
                    }
                }
            }
            show()
        }
    }

    /***
     * 搜索结果 索引变化
     */
    private fun performSearchIndexChanged(currentIndex: Int) {
        // The cast assumes searchResultList holds AudioDetailSearchResultEntity items;
        // currentIndex comes from the search navigator.
        val searchResultEntity =
            adapter.searchResultList[currentIndex] as AudioDetailSearchResultEntity
        // sentenceListIndex is shifted by one when scrolling, because adapter position 0 is the
        // title row.
        val index = searchResultEntity.sentenceListIndex
        adapter.setCurrentSearchResult(searchResultEntity)
        // 滚动到指定位置
        scrollToHighlightedWord(index + 1, searchResultEntity.sentence)
    }

    /***
     * 键盘搜索
     */
    private fun performSearch(searchQuery: String) {
        // Empty queries and missing transcription text end silently, leaving earlier results in
        // place.
        if (searchQuery.isEmpty()) {
            return
        }

        if (adapter.zxEntity == null) {
            return
        }

        // Results are computed by the view model from the adapter's transcription text.
        val searchResultList =
            viewModel.searchKeyword(searchQuery, adapter.zxEntity!!)

        // 给adapter设置搜索结果高亮
        adapter.setSearchResultList(searchResultList)
        // The toast reports either no match or the number of hits, and the navigator is shown only
        // when there are hits.
        var msg = "未搜索到结果"
        if (searchResultList.isEmpty()) {
            viewBinding.searchNavView.apply {
                INVISIBLE()
            }
        } else {
            viewBinding.searchNavView.apply {
                VISIBLE()
            }
            msg = "已检索到${searchResultList.size}条内容"
        }

        Toasty.show(msg)

        // The navigator receives the list even when it is empty, so its state matches the
        // adapter's.
        viewBinding.searchNavView.setSearchResult(searchResultList)

    }

    /***
     * 执行 轮询 文件转写
     */
    private fun performZxPolling() {
        // Each poll result gets the same hasClickZx promotion as refreshUiByState. Only a process
        // state updates the remaining-time layout.
        viewModel.polling(id) {
            var partState = it.state
            if (partState == "no" || partState == "waitzx") {
                // 已经提交过转写, 按转写中处理
                if (hasClickZx) {
                    partState = "process"
                }
            }

            if (partState == "process") {
                showZxProcess(it.stateRemainingTime)
            }
        }
    }

    /***
     * 执行 文件转写 弹窗
     */
    private fun showZxDialog() {
        // Opening requires the detail, the scene list and the rights. Each has its own retry loop,
        // so a later tap can succeed.
        if (detailEntity == null) {
            Toasty.show("网络请求失败，请稍后再试")
            return
        }

        if (audioZxSceneList == null) {
            Toasty.show("网络请求失败，请稍后再试")
            return
        }

        if (vipAiHjInterestsResp == null) {
            Toasty.show("权益获取失败，请稍后再试")
            return
        }

        // 总时长不足
        if (detailEntity!!.originalAudioDuration > (vipAiHjInterestsResp!!.remainingDuration)) {
            VipRightLimitDialog(this).setDurationLimit().show()
            TalkingDataAnalytics.onEvent(
                this, "transcription_end",
                mapOf("reason" to "精转时长不足")
            )
            return
        }

        // The dialog receives the language table, which starts as KAudioZxLanguageList, together
        // with the scenes, the rights and the duration.
        val transferDialog = AudioZxTransferDialog(
            this,
            audioZxLanguageList,
            audioZxSceneList!!,
            vipAiHjInterestsResp!!,
            detailEntity!!.originalAudioDuration
        )

        // Closing without submitting is logged under its own analytics reason.
        transferDialog.ivClose.setOnSingleClickListener {
            TalkingDataAnalytics.onEvent(
                this@AudioDetailActivity, "transcription_end",
                mapOf("reason" to "精转时长足够但没有开始")
            )
            // 取消
            transferDialog.dismiss()
        }
        // 执行提交流转
        transferDialog.setOnSubmitClick { language, scene ->
            transferDialog.dismiss()
            // The chosen language and scene are passed straight on to the submit request.
            submitZxTransfer(language, scene)
        }

        transferDialog.show()

    }

    /***
     * 分享录音文件弹窗
     */
    private fun showShareFileDialog() {
        // 录音文件地址
        val url = detailEntity?.recordingUrl ?: ""
        // An empty URL means the file is still uploading; sharing the raw file link needs that
        // URL.
        if (url.isEmpty()) {
            Toasty.show("录音文件上传中，请稍后再试")
            return
        }
        val dialog = AudioShareFileDialog(this)
        // Copies the link, then launches the messaging app after one second inside lifecycleScope,
        // so the launch is cancelled if the screen is destroyed first. If the app is not
        // installed, getLaunchIntentForPackage returns null and nothing opens.
        dialog.setOnWxClick {
            copyTextToClipboard(this, url)
            Toasty.show("已复制链接，即将打开微信")
            dialog.dismiss()
            lifecycleScope.launch {
                delay(1000L)
                packageManager.getLaunchIntentForPackage("com.tencent.mm")?.let { startActivity(it) }
            }

            shareClickAnalytic("微信")
        }
        // Same flow as above for the other messaging app's package.
        dialog.setOnQQClick {
            copyTextToClipboard(this, url)
            Toasty.show("已复制链接，即将打开QQ")
            dialog.dismiss()
            lifecycleScope.launch {
                delay(1000L)
                packageManager.getLaunchIntentForPackage("com.tencent.mobileqq")?.let { startActivity(it) }
            }
            shareClickAnalytic("QQ")
        }
        // Shares the raw URL through the system share sheet.
        dialog.setOnMoreClick {
            shareText(this, url, "分享")
            dialog.dismiss()
            shareClickAnalytic("更多渠道")
        }

        dialog.show()
    }

    /**
     * All share analytics use one event name and differ only in share_way.
     */
    private fun shareClickAnalytic(shareWay: String) {
        TalkingDataAnalytics.onEvent(
            this,
            "transcription_share_click",
            mapOf("share_way" to shareWay)
        )
    }

    /***
     * 执行分享
     */
    private fun performClickShare() {
        // Format sharing is offered only after a successful transcription. Any other state,
        // including a missing detail, shares the recording link only.
        val state = detailEntity?.state ?: ""
        if (state == "success") {
            showShareZxDialog()
        } else {
            showShareFileDialog()
        }
    }

    /***
     * 流转多种格式弹窗
     */
    private fun showShareZxDialog() {
        // Created and wired once, then reused. The export and link dialogs re-show this same
        // instance from their back buttons.
        if (shareZxDialog == null) {
            shareZxDialog = AudioShareDialog(this)
            shareZxDialog?.setOnShareItemClick { type ->
                when (type) {

                    // Both text formats close this dialog and open the export dialog for that
                    // format.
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

                        // 下载到缓存
                        val downloadLottieDialog = DownloadDialog(this)
                        downloadLottieDialog.show()

                        // Without a name, the current time in milliseconds is used as the file
                        // name, with an "aac" extension. The progress dialog closes whatever the
                        // result, and the downloaded file is then shared.
                        DownloadUtils.downloadFileToCache(
                            this@AudioDetailActivity,
                            detailEntity?.recordingUrl ?: "",
                            detailEntity?.recordingName
                                ?: System.currentTimeMillis().toString(),
                            "aac"
                        ) { ret, file, _ ->
                            downloadLottieDialog.dismiss()
                            if (ret) shareFile(this, file.orEmpty(), "") else Toasty.show("下载失败")
                        }

                        shareClickAnalytic("音频")
                    }

                    // No analytics event is logged here; the link dialog logs its own channels.
                    AudioShareTypeEnum.link -> {
                        shareZxDialog?.dismiss()
                        showShareLinkDialog()
                    }

                    else -> {}
                }
            }
        }
        shareZxDialog?.show()
    }

    /**
     * On success, stores the entity, resets the duration, refreshes the adapter, marker bar and
     * count, may show the speaker dialog and tip, then applies the state. On failure, retries
     * after three seconds with no limit.
     */
    private fun getDetail() {
        viewModel.audioDetail(id) { ret, entity ->
            if (ret && entity != null) {
                this.detailEntity = entity
                // The seekbar mapping uses originalAudioDuration until the player reports its own
                // total.
                this.totalTimeMillis = entity.originalAudioDuration

                adapter.setDetailEntity(detailEntity)
                // The marker bar is scaled with audioDuration, while seeking uses
                // originalAudioDuration.
                viewBinding.audioMarkerView.setTotalDuration(detailEntity?.audioDuration ?: 0)
                viewBinding.audioMarkerView.setMarks(detailEntity?.aiHjRecordMarkReqList)

                // The count label is hidden for a null or empty list; otherwise it shows the size,
                // so 3 markers show 3.
                if (entity.aiHjRecordMarkReqList.isNullOrEmpty()) {
                    viewBinding.bottomBar.tvMarkerCount.INVISIBLE()
                } else {
                    viewBinding.bottomBar.tvMarkerCount.VISIBLE()
                    viewBinding.bottomBar.tvMarkerCount.text =
                        entity.aiHjRecordMarkReqList!!.size.toString()
                }

                if (!speakerTipIdManager.containsId(id)) {
                    performShowSpeakerRegTip()
                }
                // The tip pop is gated by a preference, so it appears at most once.
                tryShowSpeakerTipPop()

                // Runs last so the state logic sees the newly stored detailEntity.
                refreshUiByState()
            } else {
                // The retry runs in lifecycleScope, so a pending retry is cancelled when the
                // activity is destroyed.
                lifecycleScope.launch {
                    delay(3 * 1000)
                    getDetail()
                }
            }
        }
    }

    /**
     * Retries every three seconds until the scene list arrives, because showZxDialog needs it.
     */
    private fun getSceneList() {
        viewModel.getSceneList { ret, entity ->
            if (ret) {
                this.audioZxSceneList = entity
            } else {
                lifecycleScope.launch {
                    delay(3 * 1000)
                    getSceneList()
                }
            }
        }
    }

    /**
     * Same retry pattern for the rights, whose remainingDuration gates transcription.
     */
    private fun getUserRights() {
        vipViewModel.getUserVipRightsDetail { ret, resp ->
            if (ret) {
                vipAiHjInterestsResp = resp
            } else {
                lifecycleScope.launch {
                    delay(3 * 1000)
                    getUserRights()
                }
            }
        }
    }

    /***
     * 根据 转写状态刷新 ui
     */
    private fun refreshUiByState() {
        // Every call for no, waitzx or process schedules one more getDetail, and getDetail calls
        // back here. A three-second loop therefore runs until the state becomes success, fail or
        // anything else.
        var state = detailEntity?.state

        if (state == "no" || state == "waitzx") {
            // 已经提交过转写, 按转写中处理
            if (hasClickZx) {
                // After a successful submit, a state that does not yet reflect it is treated as
                // process, so the wait pop does not come back.
                state = "process"
            }
        }
        // A null or unknown state changes nothing and ends the loop.
        when (state) {
            "no",
            "process",
            -> {
                // 3秒后刷新一次 详情
                lifecycleScope.launch {
                    // Each pass also calls performZxPolling, so polling is requested again every
                    // three seconds while in these states.
                    delay(3 * 1000)

                    getDetail()
                }
                // 轮询
                performZxPolling()
            }

            "waitzx" -> {
                // The wait pop is created once and kept; later passes only refresh the views.
                showWaitZx()
                // 等待中也刷新下
                lifecycleScope.launch {
                    delay(3 * 1000)
                    getDetail()
                }
            }

            "success" -> {
                // 更新ui 正常流转成功后播放
                showZxSuccess()
            }

            "fail" -> {
                // Failure ends the loop; the list's retry button leads to performRetryZx.
                showZxFail()
            }

            else -> {}
        }
    }

    /***
     * ai 总结点击
     */
    private fun performClickSummary() {
        // 获取列表 然后显示
        summaryViewModel.audioSummaryTemplateList(id) { ret, list ->
            if (ret) {
                // A failed fetch shows nothing, and any earlier list stays stored.
                summaryTemplateList = list

                showSummaryPop()
            }
        }

    }

    private fun showSummaryPop() {
        // Prevents a second pop while one is already open.
        if (summaryTemplatePop?.isShowing == true) {
            return
        }

        summaryTemplateList?.let {
            // The pop is anchored to the summary button. Picking a template opens
            // AudioSummaryActivity with this id and the template's id and title.
            summaryTemplatePop = AudioSummaryTemplatePop.show(viewBinding.bottomBar.aiSumView, it)

            summaryTemplatePop!!.setTemplateClick { entity ->
                AudioSummaryActivity.open(this, id, entity.templateId, entity.title)
            }
        }
    }

    /***
     * 文件未开始转写
     */
    private fun showWaitZx() {
        // Created lazily and reused. Its click logs the event and opens the transfer dialog.
        if (zxPop == null) {
            zxPop = AudioDetailZxPop(this)
            zxPop!!.setOnZxClick {
                TalkingDataAnalytics.onEvent(this@AudioDetailActivity, "transcription_click")
                showZxDialog()
            }
        }
        // refreshUiByState reaches here every three seconds, so the pop is shown only when it is
        // not already showing.
        if (!zxPop!!.isShowing) {
            zxPop!!.show(viewBinding.bottomBar)
        }
        LogUtils.i(getTAG(), "showWaitZx 等待转写")
        viewBinding.statusZxIng.apply {
            INVISIBLE()
        }
        viewBinding.bottomBar.playButton.VISIBLE()
        viewBinding.bottomBar.VISIBLE()
        viewBinding.navBar.searchButton.INVISIBLE()
        viewBinding.bottomBar.aiSumView.INVISIBLE()

        // The seekbar row appears only when originalText is non-empty. GONE, unlike INVISIBLE,
        // also frees the row's space.
        val showPlayer = detailEntity?.originalText?.let { it.isNotEmpty() } ?: false
        viewBinding.seekbarWrapper.run {
            if (showPlayer) {
                VISIBLE()
            } else {
                GONE()
            }
        }
    }

    /***
     * 文件转写失败
     */
    private fun showZxFail() {
        // Hides the status, seekbar, bottom bar, search and summary, and closes any wait pop.
        LogUtils.i(getTAG(), "showZxFail 转写失败")
        viewBinding.statusZxIng.apply {
            INVISIBLE()
        }
        viewBinding.seekbarWrapper.INVISIBLE()
        viewBinding.bottomBar.playButton.INVISIBLE()
        viewBinding.bottomBar.INVISIBLE()
        viewBinding.navBar.searchButton.INVISIBLE()
        viewBinding.bottomBar.aiSumView.INVISIBLE()

        zxPop?.dismiss()
    }

    /***
     * 文件转写中
     */
    @SuppressLint("SetTextI18n")
    private fun showZxProcess(remainTime: Int) {
        LogUtils.i(getTAG(), "showZxProcess 转写中")
        viewBinding.statusZxIng.apply {
            VISIBLE()
        }

        viewBinding.seekbarWrapper.INVISIBLE()

        viewBinding.bottomBar.playButton.INVISIBLE()
        viewBinding.bottomBar.INVISIBLE()
        viewBinding.navBar.searchButton.INVISIBLE()
        viewBinding.bottomBar.aiSumView.INVISIBLE()

        // Positive minutes go into the message, so 5 yields the five-minute estimate; zero or less
        // shows the text without a number.
        if (remainTime > 0) {
            viewBinding.tvZxRemainTime.text = "内容整理中，预计需要${remainTime}分钟..."
        } else {
            viewBinding.tvZxRemainTime.text = "内容整理中..."
        }

        // Closes the wait pop, since the record is no longer waiting.
        zxPop?.dismiss()

    }

    /***
     * 文件转写成功
     */
    @SuppressLint("SetTextI18n")
    private fun showZxSuccess() {
        // Success layout: playback, search and summary become available, and the wait pop closes.
        LogUtils.i(getTAG(), "showSummaryProcess 总结中")
        viewBinding.statusZxIng.apply {
            INVISIBLE()
        }
        viewBinding.seekbarWrapper.VISIBLE()
        viewBinding.bottomBar.playButton.VISIBLE()
        viewBinding.bottomBar.VISIBLE()
        viewBinding.navBar.searchButton.VISIBLE()
        viewBinding.bottomBar.aiSumView.VISIBLE()

        zxPop?.dismiss()
    }

    /***
     * 文件转写提交
     */
    private fun submitZxTransfer(language: String, scene: String) {
        // Only an empty, non-null URL triggers this branch; a null URL or a missing detail skips
        // the upload. When the file at the stored local path for this id exists, it is uploaded in
        // the background; otherwise the gap is logged and reported. The submit goes ahead in both
        // cases.
        if (detailEntity?.recordingUrl?.isEmpty() == true) {
            // 没有录音文件url 的 提交
            val uploadPath = UploadFilePathStorage.getFilePath(this.id) ?: ""

            // 判断文件是否存在
            val uploadFile = File(uploadPath)
            if (uploadFile.exists()) {
                SilentUploader.uploadFileFull(this.id, uploadFile)
                LogUtils.w(this.getTAG(), "提交转写recordingUrl是空 id=$id 后台上传：uploadFileFull")
            } else {
                LogUtils.e(getTAG(), "提交转写 id=$id 本地没找到音频文件")
                LogReport.Error("提交转写 id=$id 本地没找到音频文件")
            }

        }

        // Logged before the request, whatever its result.
        TalkingDataAnalytics.onEvent(this, "transcription_start")

        showLoading()
        // Playback and the waveform are paused before the request is sent.
        audioPlayer.pause()
        randomNumberGenerator.pause()

        viewModel.zxTransfer(id, language, scene) {
            dismissLoading()
            if (it) {
                // Setting this before refreshUiByState makes a no or waitzx state show as process
                // right away. The three events then go out on the default EventBus for their
                // subscribers.
                hasClickZx = true

                refreshUiByState()

                LogUtils.i(getTAG(), "id=$id 提交转写成功")
                EventBus.getDefault().post(MessageEvent(EVENT_RECORD_ALL_REFRESH))
                EventBus.getDefault().post(MessageEvent(EVENT_RECORD_REALTIME_REFRESH))
                EventBus.getDefault().post(MessageEvent(EVENT_RECORD_IMPORT_REFRESH))
            }
        }
    }

    /***
     * 执行分享过程
     */
    private fun showShareLinkDialog() {
        val dialog = AudioShareLinkDialog(this)

        // Seven days unless the user picks another expiry. The click lambdas read this var when
        // they run, so the latest choice is used.
        var expiredType = AudioShareLinkExpiredType.sevenDay

        dialog.setOnExpiredLayoutClick {
            expiredType = it
        }

        // Back returns to the reused format dialog.
        dialog.setOnBackClick {
            shareZxDialog?.show()
        }

        // Each channel first generates the link with the chosen options, then copies or shares the
        // text. Nothing further happens if generation fails.
        dialog.setOnWxClick { withAudio, withDownload ->
            generateShareLink(expiredType, withAudio, withDownload) { zxText ->
                copyTextToClipboard(this, zxText)
                Toasty.show("已复制链接，即将打开微信")
                dialog.dismiss()
                lifecycleScope.launch {
                    delay(1000L)
                    packageManager.getLaunchIntentForPackage("com.tencent.mm")?.let { startActivity(it) }
                }
            }
        }
        dialog.setOnQQClick { withAudio, withDownload ->
            generateShareLink(expiredType, withAudio, withDownload) { zxText ->
                copyTextToClipboard(this, zxText)
                Toasty.show("已复制链接，即将打开QQ")
                dialog.dismiss()
                lifecycleScope.launch {
                    delay(1000L)
                    packageManager.getLaunchIntentForPackage("com.tencent.mobileqq")?.let { startActivity(it) }
                }
            }
            shareClickAnalytic("QQ")
        }

        dialog.setOnCopyLinkClick { withAudio, withDownload ->
            generateShareLink(expiredType, withAudio, withDownload) { zxText ->
                copyTextToClipboard(this, zxText)
                Toasty.show("已复制链接")
                dialog.dismiss()
            }
            shareClickAnalytic("复制链接")
        }
        dialog.setOnMoreClick { withAudio, withDownload ->
            generateShareLink(expiredType, withAudio, withDownload) { zxText ->
                shareText(this, zxText, "分享")
                dialog.dismiss()
            }
            shareClickAnalytic("更多渠道")
        }

        dialog.show()
    }

    /***
     * 根据 过期类型 是否附带 音频、下载  生成分享文案
     */
    private fun generateShareLink(
        type: AudioShareLinkExpiredType, withAudio: Boolean, withDownload: Boolean,
        callback: (zxText: String) -> Unit
    ) {
        // Without a detail, nothing happens and the callback never runs.
        detailEntity?.let { entity ->
            showLoading("链接生成中")
            // The same timestamp goes to the server request and to generateShareZxText, so both
            // use one value.
            val now = System.currentTimeMillis()
            // 这里需要生成链接
            viewModel.generateShareLink(
                entity.id,
                entity.recordingNo ?: "",
                AudioShareLinkTypeEnum.transfer,
                type,
                now
            ) {
                dismissLoading()

                // A failed request only dismisses the loader; the callback is skipped.
                if (it) {
                    // 生成文案
                    val zxText = generateShareZxText(
                        entity.recordingName, entity.recordingNo ?: "",
                        withAudio, withDownload, now
                    )
                    LogUtils.i(getTAG(), "生成分享文案 $zxText")

                    callback(zxText)
                }
            }
        }
    }

    /***
     * 执行导出
     */
    private fun showExportDialog(exportType: AudioShareExportTypeEnum) {
        // A new dialog is built on every call, replacing the field. It receives the transcription
        // text when the adapter has it.
        exportDialog = AudioShareExportDialog(
            this,
            exportType
        )

        if (adapter.zxEntity != null) {
            exportDialog?.setDetailEntity(adapter.zxEntity!!)
        }

        exportDialog?.setOnExportClick { type, exportContent ->
            // 开始导出
            export(type, exportContent)
        }

        exportDialog?.setOnBackClick {
            // 返回到 shareDialog
            shareZxDialog?.show()
        }

        exportDialog?.show()
    }

    /***
     * 滚动到图片所在的位置
     */
    private fun scrollToImage(extendImgModel: AsrExtendImgModel) {
        // With no transcription the search runs over an empty list and returns early.
        val resultDetail = adapter.zxEntity?.resultDetail ?: arrayListOf()
        val indexOf =
            resultDetail.indexOfFirst {
                it.imgList.contains(
                    extendImgModel
                )
            }

        if (indexOf == -1) {
            return
        }

        val layoutManager = viewBinding.recyclerView.layoutManager as LinearLayoutManager

        // +1 是因为 super title
        offsetSmoothScroller.targetPosition = indexOf + 1
        // The snap preference stays on the shared scroller, so later word scrolls use it too.
        offsetSmoothScroller.mVerticalSnapPreference = LinearSmoothScroller.SNAP_TO_END
        layoutManager.startSmoothScroll(offsetSmoothScroller)
    }

    /***
     * 定位高亮当前单词 滚动
     */
    private fun scrollToHighlightedWord(
        adapterPosition: Int,
        sentence: AudioDetailSentenceEntity,
        word: AudioDetailWordEntity? = null
    ) {

        // 获取 RecyclerView 的 LayoutManager
        val layoutManager = viewBinding.recyclerView.layoutManager as LinearLayoutManager

        // 获取第一个可见项的位置
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()

        // 获取最后一个可见项的位置
        val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()


        // Both bounds are exclusive, so a target on the first or last visible row still scrolls.
        // With rows 4 to 9 visible, target 5 returns early while 4 or 9 scrolls.
        if (adapterPosition > firstVisibleItemPosition && adapterPosition < lastVisibleItemPosition) {
            // 说明在可见范围内
            return
        }

        // position 的元素不在 可视范围 需要 滚动
        offsetSmoothScroller.targetPosition = adapterPosition
        layoutManager.startSmoothScroll(offsetSmoothScroller)
    }

    /***
     * 根据当前时间，查找时间内对应的 item，找不到则取之前最近的一个词
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun findHighlightedWord(time: Int): Triple<AudioDetailSentenceEntity, AudioDetailWordEntity, Int>? {
        // Walks every word in order. It remembers the last word that started at or before time,
        // together with its sentence and adapter position (index + 1 for the title row).
        var foundWord: AudioDetailWordEntity? = null
        var foundSentence: AudioDetailSentenceEntity? = null
        var foundIndex = -1
        // 对单词遍历
        adapter.zxEntity?.resultDetail?.run {
            for (i in 0 until size) {
                val sentenceEntity = this[i]
                for (word in sentenceEntity.wordList) {
                    // Words are taken as sorted by start, and the first word starting after time
                    // ends the search. Example: sentence 0 has words [0,500) and [500,1000),
                    // sentence 1 has [1500,2000). Time 1200 returns the second word at position 1;
                    // 1700 returns the sentence 1 word at position 2; 2500 falls through to that
                    // same last word.
                    if (word.startMs > time) {
                        // 当前时间落在两个词之间, 取前一个词
                        LogUtils.i(getTAG(), "找到最近的一个词 time=$time $foundWord")
                        // A time before the first word gives null, since nothing has been
                        // remembered yet.
                        return foundWord?.let { Triple(foundSentence!!, it, foundIndex) }
                    } else if (time in word.startMs until word.endMs) {
                        // 找到了当前 单词 点亮当前单词
                        return Triple(sentenceEntity, word, i + 1)
                    }
                    foundIndex = i + 1
                    foundSentence = sentenceEntity
                    foundWord = word
                }
            }
            return foundWord?.let { Triple(foundSentence!!, it, foundIndex) }
        }
        // Null when the transcription text is not loaded.
        return null
    }

    /***
     * 进度的 进度 指向 seekToTime
     */
    private fun makeSeekbarTime(seekTime: Float) {
        // Highlights before seeking, so the list follows a drag even while the time callback is
        // suppressed.
        val seekToInt = seekTime.toInt()
        // 查找时间对应的词
        val findHighlightedWord = findHighlightedWord(seekToInt)
        if (findHighlightedWord != null) {
            // 设置可点击的信息
            adapter.setHighlightedWord(findHighlightedWord.second)

            scrollToHighlightedWord(
                findHighlightedWord.third, findHighlightedWord.first, findHighlightedWord.second
            )
        }

        audioPlayer.seekTo(seekToInt)
    }

    /***
     * 更新 浮动时间位置
     */
    private fun refreshFloatTimeViewPosition(seekBar: SeekBar) {
        // Only updated while the float label is visible, which is between the start and the end of
        // a drag.
        if (viewBinding.tvCurrentTimeFloat.visibility == View.VISIBLE) {

            // Same time mapping as the seekbar: progress 750 on a 200000 ms recording shows the
            // 150000 ms position.
            val targetTime = totalTimeMillis.toFloat() * seekBar.progress / PROGRESS_MAX
            viewBinding.tvCurrentTimeFloat.text =
                targetTime.toLong().millisecondFormatTime()

            val left = seekBar.thumb.bounds.left
            val right = seekBar.thumb.bounds.right
            val horizontal = (left + right) / 2

            val intArray = IntArray(2)
            // 获取SeekBar的坐标
            seekBar.getLocationOnScreen(intArray)

            val sbY = intArray[1]
            val positionY = horizontal + sbY

            viewBinding.tvCurrentTimeFloat.y = positionY.toFloat()
        }
    }

    /**
     * Releases the touch listener, player, dot animation, name history and generator. Pending
     * lifecycleScope retries end with the scope.
     */
    override fun onDestroy() {
        super.onDestroy()
        scrollTouchListener.onDestroy()
        audioPlayer.stop()
        audioPlayer.release()
        summaryTextDotAnimation?.stop()
        speakerHistoryManager.clearAllNames()
        randomNumberGenerator.stop()
    }

    /**
     * Leaving the screen pauses playback and the waveform; onResume does not restart them.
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
     * The preference is written before the delayed show, so the tip is offered once even if no row
     * exists to anchor it.
     */
    private fun tryShowSpeakerTipPop() {
        val killTip =
            PreferenceUtils.getBoolean(SP_SPEAKER_REG_TIP_SHOW, false)
        // 是否展示过提示
        if (!killTip) {
            PreferenceUtils.putBoolean(SP_SPEAKER_REG_TIP_SHOW, true)
            lifecycleScope.launch {
                // After 300 ms, the second attached child of the list, if there is one, hosts the
                // pop on its tv_speaker_name view.
                delay(300L)

                if (viewBinding.recyclerView.childCount > 1) {
                    val childAt = viewBinding.recyclerView.getChildAt(1)
                    val viewById = childAt?.findViewById<TextView?>(R.id.tv_speaker_name)
                    viewById?.run {
                        AudioDetailSpeakerTipPop.show(this)
                    }
                }
            }
        }
    }

    /**
     * Returned to the base activity as this page's name.
     */
    override fun getPageName(): String {
        return "音频详情页"
    }
}
