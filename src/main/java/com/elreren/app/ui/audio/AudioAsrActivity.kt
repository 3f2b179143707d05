/*
 * Runs the live recording screen, where audio is captured, transcribed on the fly and annotated
 * with photos, markers, hot words and a title. Setup starts in init, which asks for the microphone
 * permission; all view wiring and session start waits in initData until that permission is
 * granted. Recording state is held by the AsrManager singleton and the shared ASRStateManager, not
 * by the activity. This lets a recording keep running after the screen closes, and lets a reopened
 * screen restore the same session. Name, images and markers are also written to AsrCacheManager
 * under the audio file's absolute path. A session ends in one of two ways: it is saved through the
 * view model and the detail page opens, or it is deleted together with its file.
 */
package com.elreren.app.ui.audio

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.provider.Settings
import android.view.Gravity
import android.view.MotionEvent
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elreren.app.COLOR_ERROR
import com.elreren.app.COLOR_TERTIARY
import com.elreren.app.COLOR_THEME
import com.elreren.app.CURRENT_AUDIO_RECORD_LIST
import com.elreren.app.EVENT_ASR_SWITCH
import com.elreren.app.EVENT_HOME_REFRESH
import com.elreren.app.EVENT_VIP_SUCCESS
import com.elreren.app.MessageEvent
import com.elreren.app.R
import com.elreren.app.SCREEN_WIDTH
import com.elreren.app.base.TCBaseActivity
import com.elreren.app.databinding.ActivityAsrMBinding
import com.elreren.app.ext.GONE
import com.elreren.app.ext.INVISIBLE
import com.elreren.app.ext.VISIBLE
import com.elreren.app.ext.dp
import com.elreren.app.ext.getCurrentDate3
import com.elreren.app.ext.getDefaultCurrentDate1
import com.elreren.app.ext.isNetworkAvailable
import com.elreren.app.ext.secondFormatTime
import com.elreren.app.ext.setOnSingleClickListener
import com.elreren.app.ui.audio.asr.AsrCacheManager
import com.elreren.app.ui.audio.asr.AsrConfig
import com.elreren.app.ui.audio.asr.AsrForegroundService
import com.elreren.app.ui.audio.asr.AsrHotWordManager
import com.elreren.app.ui.audio.asr.AsrManager
import com.elreren.app.ui.audio.language.AsrLangSelectDialog
import com.elreren.app.ui.audio.language.COMMON_LANGUAGE_LIST
import com.elreren.app.ui.detail.AudioDetailActivity
import com.elreren.app.ui.hotword.HotWordViewModel
import com.elreren.app.ui.import_.AudioFileUtils
import com.elreren.app.ui.permission.PermissionTipDialog
import com.elreren.app.ui.permission.cameraPermissionTip
import com.elreren.app.ui.permission.locationPermissionTip
import com.elreren.app.ui.permission.recordPermissionTip
import com.elreren.app.utils.PageRouter
import com.elreren.app.utils.PreferenceUtils
import com.elreren.app.utils.SP_AUTO_FLOATING
import com.elreren.app.utils.SP_AUTO_FLOATING_TIP
import com.elreren.app.utils.TalkingDataAnalytics
import com.elreren.app.view.CustomDialog
import com.elreren.app.view.InputDialog
import com.elreren.app.view.Toasty
import com.permissionx.guolindev.PermissionX
import com.tencent.map.geolocation.TencentLocation
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern

/**
 * Created through open(). Any number of instances can attach to the same running session, because
 * each one only registers listeners on AsrManager.
 */
class AudioAsrActivity : TCBaseActivity<ActivityAsrMBinding>() {


    /**
     * Local copy of the title, kept in step with ASRStateManager and the cache by setRecordName;
     * the rename dialog starts from it.
     */
    private var recordName: String = ""
    /**
     * Local copy of the display creation date; setOriginalCreatedOn also writes it to
     * ASRStateManager.
     */
    private var originalCreatedOn: String = ""

    private val viewModel: AudioAsrViewModel by viewModels()
    private val hotWordViewModel: HotWordViewModel by viewModels()
    /**
     * Stays null until initData runs, so callers reached before the microphone is granted
     * (onResume, runStopAction) use safe calls.
     */
    var audioAsrFloatingManager: AudioAsrFloatingManager? = null

    /**
     * Created in initData and observed with this activity as lifecycle owner, so its callbacks
     * stop when the activity is destroyed.
     */
    private var networkMonitor: NetworkStateMonitor? = null
    /**
     * Routes each connectivity change to the connected or disconnected handler, which update the
     * network banner.
     */
    private val observer = { isConnected: Boolean ->
        if (isConnected) {
            onNetworkConnected()
        } else {
            onNetworkDisconnected()
        }
    }

    /**
     * Its isUserTouching flag keeps autoScrollToBottom from pulling the list while the user is
     * scrolling; released in onDestroy.
     */
    private val scrollTouchListener = ScrollTouchListener()

    // 图片adapter
    private val imgListAdapter = AsrImgListAdapter()

    // 实时转文本开关
    var showAsrText = true

    // 转写列表
    val asrTextAdapter = AsrTextAdapter()

    /**
     * Built on first use in performShowLimitPop and reused; the VIP success event dismisses it.
     */
    private var vipLimitPop: VipLimitAsrPop? = null
    /**
     * Replaced by a new helper on each requestAppLocation call.
     */
    private var tencentLocationHelper: TencentLocationHelper? = null
    /**
     * This listener and asrCallback are added to AsrManager in initData and removed in onDestroy,
     * so a destroyed screen stops receiving updates while recording goes on.
     */
    private val tickListener = TickListener(this)
    private val asrCallback = AsrCallback(this)

