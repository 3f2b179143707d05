/*
 * Runs the recording screen. It gets microphone permission, creates or resumes a recording
 * session, and shows live transcription, markers, photos, notes, translation and a floating
 * caption window while AudioRecordManager does the recording. Session state lives in the shared
 * AudioRecordDataManager and is copied, keyed by recordingId, into AudioRecordCacheManager, so the
 * screen can be left and reopened during a session. Startup runs init, then checkRecordPermission,
 * then preInit; preInit calls initData only once a recordingId other than -1 is known, and
 * initData then attaches the manager listeners. Saving runs runStopAction, recordingFinish, a
 * flush of pending translations and doFinishAfterFlush, and finish detaches the listeners that
 * initData attached to the manager and the translator.
 */
package com.elreren.app.ui.audio

import android.Manifest
import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.media.projection.MediaProjectionManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.elreren.app.COLOR_ERROR
import com.elreren.app.COLOR_TERTIARY
import com.elreren.app.COLOR_THEME
import com.elreren.app.CURRENT_AUDIO_RECORD_LIST
import com.elreren.app.EVENT_ASR_SWITCH
import com.elreren.app.EVENT_ASR_TRANSLATE_SWITCH
import com.elreren.app.EVENT_AUDIO_ADD_LOCAL_RECORD
import com.elreren.app.EVENT_AUDIO_RECORD_AGAIN
import com.elreren.app.EVENT_AUDIO_RECORD_PAUSE
import com.elreren.app.EVENT_AUDIO_RECORD_RESUME
import com.elreren.app.EVENT_VIP_SUCCESS
import com.elreren.app.MessageEvent
import com.elreren.app.R
import com.elreren.app.SCREEN_WIDTH
import com.elreren.app.navigateToAppPermissionsSettings
import com.elreren.app.analysis.TalkingDataAttribution
import com.elreren.app.base.TCBaseActivity
import com.elreren.app.databinding.ActivityAudioRecordBinding
import com.elreren.app.ext.GONE
import com.elreren.app.ext.INVISIBLE
import com.elreren.app.ext.VISIBLE
import com.elreren.app.ext.circularRevealFromBottomLeft
import com.elreren.app.ext.dp
import com.elreren.app.ext.getCurrentDate3
import com.elreren.app.ext.getDefaultCurrentDate1
import com.elreren.app.ext.isNetworkAvailable
import com.elreren.app.ext.millisecondFormatFullTime
import com.elreren.app.ext.setOnSingleClickListener
import com.elreren.app.ui.audio.asr.AsrHotWordManager
import com.elreren.app.ui.audio.asr.AsrNotificationUtils
import com.elreren.app.ui.audio.data.AudioRecordCacheManager
import com.elreren.app.ui.audio.data.AudioRecordDataManager
import com.elreren.app.ui.audio.data.AudioRecordTempCacheData
import com.elreren.app.ui.audio.floating.AudioRecordFloatingManager
import com.elreren.app.ui.audio.internal.InternalRecordFloatTip
import com.elreren.app.ui.audio.language.AsrLangSelectDialog
import com.elreren.app.ui.audio.language.COMMON_LANGUAGE_LIST
import com.elreren.app.ui.audio.location.TencentLocationHelper
import com.elreren.app.ui.audio.mark.AudioRecordMarkInputDialog
import com.elreren.app.ui.audio.service.AudioRecordManager
import com.elreren.app.ui.audio.translate.AudioRecordAsrTranslator
import com.elreren.app.ui.audio.translate.AudioRecordTranslateDialog
import com.elreren.app.ui.audio.translate.AudioRecordTranslateTargetModel
import com.elreren.app.ui.audio.view.AudioRecordTypeHintPop
import com.elreren.app.ui.audio.view.BottomAwareRecyclerView
import com.elreren.app.ui.audio.view.BottomSmoothScroller
import com.elreren.app.ui.audio.view.ImagePreviewPopupWindow
import com.elreren.app.ui.audio.view.SoundWaveManager
import com.elreren.app.ui.detail.AudioDetailV2Activity
import com.elreren.app.ui.hotword.HotWordInputDialog
import com.elreren.app.ui.hotword.HotWordViewModel
import com.elreren.app.ui.importv3.AudioFileUtils
import com.elreren.app.ui.invite.InviteActivity
import com.elreren.app.ui.permission.PermissionTipDialog
import com.elreren.app.ui.permission.CameraPermissionTip
import com.elreren.app.ui.permission.GallerySavePermissionTip
import com.elreren.app.ui.permission.LocationPermissionTip
import com.elreren.app.ui.permission.RecordPermissionTip
import com.elreren.app.ui.vip.VipActivity
import com.elreren.app.utils.ImageCompressor
import com.elreren.app.utils.ImageLoader
import com.elreren.app.utils.ImageSaveUtil
import com.elreren.app.utils.KeyboardUtils
import com.elreren.app.utils.LogReport
import com.elreren.app.utils.LogUtils
import com.elreren.app.utils.PageRouter
import com.elreren.app.utils.PermissionHelper
import com.elreren.app.utils.PreferenceUtils
import com.elreren.app.utils.SP_AUTO_FLOATING
import com.elreren.app.utils.SP_AUTO_FLOATING_TIP
import com.elreren.app.utils.SP_Internal_Record_Float_Not_Tip
import com.elreren.app.utils.TalkingDataAnalytics
import com.elreren.app.utils.UserPrefs
import com.elreren.app.view.CustomDialog
import com.elreren.app.view.IconTextCompoundView
import com.elreren.app.view.InputDialog
import com.elreren.app.view.Toasty
import com.google.gson.Gson
import com.permissionx.guolindev.PermissionX
import com.tencent.map.geolocation.TencentLocation
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.ceil
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AudioRecordActivity : TCBaseActivity<ActivityAudioRecordBinding>() {

    /**
     * Supplies the server calls used below: recordingInit, uploadImage, uploadNote,
     * recordAddContent and recordingFinish.
     */
    private val viewModel: AudioRecordViewModel by viewModels()

    /**
     * Title shown in tvRecordingName. setRecordingName keeps it in step with
     * AudioRecordDataManager.recordName and the cache, and performEditTitle fills the rename
     * dialog from it.
     */
    private var recordingName = "";

    /**
     * True after the user taps the floating-window button. tryAutoFloating honours it even when
     * auto-floating is turned off, and onStop clears it right after, so it covers a single trip to
     * the background.
     */
    private var manualFloatingView = false;

    /**
     * Creation time string, written only through setOriginalCreatedOn together with the shared
     * copy.
     */
    private var originalCreatedOn = "";

    /**
     * Built the first time microphone focus is lost and reused after that, so repeated focus
     * losses show the same dialog instead of stacking new ones. Regaining focus dismisses it.
     */
    private var audioFocusDialog: CustomDialog? = null

    /**
     * One adapter serves both image strips. preInit attaches it to noteRvImgs for meeting records
     * and to rvImgs for other records.
     */
    private val imgListAdapter = AudioRecordImgListAdapter()

    /**
     * Local copy of whether live transcription is shown. setShowAsrText is the only writer here
     * and also mirrors the value to AudioRecordDataManager.isShowAsrText. Hot words, translation
     * and the floating window refuse to open while it is false.
     */
    internal var showAsrText = true;

    /**
     * Renders AudioRecordDataManager.asrTextDataMap. onAsrResult, addMarker and closeTranslate
     * refresh it after they change the shared map.
     */
    internal val asrAdapter = AudioRecordAsrAdapter()

    /**
     * Turns recogniser faults into messages in the network tip banner. Every banner change is
     * wrapped in runOnUiThread so the view is touched on the main thread.
     */
    internal val asrCallback = object : AudioRecordManager.AsrCallback {
        override fun onStartAsr() {
        }

        override fun onStopAsr() {
            LogReport.Info("asr引擎正常结束")
        }

        override fun onFaultAsr(provider: AsrProvider, message: String) {
            LogReport.Info("asr引擎异常 provider=$provider message=$message")
            // LOCAL picks its message from showAsrText. MIC, SHARE and DOUBAO share one message.
            // CRUST also writes an error log. NONE changes nothing.
            when (provider) {
                AsrProvider.LOCAL -> {
                    runOnUiThread {
                        if (showAsrText) {
                            viewBinding.netTipView.showNetError("实时预览失败，录音不影响")
                        } else {
                            viewBinding.netTipView.showNetError("网络异常，录音正常进行")
                        }
                    }
                }

                AsrProvider.MIC -> {
                    runOnUiThread {
                        viewBinding.netTipView.showNetError("网络异常，录音正常进行")
                    }
                }

                AsrProvider.SHARE -> {
                    runOnUiThread {
                        viewBinding.netTipView.showNetError("网络异常，录音正常进行")
                    }
                }

                AsrProvider.DOUBAO -> {
                    runOnUiThread {
                        viewBinding.netTipView.showNetError("网络异常，录音正常进行")
                    }
                }

                AsrProvider.CRUST -> {
                    runOnUiThread {
                        viewBinding.netTipView.showNetError("已切换至离线识别，偏差可后期编辑优化")
                    }
                    LogReport.Error("CRUST云端识别失败，已切换至离线识别")
                }

                AsrProvider.NONE -> {

                }
            }
        }

        override fun onAsrResult(
            provider: AsrProvider,
            sequence: Int,
            isLastPackage: Boolean,
            partial: String,
            sessionPartial: String
        ) {
            // Uses a non-forced scroll, so new text pulls the list down only when the user is not
            // touching it and it already sits at the bottom.
            asrAdapter.refreshAsrData()
            makeRvScrollToBottom()
        }
    }

    /**
     * Created in initData and null before that, which is why the tick and audio-state callbacks
     * reach it through ?. calls.
     */
    internal var audioRecordFloatingManager: AudioRecordFloatingManager? = null

    /**
     * Created the first time the internal-record hint is due and reused after that.
     */
    private var internalRecordFloatTip: InternalRecordFloatTip? = null

    /**
     * Meeting records open on the note panel. performClickBottomNote flips this flag, and
     * renderMeetingRecordBottom draws the matching panel.
     */
    private var isMeetingRecordShowNote = true

    /**
     * Registered as a field initializer because activity-result launchers must be registered
     * before the activity is started. It receives the gallery permission request that
     * requestPermissions launches.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { _ ->
        // 关闭权限提示弹窗
        permissionTipDialog?.dismiss()
        // Any one of the three grants is enough to save the image at downloadImageUrl. They are
        // checked newest platform permission first, in the same order as checkGalleryPermission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_MEDIA_IMAGES
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            saveImage()
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE &&
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            saveImage()
        } else if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            saveImage()
        } else {
            // No grant: the dialog's settings button opens app settings and closes this screen,
            // and the cancel button runs an empty action.
            val tip = GallerySavePermissionTip.denyMsg
            // 显示自定义区分权限说明
            CustomDialog(this)
                .showTopIcon(R.drawable.dialog_icon_permission)
                .setDialogTitle("权限说明")
                .setDialogMessage(tip)
                .setCancelButton {}
                .setConfirmButton("去设置") {
                    navigateToAppPermissionsSettings(this@AudioRecordActivity, PERMISSION_REQUEST_CODE_RECORD)
                    finish()
                }.show()
        }
    }

    /**
     * Camera result. The photo was written to currentPhotoPath through EXTRA_OUTPUT, so it is
     * compressed in place and uploaded. A cancelled capture changes nothing.
     */
    private val takePictureLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            // 压缩并上传拍摄的照片
            showLoading("图片上传中...")
            val compressed = ImageCompressor.compressImageOverwrite(currentPhotoPath)
            // If compression fails there is no upload to wait for, so the loading view closes
            // here. Otherwise it closes in the upload callback, which also refreshes the image
            // strip.
            if (compressed == null) dismissLoading()
            compressed?.let {
                viewModel.uploadImage(it) {
                    dismissLoading()
                    updateImgList()
                }
            }
        }
    }
    /**
     * Set by createImageFile before the camera opens. Reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var currentPhotoPath: String

    /**
     * Kept from startInternalRecord to build the screen-capture consent intent.
     */
    private var mediaProjectionManager: MediaProjectionManager? = null

    /**
     * Created in initData. Its connectivity changes switch the banner text and can restart
     * recognition.
     */
    private lateinit var networkMonitor: NetworkStateMonitor

    /**
     * Set by the transcript list's scroll/touch listener. While it is true, non-forced scrolls to
     * the bottom are skipped so automatic scrolling does not fight the user's finger.
     */
    private var isRecyclerViewTouching = false

    /**
     * Holds at most one permission tip. Each request path dismisses the previous tip before
     * showing a new one, and the result callbacks dismiss it.
     */
    private var permissionTipDialog: PermissionTipDialog? = null

    companion object {

        /**
         * Request codes compared in onActivityResult. The record code is also passed when opening
         * the app permission settings.
         */
        private const val PERMISSION_REQUEST_CODE_OVERLAY = 1003
        private const val PERMISSION_REQUEST_CODE_RECORD = 1005
        private const val REQUEST_MEDIA_PROJECTION = 1007

        private const val REQUEST_GALLERY = 1006

        fun open(context: Context) {
            // While AudioRecordConfig.tenConfigEntity is null the screen is not opened, and the
            // caller gets no signal.
            if (AudioRecordConfig.tenConfigEntity == null) {
                return
            }
            val intent = Intent(context, AudioRecordActivity::class.java)
            PageRouter.startActivityWithSlideUp(context, intent)
        }
    }

    /**
     * Runs once preInit has a recordingId. It wires the controls, then branches on the service
     * state: a live or paused session is restored from AudioRecordDataManager, and otherwise a new
     * session is named, configured from recordType and started. After that branch it sets the
     * duration cap and attaches the manager listeners, which finish removes again.
     */
    private fun initData() {

        asrAdapter.setEmptyLayout(R.layout.layout_none)
        viewBinding.rvAsr.setAdapter(asrAdapter)

        viewBinding.rvAsr.setOnScrollOrTouchStateListener(object :
            BottomAwareRecyclerView.OnScrollOrTouchStateListener {
            override fun onScrollOrTouchStateChanged(
                isActive: Boolean,
                isLastItemBottomBeyond: Boolean
            ) {
                LogUtils.d(
                    TAG,
                    "BottomAwareRecyclerView 活动状态: $isActive, 是否超出: $isLastItemBottomBeyond"
                )
                // Stored so makeRvScrollToBottom leaves the list alone while the user handles it.
                // The jump-to-bottom button shows only while the last item extends below the
                // visible area.
                isRecyclerViewTouching = isActive
                viewBinding.ivScrollBottom.run {
                    if (isLastItemBottomBeyond) {
                        VISIBLE()
                    } else {
                        GONE()
                    }
                }
            }
        })

        viewBinding.ivScrollBottom.setOnSingleClickListener {
            // Forced, so the jump button works even when the user has scrolled away from the end.
            makeRvScrollToBottom(true)
        }

        // Created before the tick and audio-state listeners are attached later in this method, so
        // those callbacks can reach it from their first event.
        audioRecordFloatingManager = AudioRecordFloatingManager(this)
        // 设置悬浮窗点击回调
        viewBinding.itcBottomFloating.setOnSingleClickListener {
            TalkingDataAnalytics.onEvent(this, "pop")
            performClickitcBottomFloating()
        }

        // 设置热词点击回调
        viewBinding.itcBottomHotword.setOnSingleClickListener {
            TalkingDataAnalytics.onEvent(this, "hot_words")
            addHotWord()
        }

        // 设置停止图标点击事件
        viewBinding.stopIcon.setOnSingleClickListener {
            performStop()
        }

        // 设置播放/暂停图标点击事件
        viewBinding.playIcon.setOnSingleClickListener {
            // Switches between the two service states. If the service is neither recording nor
            // paused, the tap does nothing.
            if (AudioRecordManager.isServiceRecording) {
                performPause()
            } else if (AudioRecordManager.isServicePaused) {
                resumeRecord()
            }
        }

        // 设置文件名点击事件
        viewBinding.tvRecordingName.setOnSingleClickListener {
            performEditTitle()
        }

        // 设置语言选择点击事件
        viewBinding.asrLangView.setOnSingleClickListener {
            performSelectLanguage()
        }

        // 设置底部语音转文字点击事件
        viewBinding.itcBottomAsr.setOnSingleClickListener {
            // Turning transcription on needs a network. Without one the handler returns before
            // setShowAsrText, so the state stays off. After the flip, setAsrOpen receives the
            // value that setShowAsrText has just written to AudioRecordDataManager.isShowAsrText.
            if (showAsrText) {
                Toasty.show("实时转文本已关闭")
                viewBinding.itcAsrSpeakerTipView.GONE()
            } else {
                if (!this@AudioRecordActivity.isNetworkAvailable()) {
                    Toasty.showNetError()
                    return@setOnSingleClickListener
                }

                Toasty.show("实时转文本已开启")
                showAsrSpeakTipView()
            }
            setShowAsrText(!showAsrText)
            AudioRecordManager.setAsrOpen(AudioRecordDataManager.isShowAsrText)
        }

        viewBinding.iconMode.setOnSingleClickListener {
            performShowModeHintPop()
        }

        // 设置底部实时翻译点击事件
        viewBinding.itcBottomTranslate.setOnSingleClickListener {
            performShowTranslateDialog()
        }

        // 设置底部相机点击事件
        viewBinding.itcBottomCamera.setOnSingleClickListener {
            TalkingDataAnalytics.onEvent(this, "photo")
            checkCameraPermission()
        }

        // 设置底部标记点击事件
        viewBinding.markerIcon.setOnSingleClickListener {
            TalkingDataAnalytics.onEvent(this, "mark")
            // Meeting records add a marker at once and stamp its time into the note. Other records
            // first ask for a marker note in a dialog.
            addMarker(!AudioRecordDataManager.isMeetingRecord)
        }

        // 底部回到笔记
        viewBinding.itcBottomNote.setOnSingleClickListener {
            performClickBottomNote()
        }

        // Shows the small icon of the current record type; tapping it opens the mode hint pop.
        viewBinding.iconMode.setImageResource(AudioRecordDataManager.recordType.modeSmallIconRes)
        viewBinding.vipLimitInvite.setOnSingleClickListener {
            InviteActivity.open(this)
        }
        viewBinding.vipLimitOpenVip.setOnSingleClickListener {
            VipActivity.open(this, "预精转")
        }

        networkMonitor = NetworkStateMonitor(this)
        networkMonitor.observe(this) { isConnected ->
            if (isConnected) {
                onNetworkConnected()
            } else {
                onNetworkDisconnected()
            }
        }

        // Provisional date label. A resumed session overwrites it just below with its stored
        // creation time.
        viewBinding.itcDateView.text = Date().getDefaultCurrentDate1();

        val audioRecordManager = AudioRecordManager
        val audioRecordDataManager = AudioRecordDataManager
        // Resume branch: the screen was reopened while the service is still recording or paused,
        // so the name, date, transcript, markers and images come from shared state instead of
        // being recreated.
        if (audioRecordManager.isServiceRecording || audioRecordManager.isServicePaused) {
            setRecordingName(audioRecordDataManager.recordName)
            setOriginalCreatedOn(audioRecordDataManager.originalCreatedOn)
            viewBinding.itcDateView.text = audioRecordDataManager.originalCreatedOn
            // 会议纪要转语音识别开启
            if (audioRecordDataManager.isMeetingRecord) {
                // Meeting records keep transcription on whatever the stored flag says.
                setShowAsrText(true)
            } else {
                setShowAsrText(audioRecordDataManager.isShowAsrText)
            }
            if (showAsrText) {
                restartAsr()
            }
            viewBinding.tvDurationBottom.text =
                audioRecordManager.recordMillSeconds.millisecondFormatFullTime()
            asrAdapter.setAsrData(audioRecordDataManager.asrTextDataMap)

            // The list was filled just above. The short delay gives it time to lay out before the
            // forced scroll to the end.
            lifecycleScope.launch {
                delay(250)
                makeRvScrollToBottom(true)
            }

            updatePlayStateUI(audioRecordManager.isServicePaused)

            updateImgList()
            updateMarker()


        } else {
            // New session: the name starts from today's date and gets a numeric suffix if it
            // clashes with an existing name. Setting isUpdateName to false lets a later location
            // result replace it.
            setRecordingName(generateNewName("${Date().getCurrentDate3()}的录音"))
            audioRecordDataManager.isUpdateName = false
            setOriginalCreatedOn(Date().getDefaultCurrentDate1())
            // 请求位置权限并定位
            checkLocationPermission()

            // Clears wave data from the previous session, resets the recognition language to the
            // first common language, and takes the transcription and translation defaults from
            // recordType.
            SoundWaveManager.reset()
            audioRecordDataManager.asrLanguage = COMMON_LANGUAGE_LIST[0]
            setShowAsrText(audioRecordDataManager.recordType.autoAsr)
            audioRecordDataManager.isTranslate = audioRecordDataManager.recordType.translate
            viewBinding.root.postDelayed({
                performShowModeHintPop()
            }, 250)

            TalkingDataAnalytics.onEvent(
                this,
                "recordClick",
                mapOf("source" to audioRecordDataManager.recordType.displayName)
            )

            // Internal recording needs screen-capture consent first, so it starts from
            // onActivityResult. Microphone recording starts right away.
            if (audioRecordDataManager.isInternalRecord) {
                startInternalRecord()
            } else {
                performRecord()
            }
            // Loads the user's hot words into the recogniser of this new recording.
            refreshAsrHotWord()
        }

        // Recording cap: 14,400,000 ms (240 minutes) for VIP users and 7,200,000 ms (120 minutes)
        // otherwise. The tick listener below enforces it.
        if (UserPrefs.isVip()) {
            audioRecordDataManager.maxMills = 14400000L
        } else {
            audioRecordDataManager.maxMills = 7200000L
        }

        viewBinding.tvAsrLang.text = audioRecordDataManager.asrLanguage.name
        if (audioRecordDataManager.isTranslate) {
            startTranslate()
        } else {
            closeTranslate()
        }

        // The internal-record tip replaces the speak prompt, because there is no speaker to prompt
        // during internal recording.
        if (audioRecordDataManager.isInternalRecord) {
            viewBinding.itcInternalTip.VISIBLE()
            viewBinding.itcAsrSpeakerTipView.GONE()
        } else {
            viewBinding.itcInternalTip.GONE()
        }

        viewBinding.soundWaveView.setDataProvider(SoundWaveManager)

        // On each tick, runs on the UI thread to update the duration, enforce the cap, show the
        // countdown for the last 30 minutes, reveal the VIP limit panel, and point at the floating
        // button during internal recording.
        audioRecordManager.setOnAudioRecordTickListener(object :
            AudioRecordManager.OnAudioRecordTickListener {
            @SuppressLint("SetTextI18n")
            override fun onAudioRecordTick(millSeconds: Long) {
                runOnUiThread {
                    viewBinding.tvDurationBottom.text =
                        millSeconds.millisecondFormatFullTime()

                    audioRecordFloatingManager?.setDuration(millSeconds)

                    // At or past the cap the recording pauses and is then saved through
                    // runStopAction, which removes the floating window and finishes the session.
                    if (millSeconds >= audioRecordDataManager.maxMills) {
                        viewBinding.tvDurationRemind.GONE()
                        viewBinding.tvStatusBottom.VISIBLE()
                        // 录音时长到达上限，停止录音
                        LogReport.Info("录音时长到达上限，停止录音 millSeconds=$millSeconds")
                        performPause()
                        runStopAction()
                    } else {
                        // 距离时长上限三十分钟内显示倒计时
                        if (millSeconds >= audioRecordDataManager.maxMills - 1800000) {
                            viewBinding.tvDurationRemind.VISIBLE()
                            viewBinding.tvStatusBottom.GONE()
                            // Example with the 120-minute cap: the countdown starts at 5,400,000
                            // ms. At 5,500,000 ms, 1,700,000 ms remain, which is 28.33 minutes
                            // rounded up to 29, so the label shows a 120-minute maximum with 29
                            // minutes left.
                            val remainMinutes =
                                ceil((audioRecordDataManager.maxMills - millSeconds) / 60000f).toInt()
                            viewBinding.tvDurationRemind.text =
                                "最长${audioRecordDataManager.maxMills / 1000 / 60}分钟-倒计时${remainMinutes}分钟"
                        } else {
                            viewBinding.tvDurationRemind.GONE()
                            viewBinding.tvStatusBottom.VISIBLE()
                        }
                    }
                    // From 300,000 ms (five minutes) on, non-VIP users with transcription on see
                    // the upgrade panel. restartAsr refuses to restart recognition for them past
                    // the same mark.
                    if (millSeconds >= 300000L) {
                        // 非会员并且录音时长超过5分钟
                        if (UserPrefs.isNotVip && showAsrText) {
                            if (showAsrText) {
                                viewBinding.vipLimitContainer.VISIBLE()
                            } else {
                                viewBinding.vipLimitContainer.GONE()
                            }
                        }
                    }

                    // After 20 seconds of internal recording, show is called on every tick while
                    // the SP_Internal_Record_Float_Not_Tip preference is unset.
                    if (audioRecordDataManager.isInternalRecord && millSeconds > 20 * 1000 && !PreferenceUtils.getBoolean(
                            SP_Internal_Record_Float_Not_Tip
                        )
                    ) {
                        if (internalRecordFloatTip == null) {
                            internalRecordFloatTip = InternalRecordFloatTip(this@AudioRecordActivity)
                        }
                        internalRecordFloatTip?.show(viewBinding.itcBottomFloating)
                    }
                }
            }
        })
        // Transcription results and faults from the manager are delivered to an
        // AudioRecordActivityAsrCallback built around this activity.
        audioRecordManager.asrCallback = AudioRecordActivityAsrCallback(this)
        audioRecordManager.setOnAudioRecordFocusListener(object :
            AudioRecordManager.OnAudioRecordFocusListener {
            override fun onAudioRecordFocusGained() {
                // 麦克风占用恢复
                AsrNotificationUtils.cancelNotification(this@AudioRecordActivity)
                // Focus regained: both the notification and the dialog raised on loss go away.
                audioFocusDialog?.dismiss()
            }

            override fun onAudioRecordFocusLost() {
                // Focus lost: a notification covers the case where the screen is not visible, and
                // the dialog covers the case where it is.
                AsrNotificationUtils.sendNotification(this@AudioRecordActivity)
                if (audioFocusDialog == null) {
                    audioFocusDialog = CustomDialog(this@AudioRecordActivity)
                        .showTopIcon(R.drawable.dialog_icon_pause)
                        .setDialogTitle("麦克风被占用提醒")
                        .setDialogMessage("您可能正在通话/会议中，麦克风无法收音，挂断后自动恢复")
                        .setSingleButton("我知道了") {}
                }
                audioFocusDialog?.show()
            }
        })
        audioRecordManager.onAudioStateChanged = { rms, hasSilentPlayback ->
            runOnUiThread {
                // Each audio-level update feeds the wave view. During internal recording,
                // hasSilentPlayback switches the tip between its two texts and icons, and the
                // floating window gets the same flag.
                SoundWaveManager.addData(rms.toFloat())
                if (AudioRecordDataManager.isInternalRecord) {
                    if (hasSilentPlayback) {
                        viewBinding.itcInternalTip.text = "正在录制手机内部声音"
                        viewBinding.itcInternalTip.iconRes = R.drawable.internal_record_ing
                    } else {
                        viewBinding.itcInternalTip.text = "未检测到手机正在播放音视频"
                        viewBinding.itcInternalTip.iconRes = R.drawable.internal_record_mute
                    }
                }
                audioRecordFloatingManager?.setInternalSound(hasSilentPlayback)
            }
        }
        audioRecordManager.setOnMediaProjectionStopListener(object :
            AudioRecordManager.OnMediaProjectionStopListener {
            override fun onMediaProjectionStop() {
                // 内部录音时被外部中断
                LogReport.Info("屏幕共享被外部中断，结束内录")
                // Screen capture was ended from outside, so the recording is saved the same way as
                // a user stop.
                runStopAction()
            }
        })

        AudioRecordAsrTranslator.setOnTranslateListener {
            // Each translation result also refreshes the floating window's text.
            audioRecordFloatingManager?.setTranslateText()
        }

        // 说话提示
        if (showAsrText) {
            // Shows the speak prompt at start only when transcription is on; showAsrSpeakTipView
            // applies its own conditions.
            showAsrSpeakTipView()
        }

        // 会议纪要面板
        if (AudioRecordDataManager.isMeetingRecord) {
            // Restores the saved note text and places the cursor at its end, so typing continues
            // after the existing content.
            viewBinding.noteInputView.editText.run {
                setText(AudioRecordDataManager.meetingRecordNoteContent)
                setSelection(AudioRecordDataManager.meetingRecordNoteContent.length)
            }
            // No animation here because this is the initial state, not a user switch.
            renderMeetingRecordBottom(false)
        }
        // 键盘弹出时抬高笔记输入框
        ViewCompat.setOnApplyWindowInsetsListener(viewBinding.noteInputView.editText) { view, insets ->
            val imeBottom = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
            // Lifts the note editor above the keyboard: the bottom margin is 30dp plus how far the
            // keyboard reaches above the bottom bar. Example: a 900 px keyboard over a 300 px bar
            // gives 600 px plus 30dp. When the keyboard hides, the margin returns to 0.
            val params = view.layoutParams as ViewGroup.MarginLayoutParams
            val editText = viewBinding.noteInputView.editText
            if (imeBottom > 0) {
                val offset = imeBottom - viewBinding.bottomView.measuredHeight
                params.bottomMargin = 30.dp + offset
                view.layoutParams = params
                editText.requestFocus()
                if (editText.text.isNullOrEmpty()) {
                    editText.setSelection(editText.text?.length ?: 0)
                }
            } else {
                params.bottomMargin = 0
                view.layoutParams = params
            }
            insets
        }
    }

    /**
     * True from the camera launch until the next onActivityResult. tryAutoFloating checks it so
     * that opening the camera does not pop up the floating caption window.
     */
    private var isLaunchingCamera = false
    override fun getPageName(): String {
        return "录音页面"
    }

    @SuppressLint("SetTextI18n", "ClickableViewAccessibility")
    override fun init() {
        // Entry point from the base class. It paints the bars white, registers with EventBus
        // before anything can post, and starts the permission chain that leads to preInit.
        setNavigationColor(Color.WHITE)
        setBackgroundColor(Color.WHITE)
        // Unregistered in onDestroy. Events arrive through onMessageEvent on the main thread.
        EventBus.getDefault().register(this)
        viewBinding.toolbar.setLeftButtonClickListener {
            finish()
            // Runs after finish. It reads only the recording service state, so the toast reports
            // whether recording continues in the background.
            shrinkToast()
        }
        checkRecordPermission()
    }

    override fun inflateViewBinding(): ActivityAudioRecordBinding {
        return ActivityAudioRecordBinding.inflate(layoutInflater)
    }

    /**
     * Restarts recognition only while the service is actually recording and transcription is
     * shown. Non-VIP users past 300,000 ms are refused, which also blocks the restarts triggered
     * by network recovery, language change and hot-word reload.
     */
    internal fun restartAsr() {
        if (UserPrefs.isNotVip && AudioRecordManager.recordMillSeconds >= 300000L) {
            LogUtils.w(TAG, "restartAsr 非会员并且时长超过5分钟，不开启asr")
            return
        }
        LogUtils.i(TAG, "restartAsr")
        val audioRecordManager = AudioRecordManager
        if (audioRecordManager.isServiceRecording) {
            if (showAsrText) {
                audioRecordManager.restartAsr()
            }
        }
    }

    private fun updatePlayStateUI(isPause: Boolean) {
        // The paused state dims the marker button, because addMarker accepts taps only while
        // recording.
        if (isPause) {
            viewBinding.playIcon.setImageResource(R.drawable.record_play)
            viewBinding.tvStatusBottom.text = "录音已暂停"
            viewBinding.bottomVolumeView.setAnim(false)
            viewBinding.markerIcon.setAlpha(0.5f)
            return
        }
        viewBinding.playIcon.setImageResource(R.drawable.record_pause)
        viewBinding.tvStatusBottom.text = "录音中"
        viewBinding.bottomVolumeView.setAnim(true)
        viewBinding.markerIcon.setAlpha(1.0f)
    }

    @SuppressLint("SetTextI18n")
    private fun updateMarker() {
        // Writes the whole marker list to the cache on every call, then updates the badge.
        // Example: 150 markers show "99+" and 7 show "7". At zero the badge is made INVISIBLE, so
        // it keeps its layout space.
        val markerCount = AudioRecordDataManager.markerList.size
        AudioRecordCacheManager.updateMarkerList(
            AudioRecordDataManager.recordingId,
            AudioRecordDataManager.markerList
        )

        if (markerCount > 0) {
            // 更新标记数量显示
            if (markerCount > 99) {
                viewBinding.tvMarkerCount.text = "99+"
            } else {
                viewBinding.tvMarkerCount.text = markerCount.toString()
            }
            // 显示数量标记
            viewBinding.tvMarkerCount.VISIBLE()

        } else {
            // 隐藏数量标记
            viewBinding.tvMarkerCount.INVISIBLE()
        }
    }

    private fun updateImgList() {
        // Copies the image list to the cache first, then redraws the strip. For non-meeting
        // records the transcript is moved down 60dp while images exist and back to 0 when there
        // are none.
        AudioRecordCacheManager.updateImageList(
            AudioRecordDataManager.recordingId,
            AudioRecordDataManager.imgList
        )
        imgListAdapter.setItems(AudioRecordDataManager.imgList)
        if (AudioRecordDataManager.isMeetingRecord) {
            if (AudioRecordDataManager.imgList.isEmpty()) {
                viewBinding.noteRvImgs.GONE()
            } else {
                viewBinding.noteRvImgs.VISIBLE()
            }
        } else {
            if (AudioRecordDataManager.imgList.isEmpty()) {
                viewBinding.rvImgs.GONE()
                (viewBinding.layoutAsr.layoutParams as? ConstraintLayout.LayoutParams)?.topMargin = 0.dp
            } else {
                viewBinding.rvImgs.VISIBLE()
                (viewBinding.layoutAsr.layoutParams as? ConstraintLayout.LayoutParams)?.topMargin = 60.dp
            }
        }
    }

    /**
     * Handles three request codes: overlay permission, returning from the microphone settings, and
     * screen-capture consent.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cleared for any result, which ends the period in which onStop skips auto-floating.
        isLaunchingCamera = false

        if (requestCode == PERMISSION_REQUEST_CODE_OVERLAY) {
            if (Settings.canDrawOverlays(this)) {
                // After overlay permission is granted, waits 500 ms and then moves the app to the
                // background so the floating window can appear.
                lifecycleScope.launch {
                    delay(500)
                    makeAppBackground()
                }
            } else {
                Toasty.show("使用悬浮功能需开启悬浮窗权限")
            }
        } else if (requestCode == PERMISSION_REQUEST_CODE_RECORD) {
            // 录音权限申请返回
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED) {
                // 录音权限已获得

                preInit()
            } else {
                // Still no microphone permission after returning from settings, so the denial
                // dialog offers settings again or closes the screen.
                showRecordPermissionDeniedDialog()
            }
        } else if (requestCode == REQUEST_MEDIA_PROJECTION) {
            // Consent granted: the result code and intent go to the manager to start internal
            // recording. Without consent there is nothing to record, so the screen closes.
            if (resultCode == RESULT_OK && data != null) {
                // 用户已授权，可以启动录制
                AudioRecordManager.start(resultCode, data)
                LogUtils.i(TAG, "测试消息：内录服务已启动")
            } else {
                LogUtils.e(TAG, "测试消息：内录服务启动失败")
                // 用户拒绝了授权
                finish()
            }
        }
    }

    override fun onDestroy() {
        // Unregistered before super so that no event reaches views that are being torn down.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        when (event.event) {
            EVENT_ASR_SWITCH -> {
                setShowAsrText(AudioRecordDataManager.isShowAsrText)
            }

            EVENT_ASR_TRANSLATE_SWITCH -> {
                if (AudioRecordDataManager.isTranslate) {
                    startTranslate()
                } else {
                    closeTranslate()
                }
            }

            // A purchase raises the cap to 240 minutes, hides the limit panel and restarts
            // recognition that the five-minute limit had blocked.
            EVENT_VIP_SUCCESS -> {
                viewBinding.vipLimitContainer.GONE()
                AudioRecordDataManager.maxMills = 14400000L
                restartAsr()
            }

            EVENT_AUDIO_RECORD_PAUSE -> {
                updatePlayStateUI(true)
            }

            EVENT_AUDIO_RECORD_RESUME -> {
                updatePlayStateUI(false)
            }


        }
    }

    /**
     * Detaches all listeners that initData attached to the recording manager and the translator
     * before finishing, so the still-running service stops calling into this activity. The session
     * itself keeps running unless it was stopped earlier.
     */
    override fun finish() {
        val audioRecordManager = AudioRecordManager
        audioRecordManager.asrCallback = null
        audioRecordManager.setOnAudioRecordTickListener(null)
        audioRecordManager.setOnAudioRecordFocusListener(null)
        audioRecordManager.onAudioStateChanged = null
        audioRecordManager.setOnMediaProjectionStopListener(null)
        AudioRecordAsrTranslator.setOnTranslateListener(null)
        super.finish()
        // Replaces the default exit animation with a slide-down that matches the slide-up used in
        // open.
        overridePendingTransition(0, R.anim.slide_out_bottom)
    }
    /**
     * Pauses, removes the floating window and shows the loading view, then runs recordingFinish
     * after 200 ms. With again set to true the recording is saved and EVENT_AUDIO_RECORD_AGAIN is
     * posted instead of opening the detail page.
     */
    private fun runStopAction(again: Boolean = false) {
        performPause()

        audioRecordFloatingManager?.removeFloatingWindow()

        showLoading("正在保存...")

        lifecycleScope.launch {
            delay(200)
            recordingFinish(again)
        }
    }
    /**
     * With no argument the current target is kept. A null target leaves the stored target as it is
     * and only turns translation on.
     */
    internal fun startTranslate(targetModel: AudioRecordTranslateTargetModel? = AudioRecordDataManager.translateTarget) {
        AudioRecordDataManager.isTranslate = true
        targetModel?.let { AudioRecordDataManager.translateTarget = it }
    }

    @SuppressLint("NotifyDataSetChanged")
    internal fun closeTranslate() {
        AudioRecordDataManager.isTranslate = false
        AudioRecordDataManager.asrTextDataMap.forEach { item ->
            item.value.transText = ""
        }
        AudioRecordAsrTranslator.onTranslateClosed()
        asrAdapter.notifyDataSetChanged()
    }

    private fun addHotWord() {
        // Hot words affect recognition only, so the dialog opens only while transcription is on.
        if (showAsrText) {
            HotWordInputDialog(this).showTempLayout()
                .setConfirmButton("确定") { dialog, content, isSave ->
                    dialog.dismiss()

                    KeyboardUtils.clearFocusAndHideKeyboard(this@AudioRecordActivity)
                    performAddHotWord(content, isSave)
                }
                .setCancelButton("取消")  { dialog ->
                    dialog.dismiss()
                    KeyboardUtils.clearFocusAndHideKeyboard(this@AudioRecordActivity)
                }
                .show()
        } else {
            Toasty.show("开启转文本后可用")
        }
    }

    /**
     * When the user chose to save, the word is stored permanently and, on success, the list is
     * reloaded into the recogniser. Otherwise it is added as a temporary hot word for the current
     * recordingId, and AddHotWordAction handles the result.
     */
    private fun performAddHotWord(hotWord: String, isChecked: Boolean) {
        if (isChecked) {
            hotWordViewModel.addHotWord(hotWord) { success ->
                if (success) {
                    Toasty.show("常用词汇已保存，AI将自动提升识别准确率")
                    refreshAsrHotWord()
                }
            }
        } else {
            val recordingId = AudioRecordDataManager.recordingId
            hotWordViewModel.addTempHotWord(recordingId, hotWord, AddHotWordAction(hotWord, this))
        }
    }

    /**
     * If the list fails to load (null words), the recogniser keeps its previous list. restartAsr
     * runs either way, so recognition continues with whatever list is current.
     */
    internal fun refreshAsrHotWord() {
        hotWordViewModel.getHotWordList { words, _ ->
            if (words != null) {
                AsrHotWordManager.updateHotWordList(words)
            }
            lifecycleScope.launch {
                restartAsr()
            }
        }
    }

    // 会议纪要点击底部笔记
    private fun performClickBottomNote() {
        // Switches between the note panel and the transcript panel on each tap.
        isMeetingRecordShowNote = !isMeetingRecordShowNote
        renderMeetingRecordBottom()
    }

    // 显示绘制会议纪要的主体内容，通过isMeetingRecordShowNote字段切换
    private fun renderMeetingRecordBottom(animate: Boolean = true) {
        // The note panel shows the camera and hides the transcript tools. The transcript panel
        // brings back translation, hot words and floating, scrolls to the end after 250 ms, and
        // plays the reveal animation when animate is true.
        if (isMeetingRecordShowNote) {
            viewBinding.noteContainer.VISIBLE()
            viewBinding.asrContainer.GONE()
            viewBinding.itcBottomNote.text = "显示转文字"
            viewBinding.itcBottomNote.iconRes = R.drawable.record_asr_s
            viewBinding.itcBottomCamera.VISIBLE()
            viewBinding.itcBottomTranslate.INVISIBLE()
            viewBinding.itcBottomHotword.INVISIBLE()
            viewBinding.itcBottomFloating.GONE()
        } else {
            viewBinding.noteContainer.GONE()
            viewBinding.asrContainer.VISIBLE()
            viewBinding.itcBottomNote.text = "显示笔记"
            viewBinding.itcBottomNote.iconRes = R.drawable.record_note

            lifecycleScope.launch {
                delay(250)
                makeRvScrollToBottom(true)
            }
            viewBinding.itcBottomCamera.GONE()
            viewBinding.itcBottomTranslate.VISIBLE()
            viewBinding.itcBottomHotword.VISIBLE()
            viewBinding.itcBottomFloating.VISIBLE()
            if (animate) {
                viewBinding.asrContainer.circularRevealFromBottomLeft(400)
            }
        }
    }

    /**
     * Runs once the microphone is granted. It sets up the bottom bar and image strip for the
     * record type, then gets a recordingId: an id other than -1 is reused, otherwise the server
     * creates one. If creation fails, the screen closes.
     */
    private fun preInit() {
        // 不同的录音类型
        if (AudioRecordDataManager.isMeetingRecord) {
            viewBinding.itcBottomAsr.GONE()
            viewBinding.itcBottomNote.VISIBLE()
            viewBinding.itcBottomCamera.GONE()
            viewBinding.markerIcon.setImageResource(R.drawable.record_mark_new)
            viewBinding.noteRvImgs.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            viewBinding.noteRvImgs.adapter = imgListAdapter
            // The note text is copied to shared state on every edit, so recordingFinish can upload
            // the latest version.
            viewBinding.noteInputView.editText.addTextChangedListener(object: TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    AudioRecordDataManager.meetingRecordNoteContent = s?.toString() ?: ""
                }
            })
        } else {
            viewBinding.itcBottomAsr.VISIBLE()
            viewBinding.itcBottomNote.GONE()
            viewBinding.itcBottomCamera.VISIBLE()
            viewBinding.markerIcon.setImageResource(R.drawable.record_mark)
            viewBinding.rvImgs.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            viewBinding.rvImgs.adapter = imgListAdapter
        }

        // 图片点击
        imgListAdapter.onItemClick = { _, position ->
            val popupWindow =
                ImagePreviewPopupWindow(this@AudioRecordActivity,
                    AudioRecordDataManager.imgList,
                    position,
                    { item, _ ->
                        AudioRecordDataManager.imgList.remove(item)
                        // Deleting an image in the preview removes it from the shared list, and
                        // updateImgList then saves and redraws the list.
                        updateImgList()
                    },
                    { url -> downloadImage(url) })
            popupWindow.setOnDismissListener {
                // The preview changes the system bars, so immersion is restored when it closes.
                immerseStatusBar()
                immerseNavigationBar()
            }
            popupWindow.showAtLocation(viewBinding.root, Gravity.NO_GRAVITY, 0, 0)
        }

        if (AudioRecordDataManager.recordingId != -1) {
            initData()
        } else {
            viewModel.recordingInit() { success, id ->
                if (success) {
                    AudioRecordDataManager.recordingId = id
                    // The cache entry is created before initData, which later updates it by this
                    // id with the name, markers and images.
                    AudioRecordCacheManager.put(
                        AudioRecordTempCacheData(
                            userId = UserPrefs.getUser()?.userId ?: 0,
                            id = id,
                            originalCreatedOn = Date().getDefaultCurrentDate1(),
                            recordingName = recordingName,
                            recordType = AudioRecordDataManager.recordType.value(),
                            translateFrom = AudioRecordDataManager.asrLanguage.language,
                            engineModelType = AudioRecordDataManager.resolvedEngineModel(),
                            isTranslate = AudioRecordDataManager.isTranslate
                        )
                    )
                    TalkingDataAttribution.onAudioRecord(id)
                    initData()
                } else {
                    finish()
                }
            }
        }

    }

    /**
     * Shows the tip only when the microphone permission is missing. The PermissionX request runs
     * in both cases, and its callback chooses between preInit and the denial dialog.
     */
    private fun checkRecordPermission() {
        // 请求必要权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
            != PackageManager.PERMISSION_GRANTED
        ) {
            permissionTipDialog?.dismiss()
            permissionTipDialog = PermissionTipDialog(this, RecordPermissionTip)
            permissionTipDialog?.show()
        }

        // In the explanation dialog, both the cancel button and the settings button close the
        // screen, because nothing can be recorded without the microphone.
        PermissionX.init(this)
            .permissions(Manifest.permission.RECORD_AUDIO)
            .onExplainRequestReason { _, _ ->
                // 显示自定义权限说明弹窗
                CustomDialog(this)
                    .showTopIcon(R.drawable.dialog_icon_permission)
                    .setDialogTitle("权限说明")
                    .setDialogMessage(RecordPermissionTip.denyMsg)
                    .setCancelButton {
                        finish()
                    }
                    .setConfirmButton("去设置") {
                        navigateToAppPermissionsSettings(this@AudioRecordActivity, PERMISSION_REQUEST_CODE_RECORD)
                        finish()
                    }
                    .show()
            }
            .request { allGranted, _, _ ->
                // 关闭权限提示弹窗
                permissionTipDialog?.dismiss()

                if (allGranted) {
                    preInit()
                } else {
                    showRecordPermissionDeniedDialog()
                }
            }
    }

    /**
     * After a grant the camera opens at once. A denial leaves the screen as it is.
     */
    private fun checkCameraPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
            != PackageManager.PERMISSION_GRANTED
        ) {
            permissionTipDialog?.dismiss()
            permissionTipDialog = PermissionTipDialog(this, CameraPermissionTip)
            permissionTipDialog?.show()

        }
        // Each tap goes through this request, and dispatchTakePictureIntent runs only when the
        // callback reports a grant.
        PermissionX.init(this)
            .permissions(Manifest.permission.CAMERA)
            .onExplainRequestReason { _, _ ->
                // 显示自定义权限说明弹窗
                CustomDialog(this)
                    .showTopIcon(R.drawable.dialog_icon_permission)
                    .setDialogTitle("权限说明")
                    .setDialogMessage(CameraPermissionTip.denyMsg)
                    .setCancelButton {}
                    .setConfirmButton("去设置") {
                        navigateToAppPermissionsSettings(this@AudioRecordActivity, PERMISSION_REQUEST_CODE_RECORD)
                        finish()
                    }.show()
            }
            .request { allGranted, _, _ ->
                // 关闭权限提示弹窗
                permissionTipDialog?.dismiss()

                if (allGranted) {
                    dispatchTakePictureIntent()
                }
            }
    }

    private fun checkLocationPermission() {
        val locationPermissions = listOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )

        // 检查权限状态
        val fineLocationPermanentlyDenied = PermissionHelper.isPermissionDeniedPermanently(
            this, Manifest.permission.ACCESS_FINE_LOCATION
        )

        // Returns quietly when PermissionHelper reports permanent denial, so no tip is shown for a
        // request that cannot succeed.
        if (fineLocationPermanentlyDenied) {
            LogUtils.e(TAG, "定位权限被拒绝且不再询问")
            return
        }
        permissionTipDialog?.dismiss()
        permissionTipDialog = PermissionTipDialog(this, LocationPermissionTip)
        permissionTipDialog?.show()

        PermissionX.init(this)
            .permissions(locationPermissions)
            .request { allGranted, _, _ ->
                // 记录权限已请求
                PermissionHelper.markPermissionRequested(this, Manifest.permission.ACCESS_FINE_LOCATION)

                // 关闭权限提示弹窗
                permissionTipDialog?.dismiss()

                // Location is used only to name new recordings, so a denial changes nothing else.
                if (allGranted) {
                    requestAppLocation()
                }
            }
    }

    /**
     * Kept in a field while a single location request is pending.
     */
    private var tencentLocationHelper: TencentLocationHelper? = null

    /**
     * Asks for one location fix. Success can rename the recording, and failure is only logged.
     */
    private fun requestAppLocation() {
        tencentLocationHelper = TencentLocationHelper(this)
        tencentLocationHelper?.requestSingleLocation(object : TencentLocationHelper.LocationCallback {
            override fun onTencentLocationSuccess(location: TencentLocation) {
                // Blank location names are ignored. Any other name replaces the current name after
                // de-duplication, unless the user has renamed the recording by hand.
                if (!location.name.isNullOrBlank() && !AudioRecordDataManager.isUpdateName) {
                    LogReport.Info("定位成功: ${location.name}")
                    setRecordingName(generateNewName(location.name!!))
                }
            }

            override fun onTencentLocationFailure(errorCode: Int, reason: String) {
                // 处理定位失败
                LogReport.Info("定位失败: $errorCode $reason")
            }
        })
    }
    /**
     * Provides the hot-word save, temporary hot-word and list calls.
     */
    private val hotWordViewModel: HotWordViewModel by viewModels()

    private fun downloadImage(url: String) {
        // The URL is stored because the save may run later, from permissionLauncher, after the
        // permission prompt.
        downloadImageUrl = url
        checkGalleryPermission()
    }

    private fun generateNewName(baseName: String): String {
        // 匹配已有录音中 "名称" 或 "名称 数字" 的记录，取最大数字加一拼接返回；数字前的空格可有可无
        val prefix = baseName.trimEnd()
        // Example with base "Meeting": existing names "Meeting", "Meeting 2" and "Meeting3" give
        // 0, 2 and 3, so the result is "Meeting 4". With only "Meeting" present the result is
        // "Meeting 1", and with no match it stays "Meeting". A number too large for Int counts as
        // 0.
        val regex = Regex("^${Regex.escape(prefix)}(?:\\s+)?(\\d*)$")
        val numbers = CURRENT_AUDIO_RECORD_LIST
            .mapNotNull { regex.find(it?.recordingName ?: "")?.groupValues?.get(1) }
            .map { if (it.isNotEmpty()) it.toIntOrNull() ?: 0 else 0 }
        if (numbers.isEmpty()) {
            return prefix
        }
        val nextNumber = (numbers.maxOrNull() ?: 0) + 1
        return if (nextNumber != 0) "$prefix $nextNumber" else prefix
    }

    private fun startInternalRecord() {
        // Opens the system screen-capture consent. Recording starts only from the
        // REQUEST_MEDIA_PROJECTION branch of onActivityResult.
        mediaProjectionManager = getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
        @Suppress("DEPRECATION")
        startActivityForResult(
            mediaProjectionManager!!.createScreenCaptureIntent(),
            REQUEST_MEDIA_PROJECTION
        )
    }

    private fun showAsrSpeakTipView() {
        // 非内录且还没有识别文本时显示说话提示
        if (!AudioRecordDataManager.isInternalRecord && AudioRecordDataManager.originalText.isEmpty()) {
            // The prompt is skipped during internal recording and once any text has been
            // recognised.
            viewBinding.itcAsrSpeakerTipView.VISIBLE()
        }
    }

    private fun setShowAsrText(showAsrText: Boolean) {
        // Switches between the transcript list and the wave view, dims the tools that need
        // transcription to half alpha, and writes the shared flag. It does not start or stop
        // recognition; callers do that through setAsrOpen or restartAsr.
        this.showAsrText = showAsrText
        if (showAsrText) {
            viewBinding.layoutAsr.VISIBLE()
            viewBinding.soundWaveView.GONE()
            viewBinding.itcBottomAsr.textColor = COLOR_THEME
            viewBinding.itcBottomAsr.iconRes = R.drawable.record_asr_blue
            viewBinding.itcBottomAsr.text = "关闭转文本"
            viewBinding.itcBottomFloating.alpha = 1f
            viewBinding.itcBottomTranslate.alpha = 1f
            viewBinding.itcBottomHotword.alpha = 1f
            AudioRecordDataManager.isShowAsrText = true
        } else {
            viewBinding.layoutAsr.GONE()
            viewBinding.soundWaveView.VISIBLE()
            viewBinding.itcBottomAsr.textColor = COLOR_TERTIARY
            viewBinding.itcBottomAsr.iconRes = R.drawable.record_asr
            viewBinding.itcBottomAsr.text = "开启转文本"
            viewBinding.itcBottomFloating.alpha = 0.5f
            viewBinding.itcBottomTranslate.alpha = 0.5f
            viewBinding.itcBottomHotword.alpha = 0.5f
            AudioRecordDataManager.isShowAsrText = false
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun addMarker(showDialog: Boolean = false) {
        val audioRecordManager = AudioRecordManager
        // 只有录音时才能添加标记
        if (audioRecordManager.isServiceRecording) {
            val asrTextDataMap = AudioRecordDataManager.asrTextDataMap.values
            val lastAsrData = asrTextDataMap.lastOrNull()
            val text = lastAsrData?.text ?: ""
            lastAsrData?.let {
                if (it.markList == null) {
                    it.markList = arrayListOf()
                }
            }
            // 标记最后4个字符
            val right = text.length
            val left = kotlin.math.max(0, right - 4)
            val lenth = right - left
            // Examples: a 10-character text gives left 6 and "6,4", "ab" gives "0,2", and an empty
            // text gives "0,0". With no transcript entry at all, only the marker list changes.
            val mark = if (right == 0 || lenth <= 0) {
                "0,0"
            } else {
                "$left,$lenth"
            }
            val curMills = audioRecordManager.recordMillSeconds
            if (showDialog) {
                val markInputDialog = AudioRecordMarkInputDialog(this)

                markInputDialog.onSaveBtnClick = {
                    addMarker(curMills, it)
                    if (showAsrText) {
                        lastAsrData?.markList?.add(mark)
                        asrAdapter.notifyDataSetChanged()
                    }
                }
                markInputDialog.show()
            } else {
                Toasty.show("已高光标记")
                addMarker(curMills, "")
                if (showAsrText) {
                    lastAsrData?.markList?.add(mark)
                    asrAdapter.notifyDataSetChanged()
                }
                // The same timestamp is inserted into the note editor, tying the note to the
                // marker.
                viewBinding.noteInputView.editText.addMarker(curMills.millisecondFormatFullTime())
            }
        }
    }

    @SuppressLint("SetTextI18n", "NotifyDataSetChanged")
    private fun addMarker(curMills: Long, content: String) {
        val audioRecordExtendMarkerModel = AudioRecordExtendMarkerModel(time = curMills, note = content)
        AudioRecordDataManager.markerList.add(audioRecordExtendMarkerModel)
        viewBinding.soundWaveView.addMarker()
        updateMarker()
    }

    /**
     * Updates the field, the shared name, the cache entry for the current recordingId and the
     * title view together, so every rename path leaves them consistent.
     */
    private fun setRecordingName(recordingName: String) {
        this.recordingName = recordingName
        AudioRecordDataManager.recordName = recordingName
        AudioRecordCacheManager.updateRecordingName(
            AudioRecordDataManager.recordingId,
            recordingName
        )
        viewBinding.tvRecordingName.text = recordingName
    }

    /**
     * Only the field and the shared copy are set here; the cache entry gets its date from preInit.
     */
    private fun setOriginalCreatedOn(originalCreatedOn: String) {
        this.originalCreatedOn = originalCreatedOn
        AudioRecordDataManager.originalCreatedOn = originalCreatedOn
    }

    private fun resumeRecord() {
        // Each of these three calls the manager and then sets the play/pause UI in the same
        // UI-thread block.
        runOnUiThread {
            // 若已暂停，则继续录音
            AudioRecordManager.resume()
            updatePlayStateUI(false)
        }
    }

    private fun performPause() {
        runOnUiThread {
            // 若录音中，则暂停录音
            AudioRecordManager.pause()
            updatePlayStateUI(true)
        }
    }

    private fun performRecord() {
        runOnUiThread {
            AudioRecordManager.start()
            updatePlayStateUI(false)
        }
    }

    private fun performSelectLanguage() {
        val languageDialog = AsrLangSelectDialog(this, AudioRecordDataManager.asrLanguage)
        // The new language is stored and recognition restarted, so the change takes effect without
        // stopping the recording.
        languageDialog.onLanguageChanged = { newLanguage ->
            viewBinding.tvAsrLang.text = newLanguage.name
            AudioRecordDataManager.asrLanguage = newLanguage
            languageDialog.dismiss()
            Toasty.show("语言切换成功")
            restartAsr()
        }
        languageDialog.show()
    }

    private fun performEditTitle() {
        // A manual rename sets isUpdateName, which stops a later location result from overwriting
        // it. Names are limited to 50 characters.
        InputDialog(this)
            .setTitle("重命名")
            .setMaxLength(50)
            .setInputText(recordingName)
            .setCancelButton("取消") { dialog -> }
            .setConfirmButton("确定") { dialog, content ->
                setRecordingName(content)
                AudioRecordDataManager.isUpdateName = true
                dialog.dismiss()
            }
            .show()
    }

    private fun performShowModeHintPop() {
        // Also reached through postDelayed, so it may run after the screen has begun closing; the
        // check keeps the pop from attaching to a dead window.
        if (!isFinishing && !isDestroyed) {
            AudioRecordTypeHintPop.show(viewBinding.iconMode, AudioRecordDataManager.recordType)
        }
    }

    private fun performShowTranslateDialog() {
        // Translation works on transcript text, so the dialog opens only while transcription is
        // on.
        if (showAsrText) {
            val translateDialog =
                AudioRecordTranslateDialog(this, AudioRecordDataManager.translateTarget)
            translateDialog.onStartTranslateClick = { newTargetModel ->
                translateDialog.dismiss()
                startTranslate(newTargetModel)
            }
            translateDialog.onCloseTranslateClick = {
                translateDialog.dismiss()
                closeTranslate()
            }
            translateDialog.show()
        } else {
            Toasty.show("开启转文本后可用")
        }
    }

    private fun performClickitcBottomFloating() {
        internalRecordFloatTip?.dismiss()
        // Needs a network and transcription. With overlay permission it goes to the background at
        // once; otherwise it sends the user to the overlay settings, and onActivityResult
        // continues from there.
        if (!isNetworkAvailable()) {
            Toasty.showNetError()
            return
        }
        if (showAsrText) {
            // Marks the request as manual, so onStop shows the window even when auto-floating is
            // turned off.
            manualFloatingView = true
            if (Settings.canDrawOverlays(this)) {
                makeAppBackground()
            } else {
                CustomDialog(this)
                    .showTopIcon(R.drawable.dialog_icon_pop)
                    .setDialogTitle("允许使用悬浮窗权限")
                    .setDialogMessage("简单录想要获取您的悬浮窗权限来开启悬浮字幕功能")
                    .setConfirmButton("去开启") { dialog ->
                        dialog.dismiss()
                        val intent = Intent(
                            Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:$packageName")
                        )
                        @Suppress("DEPRECATION")
                        startActivityForResult(intent, PERMISSION_REQUEST_CODE_OVERLAY)
                    }
                    .show()
            }
        } else {
            Toasty.show("开启转文本后可用")
        }
    }

    /**
     * Non-forced calls back off while the user touches the list or after they have scrolled away
     * from the bottom; forced calls skip both checks. An empty adapter or a different layout
     * manager leaves the list alone.
     */
    internal fun makeRvScrollToBottom(isForce: Boolean = false) {
        if (!isForce) {
            if (isRecyclerViewTouching) {
                LogUtils.i(TAG, "正在手动滚动列表")
                return
            }
            if (!viewBinding.rvAsr.isAtBottom()) {
                LogUtils.i(TAG, "列表没有在最底部")
                return
            }
        }
        val layoutManager = viewBinding.rvAsr.layoutManager as? LinearLayoutManager ?: return
        val lastPosition = asrAdapter.itemCount - 1
        if (lastPosition < 0) {
            return
        }
        val smoothScroller = BottomSmoothScroller(this)
        smoothScroller.targetPosition = lastPosition
        layoutManager.startSmoothScroll(smoothScroller)
    }

    override fun onResume() {
        super.onResume()
        // Coming back removes the floating window and forces a scroll to catch up on text that
        // arrived while away.
        audioRecordFloatingManager?.removeFloatingWindow()
        makeRvScrollToBottom(true)
    }

    override fun onStop() {
        super.onStop()
        // Tries auto-floating first, then clears the manual request so it applies to this one stop
        // only.
        tryAutoFloating()
        manualFloatingView = false
    }

    private fun tryAutoFloating() {
        val autoFloatingWindow =
            PreferenceUtils.getBoolean(SP_AUTO_FLOATING, true)

        // All must hold: no camera launch, a manual request or SP_AUTO_FLOATING (true by default),
        // transcription on, not finishing, not a configuration change, the app not in the
        // foreground, and overlay permission. The foreground check tells leaving the app apart
        // from opening another screen of it.
        if (!isLaunchingCamera && (manualFloatingView || autoFloatingWindow)) {

            if (showAsrText
                && !isFinishing &&
                !isChangingConfigurations &&
                !isApplicationInForeground() &&
                Settings.canDrawOverlays(this@AudioRecordActivity)
            ) {

                showFloatingWindow()
            }
        }
    }

    private fun isApplicationInForeground(): Boolean {
        val activityManager =
            getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

        // 获取运行中的进程列表
        val runningAppProcesses = activityManager.runningAppProcesses ?: return false

        // Returns true only when a running process named like the package has
        // IMPORTANCE_FOREGROUND. A null process list counts as background.
        val packageName = packageName
        for (processInfo in runningAppProcesses) {
            if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                if (processInfo.processName == packageName) {
                    return true
                }
            }
        }
        return false
    }

    // 显示悬浮窗
    private fun showFloatingWindow() {
        // Fills the window with the current text and elapsed time. SP_AUTO_FLOATING_TIP makes the
        // explanation dialog show only the first time, because it is set to false before showing.
        val originalText = AudioRecordDataManager.originalText
        val recordingTime = AudioRecordManager.recordMillSeconds
        audioRecordFloatingManager?.showFloatingWindow(originalText, recordingTime)

        val sp_tip = PreferenceUtils.getBoolean(SP_AUTO_FLOATING_TIP, true)

        if (sp_tip) {
            PreferenceUtils.putBoolean(SP_AUTO_FLOATING_TIP, false)
            CustomDialog(this)
                .setDialogTitle("录音中退出应用\n悬浮字幕将仍在桌面显示")
                .setDialogMessage("你可以在设置中关闭此功能")
                .setSingleButton("我知道了")
                .showTopIcon(R.drawable.dialog_icon_summary)
                .show()
        }
    }

    private fun shrinkToast() {
        // Scales 128 by SCREEN_WIDTH/375 and adds 20dp. Example: with SCREEN_WIDTH 1080 that is
        // 368.64 plus 20dp, truncated to Int.
        val bottomPadding = ((128f * SCREEN_WIDTH / 375) + 20.dp).toInt()
        // 在录音暂停/录音中点击返回按钮时，提示返回后录音的状态
        val audioRecordManager = AudioRecordManager
        // Paused and recording states get different toasts; in any other state no toast appears.
        if (audioRecordManager.isServicePaused) {
            Toasty.showBottom("录音已暂停，点击可返回", bottomPadding = bottomPadding)
        } else if (audioRecordManager.isServiceRecording)  {
            Toasty.showBottom("录音正在继续，点击可返回", bottomPadding = bottomPadding)
        }
    }

    private fun performStop() {
        // Opening the dialog does not pause recording. It shows the name, date and current file
        // size, and each of its three buttons dismisses it before acting: again, delete or save.
        val dialogView = layoutInflater.inflate(R.layout.dialog_stop_record_confirm, null)

        val fileNameText = dialogView.findViewById<TextView>(R.id.tv_file_name)
        val fileDateText = dialogView.findViewById<TextView>(R.id.tv_file_date)
        val fileSizeText = dialogView.findViewById<TextView>(R.id.tv_file_size)

        val againBtn = dialogView.findViewById<IconTextCompoundView>(R.id.itc_again_button)
        val deleteBtn = dialogView.findViewById<IconTextCompoundView>(R.id.itc_delete_button)
        val saveBtn = dialogView.findViewById<TextView>(R.id.save_button)

        // 设置文件信息
        fileNameText.text = AudioRecordDataManager.recordName
        fileDateText.text = AudioRecordDataManager.originalCreatedOn
        // File.length returns 0 for a missing file, so the size label still renders.
        val fileSize = AudioRecordDataManager.file.length()
        fileSizeText.text = AudioFileUtils.formatFileSize(fileSize)

        val customDialog = CustomDialog(this)
            .showTopIcon()
            .setDialogTitle("录音完成")
            .setCustomView(dialogView)
            .showCloseIcon()
            .hideButtons()
        customDialog.show()
        // 设置按钮点击事件
        againBtn.setOnSingleClickListener {
            customDialog.dismiss()
            runAgainAction()
        }

        deleteBtn.setOnSingleClickListener {
            customDialog.dismiss()
            runStopExitDialog()
        }

        saveBtn.setOnSingleClickListener {
            customDialog.dismiss()
            runStopAction()
        }
    }

    private fun runStopExitDialog() {
        // A second confirmation guards deletion, which cannot be undone.
        CustomDialog(this)
            .setDialogTitle("删除录音？")
            .setDialogMessage("删除后不可恢复")
            .setConfirmButtonTextColor(COLOR_ERROR)
            .setConfirmButtonBackground(R.drawable.abc_bg_button_delete)
            .setConfirmButton("确认删除") {
                it.dismiss()
                runStopExit()
            }.show()
    }

    private fun runStopExit() {
        // Removes the cache entry and deletes the file, then pauses and stops the service. Nothing
        // is uploaded in this path.
        val audioRecordDataManager = AudioRecordDataManager
        val file = audioRecordDataManager.file
        AudioRecordCacheManager.remove(audioRecordDataManager.recordingId)
        file.delete()
        val audioRecordManager = AudioRecordManager
        audioRecordManager.pause()
        audioRecordManager.stop()
        finish()
    }

    internal fun runAgainAction() {
        // Saves the current recording with again set to true, so no detail page opens and
        // EVENT_AUDIO_RECORD_AGAIN is posted.
        TalkingDataAnalytics.onEvent(this, "record_again")
        runStopAction(true)
    }

    private fun recordingFinish(again: Boolean) {
        // 补齐待翻译内容后再提交
        fun doFinish(recordingId: Int, again: Boolean, toDetailActivity: Boolean) {
            // Waits until pending translations are flushed, so the uploaded transcript includes
            // them.
            AudioRecordAsrTranslator.flushPendingTranslations {
                doFinishAfterFlush(recordingId, again, toDetailActivity)
            }
        }

        val recordingId = AudioRecordDataManager.recordingId
        // Only a plain save opens the detail page; an again save does not.
        val toDetailActivity = !again
        val noteContent = AudioRecordDataManager.meetingRecordNoteContent
        if (AudioRecordDataManager.isMeetingRecord) {
            val noteRecordId = AudioRecordDataManager.recordingId
            // A meeting note is uploaded first. If that fails, the transcript upload is skipped
            // and saveFailToDetail runs.
            viewModel.uploadNote(noteRecordId, noteContent) { success ->
                if (success) {
                    doFinish(recordingId, again, toDetailActivity)
                } else {
                    dismissLoading()
                    saveFailToDetail(noteRecordId, toDetailActivity)
                }
            }
        } else {
            doFinish(recordingId, again, toDetailActivity)
        }
    }

    private fun doFinishAfterFlush(recordingId: Int, again: Boolean, toDetailActivity: Boolean) {
        // Serialises every transcript entry to one JSON array with Gson and uploads it. After
        // that, viewModel.recordingFinish completes the save on the server.
        val originalText = Gson().toJson(AudioRecordDataManager.asrTextDataMap.values.toList())
        viewModel.recordAddContent(recordingId, originalText) { success ->
            if (success) {
                viewModel.recordingFinish {
                    dismissLoading()
                    // The service is stopped only after the server confirms, then
                    // EVENT_AUDIO_ADD_LOCAL_RECORD carries the id to listeners.
                    AudioRecordManager.stop()
                    EventBus.getDefault().post(MessageEvent(EVENT_AUDIO_ADD_LOCAL_RECORD, recordingId))
                    if (again) {
                        EventBus.getDefault().post(MessageEvent(EVENT_AUDIO_RECORD_AGAIN))
                    }
                    if (!again && toDetailActivity) {
                        AudioRecordCacheManager.get(recordingId)?.convertToDetailEntity()?.let {
                            AudioDetailV2Activity.open(this@AudioRecordActivity, it, true)
                        }
                    }
                    // finish runs 250 ms after the detail page is requested.
                    lifecycleScope.launch {
                        delay(250)
                        finish()
                    }
                }
            } else {
                dismissLoading()
                // A failed content upload follows the same path as a failed note upload.
                saveFailToDetail(recordingId, toDetailActivity)
            }
        }
    }

    internal fun saveFailToDetail(recordingId: Int, toDetailActivity: Boolean = true) {
        // On a failed save this still stops the service and posts EVENT_AUDIO_ADD_LOCAL_RECORD.
        // The detail page opens only when the id is cached and toDetailActivity is true.
        AudioRecordManager.stop()
        EventBus.getDefault().post(MessageEvent(EVENT_AUDIO_ADD_LOCAL_RECORD, recordingId))

        AudioRecordCacheManager.get(recordingId)?.convertToDetailEntity().let {
            if (toDetailActivity && it != null) {

                AudioDetailV2Activity.open(this, it, true)
            }
        }
        lifecycleScope.launch {
            delay(250)
            finish()
        }
    }

    @Throws(IOException::class)
    private fun createImageFile(): File {
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val imageFileName = "JPEG_${timeStamp}_"
        val storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        return File.createTempFile(imageFileName, ".jpg", storageDir).apply {
            currentPhotoPath = absolutePath
        }
    }

    private fun dispatchTakePictureIntent() {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // If no camera app can handle the intent, or the file cannot be created, nothing happens.
        if (takePictureIntent.resolveActivity(packageManager) != null) {
            val photoFile = try {
                createImageFile()
            } catch (ex: IOException) {
                null
            }
            photoFile?.also {
                // Set before launching because the camera app stops this activity, and onStop must
                // not pop up the floating window then.
                isLaunchingCamera = true
                // The authority must match the FileProvider declared for this package; the URI
                // lets the camera app write into the file.
                val photoURI: Uri = FileProvider.getUriForFile(
                    this,
                    "$packageName.fileprovider",
                    it
                )
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                takePictureLauncher.launch(takePictureIntent)
            }
        }
    }
    /**
     * URL of the image to save once gallery permission is granted; downloadImage sets it.
     */
    private var downloadImageUrl = ""

    private fun checkGalleryPermission() {
        // The first grant found, checked newest platform first, saves at once. Otherwise the tip
        // is shown and requestPermissions asks for the set that fits the platform.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED) {
            LogUtils.i(TAG, "Android13 你已授权访问相册的照片和视频")
            saveImage()
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE &&
            ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) == PackageManager.PERMISSION_GRANTED) {
            LogUtils.i(TAG, "Android14 你已授权访问部分相册的照片和视频")
            saveImage()
        } else if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            LogUtils.i(TAG, "Android12 你已授权访问部分相册的照片和视频")
            saveImage()
        } else {
            LogUtils.i(TAG, "你还未授权访问相册的照片和视频")
            permissionTipDialog?.dismiss()
            permissionTipDialog = PermissionTipDialog(this, GallerySavePermissionTip)
            permissionTipDialog?.show()
            requestPermissions()
        }
    }

    private fun requestPermissions() {
        val permission = when {
            // Android 14 and later asks for both media permissions, so partial photo access also
            // counts. Android 13 asks for READ_MEDIA_IMAGES and older versions for
            // WRITE_EXTERNAL_STORAGE. permissionLauncher receives the result.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE -> // Android 14+
                arrayOf(
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
                )
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> // Android 13
                arrayOf(
                    Manifest.permission.READ_MEDIA_IMAGES,
                )
            else -> // Android 12及以下
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }

        permissionLauncher.launch(permission)
    }
    private fun saveImage() {
        // Downloads the image at downloadImageUrl, stores it in the gallery and shows a toast on
        // success.
        ImageLoader.downloadImage(this, downloadImageUrl, {
            ImageSaveUtil.saveImageToGallery(this, it)
            Toasty.show("保存成功")
        }, {

        })
    }

    private fun onNetworkConnected() {
        LogUtils.i(TAG, "onNetworkConnected 网络已经连接")
        // With transcription on, recovery restarts recognition, subject to the limits in
        // restartAsr.
        if (showAsrText) {
            viewBinding.netTipView.showNetSuccess("网络异常导致的预览缺失不影响最终内容")
            restartAsr()
        } else {
            viewBinding.netTipView.showNetSuccess("")
        }
    }

    private fun onNetworkDisconnected() {
        LogUtils.e(TAG, "onNetworkDisconnected 网络断开连接")
        // Shows the banner first, then the text chosen by whether transcription is on.
        viewBinding.netTipView.VISIBLE()

        if (showAsrText) {
            viewBinding.netTipView.showNetError("网络异常，实时预览停止，录音正常进行")
        } else {
            viewBinding.netTipView.showNetError("网络异常，录音正常进行")
        }
    }

    private fun showRecordPermissionDeniedDialog() {
        // 显示自定义权限说明弹窗
        CustomDialog(this)
            .showTopIcon(R.drawable.dialog_icon_permission)
            .setDialogTitle("权限说明")
            .setDialogMessage(RecordPermissionTip.denyMsg)
            .setCancelButton {
                it.dismiss()
                finish()
            }
            .setConfirmButton("去设置") {
                it.dismiss()
                navigateToAppPermissionsSettings(this@AudioRecordActivity, PERMISSION_REQUEST_CODE_RECORD)
                finish()
            }
            .show()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // The tip is dismissed for any result. When the request included fine location and it is
        // now granted, a location fix is requested.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 关闭权限提示弹窗
        permissionTipDialog?.dismiss()
        // 位置权限
        if (permissions.contains(Manifest.permission.ACCESS_FINE_LOCATION)) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                requestAppLocation()
            }
        }
    }
}