    /**
     * Raw screen Y of the finger at ACTION_DOWN; move deltas are measured from it.
     */
    private var initialY = 0f
    /**
     * Content translation captured at ACTION_DOWN, so a drag that starts mid-animation continues
     * from where the panel is.
     */
    private var currentTranslationY = 0f
    /**
     * Drag distance that dismisses the screen: one fifth of the screen height, e.g. 480 px on a
     * 2400 px screen.
     */
    private val threshold by lazy { resources.displayMetrics.heightPixels / 5 }
    /**
     * Together with MIN_DURATION, clamps the exit animation length in animateExit.
     */
    private val MAX_DURATION = 400L
    private val MIN_DURATION = 200L
    /**
     * Only the return animation is kept here, so a new drag or an exit can cancel it; the exit
     * animator is not stored.
     */
    private var returnAnimator: ValueAnimator? = null

    /**
     * Set when the user taps the floating button, so tryAutoFloating shows the window even with
     * auto floating turned off; onStop clears it after one use.
     */
    private var manualFloatingView = false
    /**
     * One tip dialog is shared by the camera, location and microphone flows. Each flow dismisses
     * the old dialog before showing its own, and each permission callback dismisses it.
     */
    private var permissionTipDialog: PermissionTipDialog? = null

    override fun getPageName(): String {
        return "录音页面"
    }

    override fun inflateViewBinding(): ActivityAsrMBinding =
        ActivityAsrMBinding.inflate(
            layoutInflater
        )

    /**
     * Registers for EventBus before anything else, so the switch and VIP events are received even
     * while the permission flow is still running.
     */
    @SuppressLint("SetTextI18n", "ClickableViewAccessibility")
    override fun init() {
        setNavigationColor(Color.WHITE)
        setBackgroundColor(Color.TRANSPARENT)
        EventBus.getDefault().register(this)
        checkRecordPermission()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initData() {
        viewBinding.rvAsr.layoutManager = LinearLayoutManager(this)
        asrTextAdapter.setEmptyLayout(R.layout.layout_none)
        viewBinding.rvAsr.adapter = asrTextAdapter

        // Built here rather than as a field initializer because it needs the activity after setup;
        // see the field's note on null.
        audioAsrFloatingManager = AudioAsrFloatingManager(this)
        viewBinding.floatingView.setOnSingleClickListener {
            TalkingDataAnalytics.onEvent(this, "pop")
            performClickFloatingView()
        }
        viewBinding.hotwordView.setOnSingleClickListener {
            TalkingDataAnalytics.onEvent(this, "hot_words")
            addHotWord()
        }
        viewBinding.stopIcon.setOnSingleClickListener {
            performStop()
        }
        viewBinding.playIcon.setOnSingleClickListener {
            // A paused or stopped manager resumes recording; otherwise the tap pauses it.
            if (AsrManager.getInstance().isPause || AsrManager.getInstance().isStop) {
                performRecord()
            } else {
                performPause()
            }
        }
        viewBinding.titleView.setOnSingleClickListener {
            performEditTitle()
        }

        // Always consumes the touch so the drag-to-dismiss gesture gets the whole stream,
        // including ACTION_UP.
        viewBinding.touchIndicator.setOnTouchListener { _, event ->
            handleTouchIndicator(event)
            true
        }

        // Closes the screen without pausing, so recording continues in the background, and the
        // toast tells the user so.
        viewBinding.shrinkView.setOnSingleClickListener {
            finish()
            shrinkToast()
        }
        viewBinding.asrLangView.setOnSingleClickListener {
            performSelectLanguage()
        }
        // Offline, turning transcription off is still allowed, but turning it on is refused with a
        // network error and the state stays unchanged.
        viewBinding.asrSwitchView.setOnSingleClickListener {
            // 没网
            if (!isNetworkAvailable()) {
                if (showAsrText) {
                    Toasty.show("实时转文本已关闭")
                } else {
                    Toasty.showNetError()
                    return@setOnSingleClickListener
                }
            } else {
                Toasty.show(if (showAsrText) "实时转文本已关闭" else "实时转文本已开启")
            }
            setShowAsrText(!showAsrText)
        }
        viewBinding.itcModeView.setOnSingleClickListener {
            performShowModeHintPop()
        }

        viewBinding.cameraView.setOnSingleClickListener {
            TalkingDataAnalytics.onEvent(this, "photo")
            checkCameraPermission()
        }
        viewBinding.markerIcon.setOnSingleClickListener {
            TalkingDataAnalytics.onEvent(this, "mark")
            addMarker()
        }

        viewBinding.rvImgs.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        viewBinding.rvImgs.adapter = imgListAdapter
        // The preview is given the shared image list itself, so a position refers to
        // ASRStateManager.imgList.
        imgListAdapter.setOnItemClick { model, position ->
            val pop = ImagePreviewPopupWindow(
                this,
                ASRStateManager.imgList,
                position,
                ImagePreviewListener(this)
            )
            pop.showAtLocation(viewBinding.root, Gravity.NO_GRAVITY, 0, 0)
        }

        // Mode icon and label come from the session's record type, which is set before this screen
        // opens.
        viewBinding.itcModeView.setIconRes(ASRStateManager.recordType.modeSmallIconRes)
        viewBinding.itcModeView.setText(ASRStateManager.recordType.modeName)

        viewBinding.rvAsr.setOnTouchListener(scrollTouchListener)

        // 监听网络连接
        networkMonitor = NetworkStateMonitor(this)
        // Observing with the activity as owner ties the callbacks to this screen's lifecycle.
        networkMonitor?.observe(this, observer)

        AsrManager.getInstance().addAsrCallback(asrCallback)
        AsrManager.getInstance().addTickListener(tickListener)

        viewBinding.itcDateView.setText(Date().getDefaultCurrentDate1())

        // A new session begins only when the manager is neither recording nor paused; otherwise
        // the screen reattaches to the running one.
        if (!AsrManager.getInstance().isRecording && !AsrManager.getInstance().isPause) {
            ASRStateManager.clear()
            // The default date-based title gets a number suffix if it is already taken. Marking
            // the name as not user-edited lets a location lookup replace it later.
            setRecordName(generateNewName("${Date().getCurrentDate3()}的录音"))
            ASRStateManager.setUpdateName(false)
            setOriginalCreatedOn(Date().getDefaultCurrentDate1())
            // May rename the recording after the current place name; see requestAppLocation.
            checkLocationPermission()
            SoundWaveManager.reset()
            // Each new session resets the language to the first common entry, whatever was chosen
            // last time.
            ASRStateManager.asrLanguage = COMMON_LANGUAGE_LIST[0]
            // Whether transcription starts on depends on the record type's autoAsr flag.
            ASRStateManager.setAsrOpen(ASRStateManager.recordType.autoAsr)

            // Posted 250 ms later so the anchor view has been laid out before the popup is placed
            // against it.
            viewBinding.root.postDelayed({ performShowModeHintPop() }, 250)
            // Starts capture at once and brings up the foreground service; see performRecord.
            performRecord()
            TalkingDataAnalytics.onEvent(
                this, "recordClick", mapOf(
                    "source" to ASRStateManager.recordType.displayName,
                )
            )
        } else {
            // 缓存的录音名称
            setRecordName(ASRStateManager.recordName)
            // Reattaching: title, date, elapsed time, transcript, images and markers are all
            // rebuilt from the shared state, not from this instance.
            setOriginalCreatedOn(ASRStateManager.originalCreatedOn)
            viewBinding.itcDateView.setText(ASRStateManager.originalCreatedOn)

            // The elapsed-seconds label is filled in right away instead of waiting for the next
            // tick.
            viewBinding.tvDurationBottom.text = AsrManager.getInstance().seconds.secondFormatTime()
            // Loads the transcript kept so far by the manager, so the text is not lost across
            // screen instances.
            asrTextAdapter.setAsrData(AsrManager.getInstance().resMap)

            // 延迟250ms确保布局测量完成
            lifecycleScope.launch {
                delay(250)
                autoScrollToBottom()
            }
            // The buttons follow the manager's real state, because a restored session may be
            // paused.
            updatePlayStateUI(AsrManager.getInstance().isPause)

            // 更新图片
            updateImgList()
            updateMarker()
        }

        // Runs after both branches, so the label shows either the reset language or the restored
        // one.
        viewBinding.tvAsrLang.text = ASRStateManager.asrLanguage.language
        // Applies the transcription on/off view state, which also writes the flag back to
        // ASRStateManager.
        setShowAsrText(ASRStateManager.isAsrOpen())

        viewBinding.soundWaveView.setDataProvider(SoundWaveManager)
    }


    /**
     * Registered as a property initializer so registration happens before the activity starts, as
     * the Activity Result API requires. A successful capture goes to setPic, which reads
     * currentPhotoPath.
     */
    private val takePictureLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                setPic()
            }
        }

    /**
     * Set just before the camera opens so that the onStop that follows does not pop up the
     * floating window; cleared on any activity result.
     */
    private var isLaunchingCamera: Boolean = false

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The override runs for every result, including the camera launcher's, so the camera flag
        // is always reset here.
        isLaunchingCamera = false
        when (requestCode) {
            // Returning from the overlay settings page: if permission is now granted, waits 500 ms
            // and then calls makeAppBackground; otherwise shows a toast.
            PERMISSION_REQUEST_CODE_OVERLAY -> {
                if (Settings.canDrawOverlays(this)) {
                    lifecycleScope.launch {
                        delay(500)
                        makeAppBackground()
                    }
                } else {
                    Toasty.show("使用悬浮功能需开启悬浮窗权限")
                }
            }

            // Returning from app settings after a permanent microphone denial: a grant starts
            // initData, anything else closes the screen.
            PERMISSION_REQUEST_CODE_RECORD -> {
                if (ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.RECORD_AUDIO
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    initData()
                } else {
                    finish()
                }
            }
        }
    }

    /**
     * For any result that includes fine location, starts a location lookup if fine location is now
     * granted.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        permissionTipDialog?.dismiss()
        if (permissions.contains(Manifest.permission.ACCESS_FINE_LOCATION)) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                requestAppLocation()
            }
        }
    }

    companion object {
        private val PERMISSION_REQUEST_CODE_RECORD = 1005
        private val PERMISSION_REQUEST_CODE_OVERLAY = 1003
        private val PERMISSION_REQUEST_CODE_CAMERA = 1006
        fun open(context: Context) {
            // Without an ASR config entity, open() returns and no screen is launched.
            if (AsrConfig.getTenConfigEntity() == null) return

            val intent = Intent(context, AudioAsrActivity::class.java)
            PageRouter.startActivityWithSlideUp(context, intent)
        }
    }


    /**
     * Drag-to-dismiss on the handle: down records the start, move follows the finger, and up
     * either exits or springs back.
     */
    private fun handleTouchIndicator(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                initialY = event.rawY
                currentTranslationY = viewBinding.contentView.translationY
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                val deltaY = event.rawY - initialY
                // Upward drags are clamped to zero and the rest is damped by 0.8; dragging down
                // 100 px from rest moves the panel 80 px.
                val translationY = (if (deltaY < 0) 0f else deltaY) * 0.8f + currentTranslationY
                viewBinding.contentView.translationY = translationY
                return true
            }

            MotionEvent.ACTION_UP -> {
                val currentTransY = viewBinding.contentView.translationY
                // Average speed in px per millisecond over the whole gesture. For example, 300 px
                // in 5 ms gives 60, which is above 50 and counts as a fling.
                val velocity = (currentTransY - currentTranslationY) / (event.eventTime - event.downTime)
                // Exits if the panel is past a fifth of the screen or was flung; if it moved but
                // not far enough it springs back; at zero nothing happens.
                if (currentTransY > threshold || velocity > 50) {
                    animateExit(currentTransY)
                } else if (currentTransY > 0) {
                    animateReturn(currentTransY)
                }
                return true
            }
        }
        return false
    }

    /**
     * Slides the panel back to 0 over 300 ms, after cancelling any earlier return.
     */
    private fun animateReturn(currentTrans: Float) {
        returnAnimator?.cancel()
        returnAnimator = ValueAnimator.ofFloat(currentTrans, 0f).apply {
            duration = 300L
            interpolator = LinearInterpolator()
            addUpdateListener {
                viewBinding.contentView.translationY = it.animatedValue as Float
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    viewBinding.contentView.translationY = 0f
                    returnAnimator = null
                }
            })
            start()
        }
    }

    /**
     * Slides the panel off the bottom, fades the title and then closes the screen. Recording is
     * not paused.
     */
    private fun animateExit(currentTrans: Float) {
        returnAnimator?.cancel()
        val screenHeight = resources.displayMetrics.heightPixels
        ValueAnimator.ofFloat(currentTrans, screenHeight.toFloat()).apply {
            val distance = screenHeight - currentTrans
            // Duration scales with the distance left. On a 2000 px screen from 500 px, 1500/2000 ×
            // 200 = 150 ms, raised to the 200 ms minimum.
            duration = (distance / screenHeight * 200L).toLong().coerceIn(MIN_DURATION, MAX_DURATION)
            interpolator = DecelerateInterpolator(1.5f)
            addUpdateListener {
                viewBinding.contentView.translationY = it.animatedValue as Float
                // Title alpha falls from 1 to 0 as the panel reaches the screen height, and never
                // below 0.
                viewBinding.titleView.alpha = 1 - ((it.animatedValue as Float) / screenHeight).coerceAtMost(1f)
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    viewBinding.contentView.translationY = screenHeight.toFloat()
                    finish()
                    shrinkToast()
                }
            })
            start()
        }
    }



    /**
     * True only if a running process named after this package reports foreground importance; a
     * null process list counts as not in foreground.
     */
    private fun isApplicationInForeground(): Boolean {
        val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val runningProcesses = activityManager.runningAppProcesses ?: return false
        val packageName = packageName
        for (process in runningProcesses) {
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                && process.processName == packageName
            ) {
                return true
            }
        }
        return false
    }

    // 网络回调
    private fun onNetworkConnected() {
        // After reconnecting with transcription on, a manager that recorded an error is restarted
        // so live text resumes.
        if (ASRStateManager.isAsrOpen()) {
            viewBinding.netTipView.showNetSuccess("网络异常导致的预览缺失不影响最终内容")
            if (AsrManager.getInstance().errorOccur) {
                AsrManager.getInstance().restart()
            }
        } else {
            viewBinding.netTipView.showNetSuccess("")
        }
    }

    /**
     * Capture keeps running offline; only the banner text changes, depending on whether
     * transcription is on.
     */
    private fun onNetworkDisconnected() {
        if (ASRStateManager.isAsrOpen()) {
            viewBinding.netTipView.showNetError("网络异常，实时预览停止，录音正常进行")
        } else {
            viewBinding.netTipView.showNetError("网络异常，录音正常进行")
        }
    }

    /**
     * The floating window needs both network access and transcription turned on. Without overlay
     * permission the user is sent to settings, and the result comes back in onActivityResult.
     */
    private fun performClickFloatingView() {
        // 没网
        if (!isNetworkAvailable()) {
            Toasty.showNetError()
            return
        }
        if (showAsrText) {
            manualFloatingView = true
            // With overlay permission already granted, goes straight to makeAppBackground.
            if (Settings.canDrawOverlays(this)) {
                makeAppBackground()
            } else {
                CustomDialog(this)
                    .showTopIcon(R.drawable.dialog_icon_pop)
                    .setDialogTitle("允许使用悬浮窗权限")
                    .setDialogMessage("简单录想要获取您的悬浮窗权限来开启悬浮字幕功能")
                    .setConfirmButton("去开启") {
                        it.dismiss()
                        val intent =
                            Intent(
                                Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                "package:$packageName".toUri()
                            )
                        startActivityForResult(intent, PERMISSION_REQUEST_CODE_OVERLAY)
                    }
                    .show()
            }
        } else {
            Toasty.show("开启转文本后可用")
        }
    }

    /**
     * Renaming also marks the name as user-edited, so a later location result will not overwrite
     * it.
     */
    private fun performEditTitle() {
        InputDialog(this)
            .setTitle("重命名")
            .setMaxLength(50)
            .setInputText(recordName)
            .setCancelButton("取消") {  }
            .setConfirmButton("确定") { d, i ->
                setRecordName(i)
                ASRStateManager.setUpdateName(true)
                d.dismiss()
            }
            .show()
    }

    /**
     * Posted to the UI thread so callers from any thread can pause. The foreground service is
     * stopped along with capture.
     */
    private fun performPause() {
        runOnUiThread {
            AsrManager.getInstance().pause()
            stopForegroundService()
            updatePlayStateUI(true)
        }
    }

    /**
     * Starts capture, the foreground service and the recording UI state, in that order on the UI
     * thread.
     */
    private fun performRecord() {
        runOnUiThread {
            AsrManager.getInstance().start()
            startForegroundService()
            updatePlayStateUI(false)
        }
    }


    /**
     * The chosen language is stored in shared state. A running recognizer restarts to apply it; a
     * paused one is left alone.
     */
    private fun performSelectLanguage() {
        val pop = AsrLangSelectDialog(this, ASRStateManager.asrLanguage)
        pop.setOnLanguageChanged { language ->
            viewBinding.tvAsrLang.text = language.language
            ASRStateManager.asrLanguage = language
            pop.dismiss()
            Toasty.show("语言切换成功")
            if (AsrManager.getInstance().isRecording) {
                AsrManager.getInstance().restart()
            }
        }
        pop.show()
    }

    /**
     * Reuses one popup and does not show it twice while it is already visible.
     */
    fun performShowLimitPop() {
        if (vipLimitPop == null) {
            vipLimitPop = VipLimitAsrPop(this)
        }
        if (!vipLimitPop!!.isShowing) {
            vipLimitPop!!.show(viewBinding.bottomView)
        }
    }

    private fun performShowModeHintPop() {
        AsrRecordTypeHintPop.show(viewBinding.itcModeView, ASRStateManager.recordType)
    }

    /**
     * Fills the confirmation with the shared name, date and current file size. Cancel leads to a
     * second delete confirmation; confirm saves.
     */
    private fun performStop() {
        val view =
            layoutInflater.inflate(R.layout.dialog_stop_record_confirm, null)
        val nameTv = view.findViewById<TextView>(R.id.tv_file_name)
        val dateTv = view.findViewById<TextView>(R.id.tv_file_date)
        val sizeTv = view.findViewById<TextView>(R.id.tv_file_size)
        nameTv.text = ASRStateManager.recordName
        dateTv.text = ASRStateManager.originalCreatedOn
        sizeTv.text = AudioFileUtils.formatFileSize(AsrManager.getInstance().file.length())

        CustomDialog(this)
            .showTopIcon()
            .setDialogTitle("是否保存录音")
            .setCustomView(view)
            .showCloseIcon()
            .setCancelButton("删除录音") {
                it.dismiss()
                runStopExitDialog()
            }
            .setConfirmButton("保存录音") {
                it.dismiss()
                runStopAction()
            }
            .show()
    }

    /**
     * Hot words can only be added while transcription is on; the input is passed through
     * unchanged, commas included.
     */
    private fun addHotWord() {
        if (showAsrText) {
            InputDialog(this)
                .setTitle("添加热词-逗号隔开")
                .setHintText(getString(R.string.hint_hotword))
                .setLines(4)
                .setConfirmButton("确定") { inputDialog, s ->
                    inputDialog.dismiss()
                    performAddHotword(s)
                }
                .show()
        } else {
            Toasty.show("开启转文本后可用")
        }
    }

    /**
     * On success, reloads the hot word list into AsrHotWordManager and restarts recognition; on
     * failure it does nothing.
     */
    private fun performAddHotword(hotword: String) {
        hotWordViewModel.addHotWord(hotword) { isSuccess ->
            if (isSuccess) {
                Toasty.show("热词已保存，仅在自动整理后生效")
                refreshAsrHotword()
            }
        }
    }

    /**
     * Seeds the floating window with the current transcript text and elapsed seconds.
     */
    private fun showFloatingWindow() {
        val content = AsrManager.getInstance().buildMessage()
        val seconds = AsrManager.getInstance().seconds
        audioAsrFloatingManager?.showFloatingWindow(content, seconds)

        // 弹一个提示
        if (PreferenceUtils.getBoolean(SP_AUTO_FLOATING_TIP, true)) {
            // The one-time tip reads a flag that defaults to true and clears it before showing, so
            // it appears at most once per install.
            PreferenceUtils.putBoolean(SP_AUTO_FLOATING_TIP, false)
            CustomDialog(this)
                .setDialogTitle("录音中退出应用\n悬浮字幕将仍在桌面显示")
                .setDialogMessage("你可以在设置中关闭此功能")
                .setSingleButton("我知道了")
                .showTopIcon(R.drawable.dialog_icon_summary)
                .show()
        }
    }

    /**
     * Runs from onStop. The floating window appears only when no camera launch is pending,
     * floating was asked for manually or is enabled by the setting, transcription is on, the
     * activity is not finishing or rotating, the app is in the background, and overlay permission
     * exists.
     */
    private fun tryAutoFloating() {
        val isAutoFloating =
            PreferenceUtils.getBoolean(
                SP_AUTO_FLOATING,
                true
            )
        if (isLaunchingCamera) return
        if (manualFloatingView || isAutoFloating) {
            if (showAsrText) {
                if (!isFinishing && !isChangingConfigurations) {
                    if (isApplicationInForeground().not()) {
                        // 用户当前不在应用内操作，显示悬浮窗
                        if (Settings.canDrawOverlays(this)) {
                            showFloatingWindow()
                        }
                    }
                }
            }
        }
    }

    /**
     * Smooth-scrolls to the last transcript row unless the user is touching the list; an empty
     * adapter gives -1 and returns early.
     */
    fun autoScrollToBottom() {
        if (!scrollTouchListener.isUserTouching) {
            val layoutManager = viewBinding.rvAsr.layoutManager as? LinearLayoutManager ?: return
            val tempPosition = asrTextAdapter.itemCount - 1
            if (tempPosition < 0) return
            val scroller = BottomSmoothScroller(this)
            scroller.targetPosition = tempPosition
            layoutManager.startSmoothScroll(scroller)
        }
    }

    /**
     * Uses the marker button's alpha as a 1.5 s cooldown: taps are ignored while alpha is not 1.
     * The button is re-enabled only if still recording; when paused, updatePlayStateUI restores it
     * on resume.
     */
    @SuppressLint("SetTextI18n", "NotifyDataSetChanged")
    private fun addMarker() {
        if (viewBinding.markerIcon.alpha != 1f) return
        viewBinding.markerIcon.alpha = 0.5f
        lifecycleScope.launch {
            delay(1500)
            if (AsrManager.getInstance().isRecording) {
                viewBinding.markerIcon.alpha = 1f
            }
        }
        // Stamps the marker with the current elapsed milliseconds, adds it to shared state and the
        // waveform, then updates the badge and cache.
        val millis = AsrManager.getInstance().milliSeconds
        val model = AsrExtendMarkerModel(time = millis)
        ASRStateManager.markerList.add(model)
        viewBinding.soundWaveView.addMarker()
        updateMarker()
        // The transcript gets its own marker only while transcription is on; the list is then
        // fully redrawn.
        if (showAsrText) {
            AsrManager.getInstance().addMarker()
            asrTextAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Saves the marker list to the cache under the audio file path, then shows the count. 100 or
     * more shows as "99+", and zero hides the badge while keeping its space.
     */
    private fun updateMarker() {
        val size = ASRStateManager.markerList.size
        AsrCacheManager.updateMarkerList(AsrManager.getInstance().file.absolutePath, ASRStateManager.markerList)
        if (size > 0) {
            if (size > 99) {
                viewBinding.tvMarkerCount.text = "99+"
            } else {
                viewBinding.tvMarkerCount.text = size.toString()
            }
            viewBinding.tvMarkerCount.VISIBLE()
        } else {
            viewBinding.tvMarkerCount.INVISIBLE()
        }
    }

    /**
     * The explanation tip is shown only while the camera is not yet granted, but the request runs
     * either way. Permanent denial offers the settings page, and a grant opens the camera.
     */
    private fun checkCameraPermission() {
        // 首次使用或权限被拒绝时显示解释
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            permissionTipDialog?.dismiss()
            permissionTipDialog = PermissionTipDialog(this, cameraPermissionTip)
            permissionTipDialog?.show()
        }
        PermissionX.init(this)
            .permissions(Manifest.permission.CAMERA)
            .onForwardToSettings { _, _ ->
                CustomDialog(this)
                    .showTopIcon(R.drawable.dialog_icon_permission)
                    .setDialogTitle("权限说明")
                    .setDialogMessage(cameraPermissionTip.denyMsg)
                    .setCancelButton { it.dismiss() }
                    .setConfirmButton("去设置") {
                        it.dismiss()
                        startActivity(
                            Intent(
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", packageName, null)
                            )
                        )
                    }
                    .show()
            }
            .request { allGranted, _, _ ->
                permissionTipDialog?.dismiss()
                if (allGranted) {
                    dispatchTakePictureIntent()
                }
            }
    }

    /**
     * The tip depends only on coarse location, while both fine and coarse are requested;
     * requestAppLocation runs only if both are granted.
     */
    private fun checkLocationPermission() {
        val permissionList = listOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
        // 首次使用或权限被拒绝时显示解释
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            permissionTipDialog?.dismiss()
            permissionTipDialog = PermissionTipDialog(this, locationPermissionTip)
            permissionTipDialog?.show()
        }

        PermissionX.init(this)
            .permissions(permissionList)
            .request { allGranted, _, _ ->
                permissionTipDialog?.dismiss()
                if (allGranted) {
                    requestAppLocation()
                }
            }
    }

    /**
     * Makes a single location request. A non-blank place name becomes the title unless the user
     * has renamed the recording; a failure only shows a toast.
     */
    private fun requestAppLocation() {
        tencentLocationHelper = TencentLocationHelper(this)
        tencentLocationHelper?.requestSingleLocation(object :
            TencentLocationHelper.LocationCallback {
            override fun onTencentLocationSuccess(location: TencentLocation) {
                if (!location.name.isNullOrBlank() && !ASRStateManager.isUpdateName()) {
                    setRecordName(generateNewName(location.name))
                }
            }

            override fun onTencentLocationFailure(errorCode: Int, errorMessage: String) {
                Toasty.show("定位失败")
            }
        })
    }

    // 已有同名录音时在名称后追加递增序号
    private fun generateNewName(baseName: String): String {
        // Example: base "Meeting" with existing "Meeting" and "Meeting 2" gives suffixes "" and
        // "2", so 0 and 2, and the result is "Meeting 3". With no match the base is returned
        // unchanged.
        val base = baseName.trimEnd()
        // The base is quoted so its characters match literally; only optional whitespace and
        // digits may follow, so "Meeting2" matches but "Meeting A" does not.
        val pattern = Regex("^" + Pattern.quote(base) + "(?:\\s+)?(\\d*)$")
        val suffixes = CURRENT_AUDIO_RECORD_LIST.mapNotNull { entity ->
            pattern.find(entity.recordingName, 0)?.groupValues?.get(1)
        }
        val numbers = suffixes.map { it.toIntOrNull() ?: 0 }
        if (numbers.isEmpty()) {
            return base
        }
        val next = (numbers.maxOrNull() ?: 0) + 1
        return if (next != 0) "$base $next" else base
    }

    /**
     * Entry gate for the whole screen: a grant runs initData, a denial closes it. On permanent
     * denial the settings page is opened for a result, which lands in onActivityResult.
     */
    private fun checkRecordPermission() {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.RECORD_AUDIO
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            permissionTipDialog?.dismiss()
            permissionTipDialog = PermissionTipDialog(this, recordPermissionTip)
            permissionTipDialog?.show()
        }
        PermissionX.init(this)
            .permissions(Manifest.permission.RECORD_AUDIO)
            .onForwardToSettings { _, _ ->
                CustomDialog(this)
                    .showTopIcon(R.drawable.dialog_icon_permission)
                    .setDialogTitle("权限说明")
                    .setDialogMessage(recordPermissionTip.denyMsg)
                    .setCancelButton {
                        it.dismiss()
                        // Dismissing the settings prompt also closes the screen, since nothing
                        // works without the microphone.
                        finish()
                    }
                    .setConfirmButton("去设置") {
                        it.dismiss()
                        startActivityForResult(
                            Intent(
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", packageName, null)
                            ),
                            PERMISSION_REQUEST_CODE_RECORD
                        )
                    }
                    .show()
            }
            .request { allGranted, _, _ ->
                permissionTipDialog?.dismiss()
                if (allGranted) {
                    initData()
                } else {
                    finish()
                }
            }
    }

    // 选择拍照
    private fun dispatchTakePictureIntent() {
        // Nothing happens if no camera app resolves the intent or the temp file cannot be created,
        // because the IOException is swallowed and the null file skips the launch.
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (takePictureIntent.resolveActivity(packageManager) != null) {
            var photoFile: File? = null
            try {
                photoFile = createImageFile()
            } catch (ex: IOException) {
            }
            if (photoFile != null) {
                isLaunchingCamera = true
                // The authority has to match the FileProvider declared for this package, or
                // getUriForFile throws.
                val photoURI = FileProvider.getUriForFile(
                    this,
                    "${packageName}.fileprovider",
                    photoFile
                )
                // The camera writes the full image into the given file instead of returning a
                // thumbnail.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                takePictureLauncher.launch(takePictureIntent)
            }
        }
    }

    /**
     * Set only by createImageFile; setPic reads it, so it must be called only after a capture was
     * launched.
     */
    private lateinit var currentPhotoPath: String

    @Throws(IOException::class)
    private fun createImageFile(): File {
        // The second-level timestamp plus createTempFile's random suffix keeps each file name
        // unique.
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val imageFileName = "JPEG_${timeStamp}_"
        val storageDir =
            getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        return File.createTempFile(
            imageFileName, ".jpg", storageDir
        ).apply {
            currentPhotoPath = absolutePath
        }
    }

    /**
     * Uploads the captured file. On success it records the URL with the current elapsed
     * milliseconds and refreshes the image strip and cache; on failure it only shows a toast.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun setPic() {
        showLoading("图片上传中...")
        viewModel.uploadImage(File(currentPhotoPath)) { is_success, url ->
            dismissLoading()
            if (is_success) {
                val model = AsrExtendImgModel(
                    time = AsrManager.getInstance().milliSeconds,
                    url = url,
                )
                ASRStateManager.imgList.add(model)
                updateImgList()
            } else {
                Toasty.show("图片上传失败")
            }
        }
    }

    /**
     * Writes the image list to the cache, then shows or hides the strip. The transcript's top
     * margin is set to 60 dp or 0 so it sits below the strip.
     */
    fun updateImgList() {
        AsrCacheManager.updateImageList(AsrManager.getInstance().file.absolutePath, ASRStateManager.imgList)
        imgListAdapter.setItems(ASRStateManager.imgList)
        if (ASRStateManager.imgList.isEmpty()) {
            viewBinding.rvImgs.GONE()
            viewBinding.rvAsr.layoutParams.let {
                if (it is ConstraintLayout.LayoutParams) {
                    it.topMargin = 0.dp
                }
            }
        } else {
            viewBinding.rvImgs.VISIBLE()
            viewBinding.rvAsr.layoutParams.let {
                if (it is ConstraintLayout.LayoutParams) {
                    it.topMargin = 60.dp
                }
            }
        }
    }

    /**
     * One name is written to three places: this field, shared state and the cache entry for the
     * audio file, then shown in the title.
     */
    private fun setRecordName(name: String) {
        recordName = name
        ASRStateManager.setRecordName(name)
        AsrCacheManager.updateRecordingName(AsrManager.getInstance().file.absolutePath, name)
        viewBinding.tvTitle.text = name
    }

    private fun setOriginalCreatedOn(
        value: String
    ) {
        originalCreatedOn = value
        ASRStateManager.setOriginalCreatedOn(value)
    }

    /**
     * Second step of deletion; only the confirm button does anything.
     */
    private fun runStopExitDialog() {
        CustomDialog(this)
            .setDialogTitle("删除录音？")
            .setDialogMessage("删除后不可恢复")
            .setConfirmButtonTextColor(COLOR_ERROR)
            .setConfirmButtonBackground(R.drawable.abc_bg_button_delete)
            .setConfirmButton("确认删除") {
                runStopExit()
            }
            .show()
    }

    /**
     * Pauses, stops and releases the manager, removes the cache entry, deletes the audio file and
     * closes the screen. Nothing is saved on this path.
     */
    private fun runStopExit() {
        performPause()
        AsrManager.getInstance().stop()
        AsrManager.getInstance().release()
        AsrCacheManager.remove(AsrManager.getInstance().file.absolutePath)
        AsrManager.getInstance().file.delete()
        finish()
    }

    /**
     * Pauses and hides the floating window, then waits 300 ms before saving. The save gets the
     * file, name, transcript, date, images, markers and rename flag; an id above 0 means success.
     */
    fun runStopAction() {
        performPause()
        audioAsrFloatingManager?.removeFloatingWindow()

        showLoading("正在保存...")
        lifecycleScope.launch {
            delay(300)
            viewModel.zxAsynRealTime(
                AsrManager.getInstance().file,
                ASRStateManager.recordName,
                AsrManager.getInstance().buildMessage(),
                ASRStateManager.originalCreatedOn,
                ASRStateManager.imgList,
                ASRStateManager.markerList,
                ASRStateManager.isUpdateName(),
            ) { id ->
                if (id > 0) {
                    recordSaveSuccess(id)
                } else {
                    dismissLoading()
                    Toasty.show("录音保存失败")
                }
            }
        }
    }

    // 保存录音成功;
    fun recordSaveSuccess(id: Int) {
        // Stops and releases the manager, then clears shared state so the next open starts a fresh
        // session. It refreshes the home list, opens the detail page, and closes this screen 500
        // ms later.
        performPause()
        AsrManager.getInstance().stop()
        AsrManager.getInstance().release()
        ASRStateManager.clear()
        Toasty.show("录音保存成功")
        EventBus.getDefault().post(MessageEvent(EVENT_HOME_REFRESH))
        AudioDetailActivity.open(this, id)
        lifecycleScope.launch {
            delay(500)
            finish()
        }
    }

    /**
     * Unregisters and detaches only; the AsrManager session keeps running after this screen is
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        scrollTouchListener.onDestroy()
        AsrManager.getInstance().removeTickListener(tickListener)
        AsrManager.getInstance().removeAsrCallback(asrCallback)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        when (event.event) {
            // Another component changed the transcription flag; the view is synced to it.
            EVENT_ASR_SWITCH -> {
                setShowAsrText(ASRStateManager.isAsrOpen())
            }

            // After a VIP purchase the limit popup closes and capture restarts if transcription is
            // on.
            EVENT_VIP_SUCCESS -> {
                vipLimitPop?.dismiss()
                if (showAsrText) {
                    AsrManager.getInstance().start()
                }
            }
        }
    }

    /**
     * Transcription on shows the text list and enables floating, translate and hot word (alpha 1).
     * Off shows the waveform and dims them to 0.5. The flag is saved to shared state either way.
     */
    private fun setShowAsrText(b: Boolean) {
        showAsrText = b
        if (showAsrText) {
            viewBinding.rvAsr.VISIBLE()
            viewBinding.soundWaveView.GONE()
            viewBinding.asrSwitchView.setTextColor(COLOR_THEME)
            viewBinding.asrSwitchView.setIconRes(R.drawable.record_asr_blue)
            viewBinding.asrSwitchView.setText("关闭转文本")
            viewBinding.floatingView.alpha = 1f
            viewBinding.translateView.alpha = 1f
            viewBinding.hotwordView.alpha = 1f
            ASRStateManager.setAsrOpen(true)
        } else {
            viewBinding.rvAsr.GONE()
            viewBinding.soundWaveView.VISIBLE()
            viewBinding.asrSwitchView.setTextColor(COLOR_TERTIARY)
            viewBinding.asrSwitchView.setIconRes(R.drawable.record_asr)
            viewBinding.asrSwitchView.setText("开启转文本")
            viewBinding.floatingView.alpha = 0.5f
            viewBinding.translateView.alpha = 0.5f
            viewBinding.hotwordView.alpha = 0.5f
            ASRStateManager.setAsrOpen(false)
        }
    }

    /**
     * The pause state also sets the marker button to alpha 0.5, which addMarker reads as disabled.
     */
    private fun updatePlayStateUI(isPause: Boolean) {
        if (isPause) {
            viewBinding.playIcon.setImageResource(R.drawable.record_play)
            viewBinding.tvStatusBottom.text = "录音已暂停"
            viewBinding.bottomVolumeView.setAnim(false)
            viewBinding.markerIcon.alpha = 0.5f
        } else {
            viewBinding.playIcon.setImageResource(R.drawable.record_pause)
            viewBinding.tvStatusBottom.text = "录音中"
            viewBinding.bottomVolumeView.setAnim(true)
            viewBinding.markerIcon.alpha = 1f
        }
    }

    override fun onResume() {
        super.onResume()
        // Returning to the screen always removes any floating window.
        audioAsrFloatingManager?.removeFloatingWindow()
    }

    override fun onStop() {
        super.onStop()
        // Leaving the screen may bring up the floating window, after which the manual request is
        // cleared.
        tryAutoFloating()
        manualFloatingView = false
    }

    /**
     * The recognizer is restarted even when loading the list fails; only a non-null list replaces
     * the hot words.
     */
    private fun refreshAsrHotword() {
        hotWordViewModel.getHotWordList { entities, errorMsg ->
            if (entities != null) {
                AsrHotWordManager.updateHotWordList(entities)
            }
            lifecycleScope.launch {
                AsrManager.getInstance().restart()
            }
        }
    }

    /**
     * Offset worked example: SCREEN_WIDTH 375 gives 128 + 20.dp; SCREEN_WIDTH 750 gives 256 +
     * 20.dp.
     */
    private fun shrinkToast() {
        val offset = (SCREEN_WIDTH * 128.0f / 375 + 20.dp).toInt()
        val message = if (AsrManager.getInstance().isPause) {
            "录音已暂停，点击可返回"
        } else {
            "录音正在继续，点击可返回"
        }
        Toasty.showBottom(message, offset = offset)
    }

    /**
     * The service is started only on API 26 and up; below that no service is started.
     */
    private fun startForegroundService() {
        val serviceIntent = Intent(this, AsrForegroundService::class.java)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(serviceIntent)
        }
    }

    /**
     * Clears the window background, then sets a bottom slide-out exit with no enter animation.
     */
    override fun finish() {
        super.finish()
        window?.setBackgroundDrawable(ColorDrawable())
        overridePendingTransition(0, R.anim.slide_out_bottom)
    }

    /**
     * Any exception from stopService is printed and swallowed, so pausing still finishes.
     */
    private fun stopForegroundService() {
        try {
            val serviceIntent = Intent(this, AsrForegroundService::class.java)
            stopService(serviceIntent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
