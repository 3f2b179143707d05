/*
 * Drives a live recording screen: it starts, pauses, stops and saves audio through the shared
 * AsrManager singleton, shows live transcription text or a sound wave, and lets the user add
 * photos, markers, hot words and a title while recording. Session data lives in ASRStateManager
 * and is mirrored into AsrCacheManager, keyed by the recording file's absolute path, so an open
 * session can be rebuilt when the screen is reopened. Recording begins only after the microphone
 * permission is granted, which leads to initData. Leaving the app while transcription is on can
 * hand the text to a floating overlay. A swipe on the top indicator drags the sheet down to close
 * it.
 */
package com.solveza.meeting.ui.audio

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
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
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.elreren.app.R
import com.elreren.app.databinding.ActivityAsrMBinding
import com.permissionx.guolindev.PermissionX
import com.solveza.meeting.COLOR_ERROR
import com.solveza.meeting.COLOR_TERTIARY
import com.solveza.meeting.COLOR_THEME
import com.solveza.meeting.CURRENT_AUDIO_RECORD_LIST
import com.solveza.meeting.EVENT_ASR_SWITCH
import com.solveza.meeting.EVENT_HOME_REFRESH
import com.solveza.meeting.EVENT_VIP_SUCCESS
import com.solveza.meeting.MessageEvent
import com.solveza.meeting.SCREEN_WIDTH
import com.solveza.meeting.base.TCBaseActivity
import com.solveza.meeting.ext.GONE
import com.solveza.meeting.ext.INVISIBLE
import com.solveza.meeting.ext.VISIBLE
import com.solveza.meeting.ext.dp
import com.solveza.meeting.ext.getCurrentDate3
import com.solveza.meeting.ext.getDefaultCurrentDate1
import com.solveza.meeting.ext.isNetworkAvailable
import com.solveza.meeting.ext.secondFormatTime
import com.solveza.meeting.ext.setOnSingleClickListener
import com.solveza.meeting.ui.audio.asr.AsrCacheManager
import com.solveza.meeting.ui.audio.asr.AsrConfig
import com.solveza.meeting.ui.audio.asr.AsrForegroundService
import com.solveza.meeting.ui.audio.asr.AsrHotWordManager
import com.solveza.meeting.ui.audio.asr.AsrManager
import com.solveza.meeting.ui.audio.language.AsrLangSelectDialog
import com.solveza.meeting.ui.audio.language.COMMON_LANGUAGE_LIST
import com.solveza.meeting.ui.detail.AudioDetailActivity
import com.solveza.meeting.ui.hotword.HotWordViewModel
import com.solveza.meeting.ui.import_.AudioFileUtils
import com.solveza.meeting.ui.permission.PermissionTipDialog
import com.solveza.meeting.ui.permission.cameraPermissionTip
import com.solveza.meeting.ui.permission.locationPermissionTip
import com.solveza.meeting.ui.permission.recordPermissionTip
import com.solveza.meeting.utils.PageRouter
import com.solveza.meeting.utils.PreferenceUtils
import com.solveza.meeting.utils.SP_AUTO_FLOATING
import com.solveza.meeting.utils.SP_AUTO_FLOATING_TIP
import com.solveza.meeting.utils.TalkingDataAnalytics
import com.solveza.meeting.view.CustomDialog
import com.solveza.meeting.view.InputDialog
import com.solveza.meeting.view.Toasty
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
 * Its window background is made transparent in init, and the content view is moved by translationY
 * for the drag-to-close gesture.
 */
class AudioAsrActivity : TCBaseActivity<ActivityAsrMBinding>() {

    private val viewModel: AudioAsrViewModel by viewModels()

    private val hotWordViewModel: HotWordViewModel by viewModels()

    /**
     * Created in initData; it stays null until the microphone permission is granted, so every call
     * goes through a safe call.
     */
    var audioAsrFloatingManager: AudioAsrFloatingManager? = null

    /**
     * Set just before the camera is launched and cleared in onActivityResult; while it is set,
     * tryAutoFloating shows no overlay, so opening the camera does not count as leaving the app.
     */
    private var isLaunchingCamera = false
    /**
     * Set by a tap on the floating button and cleared at the end of every onStop, so it only
     * forces the overlay for the next stop after that tap.
     */
    private var manualFloatingView = false
    private var permissionTipDialog: PermissionTipDialog? = null

    /**
     * Written by createImageFile and read by setPic, so setPic may only run after a photo file has
     * been created.
     */
    private lateinit var currentPhotoPath: String

    /**
     * Local copy of the title, also stored in ASRStateManager and the cache; the rename dialog is
     * prefilled from it.
     */
    private var recordName = ""
    private var originalCreatedOn = ""

    private val scrollTouchListener = ScrollTouchListener()

    private var vipLimitPop: VipLimitAsrPop? = null

    private val imgListAdapter = AsrImgListAdapter()

    /**
     * Mirrors ASRStateManager.isAsrOpen through setShowAsrText; it gates the floating window, hot
     * words and text markers.
     */
    private var showAsrText = true
    val asrTextAdapter = AsrTextAdapter()

    /**
     * Both listeners are registered with the AsrManager singleton in initData and removed in
     * onDestroy, because that singleton outlives this screen.
     */
    private val tickListener = TickListener(this)

    private val asrCallback = AsrCallback(this)

    private var networkMonitor: NetworkStateMonitor? = null
    private var tencentLocationHelper: TencentLocationHelper? = null

    // 下滑关闭的距离阈值（屏幕高度的20%）
    private val threshold by lazy { resources.displayMetrics.heightPixels / 5 }

    /**
     * Only animateReturn stores its animator here, so a new drag animation can cancel a return
     * that is still running.
     */
    private var returnAnimator: ValueAnimator? = null
    /**
     * Raw screen Y at ACTION_DOWN and the content's translation at that moment; ACTION_MOVE
     * measures the drag from these two values.
     */
    private var initialY = 0f
    private var currentTranslationY = 0f

    /**
     * Bounds for the exit animation; with a start height of 480 px on a 2400 px screen the
     * computed 0.8 × 200 = 160 ms is raised to 200 ms.
     */
    private val MAX_DURATION = 400L // 最大动画时间
    private val MIN_DURATION = 200L // 最小动画时间

    companion object {
        private const val PERMISSION_REQUEST_CODE_OVERLAY = 1003

        private const val PERMISSION_REQUEST_CODE_RECORD = 1005
        private const val PERMISSION_REQUEST_CODE_CAMERA = 1006

        /**
         * Returns without opening anything when AsrConfig has no config entity; otherwise it
         * starts the screen with a slide-up transition.
         */
        fun open(context: Context) {
            val tenConfigEntity = AsrConfig.getTenConfigEntity()
            if (tenConfigEntity == null) {
                return
            }
            val intent = Intent(context, AudioAsrActivity::class.java)
            PageRouter.startActivityWithSlideUp(context, intent)
        }
    }

    @SuppressLint("SetTextI18n", "ClickableViewAccessibility")
    override fun init() {
        setNavigationColor(Color.WHITE)
        setBackgroundColor(Color.TRANSPARENT)

        // Registered here and unregistered in onDestroy; onMessageEvent receives the ASR switch
        // and VIP events.
        EventBus.getDefault().register(this)

        // Everything else, including the start of recording, waits for this permission result.
        checkRecordPermission()
    }

    private fun checkRecordPermission() {
        val permissionX = listOf(Manifest.permission.RECORD_AUDIO)
        // The tip dialog only appears when the permission is still missing, and it is dismissed in
        // the request callback.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            permissionTipDialog?.dismiss()
            permissionTipDialog = PermissionTipDialog(this, recordPermissionTip).apply { show() }
        }
        // If the user refuses, the explain dialog either closes the screen or opens the app
        // settings page; onActivityResult then checks the permission again under
        // PERMISSION_REQUEST_CODE_RECORD.
        PermissionX.init(this).permissions(permissionX).onExplainRequestReason { scope, deniedList ->
            CustomDialog(this).showTopIcon(R.drawable.dialog_icon_permission).setDialogTitle("权限说明")
                .setDialogMessage(recordPermissionTip.denyMsg).setCancelButton { dialog ->
                    dialog.dismiss()
                    finish()
                }.setConfirmButton("去设置") { dialog ->
                    dialog.dismiss()
                    val intent = Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", this@AudioAsrActivity.packageName, null)
                    )
                    startActivityForResult(intent, PERMISSION_REQUEST_CODE_RECORD)
                }
                .show()
        }.request { allGranted, grantedList, deniedList ->
            permissionTipDialog?.dismiss()
            if (allGranted) {
                // Only a full grant gets here; without microphone access the screen finishes.
                initData()
            } else {
                finish()
            }
        }
    }

    /**
     * Wires every control, subscribes to network state and AsrManager callbacks, then either
     * restores a session that is still recording or paused, or starts a new recording.
     */
    private fun initData() {
        viewBinding.rvAsr.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        asrTextAdapter.setEmptyLayout(R.layout.layout_none)
        viewBinding.rvAsr.adapter = asrTextAdapter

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
            // The same button resumes when the manager is paused or stopped and pauses in every
            // other case.
            if (AsrManager.getInstance().isPause || AsrManager.getInstance().isStop) {
                performRecord()
            } else {
                performPause()
            }
        }

        viewBinding.titleView.setOnSingleClickListener {
            performEditTitle()
        }

        viewBinding.touchIndicator.setOnTouchListener { _, event ->
            handleTouchIndicator(event)
            true
        }

        // Closing this screen does not stop recording; the toast tells the user how to come back.
        viewBinding.shrinkView.setOnSingleClickListener {
            finish()
            shrinkToast()
        }

        viewBinding.asrLangView.setOnSingleClickListener {
            performSelectLanguage()
        }

        viewBinding.asrSwitchView.setOnSingleClickListener {
            if (showAsrText) {
                Toasty.show("实时转文本已关闭")
            } else {
                // Only turning transcription on needs the network; turning it off always works.
                if (!isNetworkAvailable()) {
                    Toasty.showNetError()
                    return@setOnSingleClickListener
                }
                Toasty.show("实时转文本已开启")
            }
            setShowAsrText(!showAsrText)
        }

        viewBinding.itcModeView.setOnSingleClickListener { performShowModeHintPop() }

        viewBinding.cameraView.setOnSingleClickListener {
            TalkingDataAnalytics.onEvent(this, "photo")
            checkCameraPermission()
        }

        viewBinding.markerIcon.setOnSingleClickListener {
            TalkingDataAnalytics.onEvent(this, "mark")
            addMarker()
        }

        viewBinding.rvImgs.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        viewBinding.rvImgs.adapter = imgListAdapter
        // The preview reads the live list from ASRStateManager, so a delete there removes the item
        // by index and updateImgList then saves and redraws the changed list.
        imgListAdapter.setOnItemClick { t, i ->
            val imgList = ASRStateManager.getImgList()
            val imagePreviewPopupWindow = ImagePreviewPopupWindow(this, imgList, i, object : ImagePreviewPopupWindow.OnImagePreviewListener {
                override fun onItemDelete(index: Int, t: AsrExtendImgModel) {
                    ASRStateManager.getImgList().removeAt(index)
                    updateImgList()
                }
            })
            imagePreviewPopupWindow.showAtLocation(viewBinding.root, Gravity.NO_GRAVITY, 0, 0)
        }

        viewBinding.itcModeView.setIconRes(ASRStateManager.getRecordType().modeSmallIconRes)
        viewBinding.itcModeView.setText(ASRStateManager.getRecordType().modeName)

        // The scroll listener records whether the user is touching the list, and
        // autoScrollToBottom checks that flag.
        viewBinding.rvAsr.setOnTouchListener(scrollTouchListener)

        networkMonitor = NetworkStateMonitor(this)
        networkMonitor?.observe(this, Observer<Boolean> { isAvailable ->
            if (isAvailable) {
                onNetworkConnected()
            } else {
                onNetworkDisconnected()
            }
        })

        AsrManager.getInstance().addAsrCallback(asrCallback)
        AsrManager.getInstance().addTickListener(tickListener)

        viewBinding.itcDateView.setText(Date().getDefaultCurrentDate1())

        // A recording or paused manager means a session already exists, so name, date, elapsed
        // time, text, images and markers are restored from state rather than created again.
        if (AsrManager.getInstance().isRecording || AsrManager.getInstance().isPause) {
            setRecordName(ASRStateManager.getRecordName())
            setOriginalCreatedOn(ASRStateManager.getOriginalCreatedOn())
            viewBinding.itcDateView.setText(ASRStateManager.getOriginalCreatedOn())
            // 恢复计时时间
            viewBinding.tvDurationBottom.text = AsrManager.getInstance().seconds.secondFormatTime()
            val resMap = AsrManager.getInstance().resMap
            asrTextAdapter.setAsrData(resMap)
            // The 250 ms wait gives the adapter time to lay out the restored text before it
            // scrolls to the last line.
            lifecycleScope.launch {
                delay(250)
                autoScrollToBottom()
            }
            updatePlayStateUI(AsrManager.getInstance().isPause)
            updateImgList()
            updateMarker()
        } else {
            // New session: state is cleared first, so the name, date, language and ASR flag
            // written next are the only values held.
            ASRStateManager.clear()
            // The default name may be replaced later by the location name in requestAppLocation,
            // but only while the user has not renamed it.
            setRecordName(generateNewName("${(Date().getCurrentDate3())}的录音"))
            ASRStateManager.setUpdateName(false)
            setOriginalCreatedOn(Date().getDefaultCurrentDate1())
            checkLocationPermission()
            SoundWaveManager.reset()
            ASRStateManager.setAsrLanguage(COMMON_LANGUAGE_LIST[0])
            // Whether live text starts on depends on the current record type.
            ASRStateManager.setAsrOpen(ASRStateManager.getRecordType().autoAsr)
            viewBinding.root.postDelayed({
                performShowModeHintPop()
            }, 250)
            // Recording starts at once; the mode hint is posted to appear 250 ms later.
            performRecord()
            TalkingDataAnalytics.onEvent(this, "recordClick", mapOf("source" to ASRStateManager.getRecordType().displayName))
        }

        viewBinding.tvAsrLang.text = ASRStateManager.getAsrLanguage().language
        setShowAsrText(ASRStateManager.isAsrOpen())
        viewBinding.soundWaveView.setDataProvider(SoundWaveManager)
    }

    /**
     * Adds a number so the name does not match any existing recording. It strips trailing spaces,
     * matches each recording name against the quoted base followed by optional whitespace and
     * digits, treats no digits as 0, and uses the highest number plus one. Example: with "Meeting"
     * and "Meeting 2" in the list the result is "Meeting 3"; with only "Meeting" it is "Meeting
     * 1"; with no match the base comes back unchanged.
     */
    private fun generateNewName(name: String): String {
        val baseName = name.trimEnd()

        // Quoting stops regex characters in a place name or date text from being read as pattern
        // syntax.
        val quoted = Pattern.quote(baseName)
        val regex = "^$quoted(?:\\s+)?(\\d*)$"
        val pattern = Pattern.compile(regex)

        // 提取所有匹配的编号
        val nums = CURRENT_AUDIO_RECORD_LIST.mapNotNull { entity ->
            pattern.matcher(entity.recordingName).takeIf { it.find() }?.group(1)  // 获取第一个捕获组
        }.map { numStr ->
            numStr.takeIf { it.isNotEmpty() }?.toIntOrNull() ?: 0  // 空字符串返回0
        }

        val num = nums.maxOrNull()?.inc()
        return if (num != null) {
            "$baseName $num"
        } else {
            baseName
        }
    }

    private fun performSelectLanguage() {
        val asrLangSelectDialog = AsrLangSelectDialog(this@AudioAsrActivity, ASRStateManager.getAsrLanguage())
        asrLangSelectDialog.setOnLanguageChanged { langEntity ->
            viewBinding.tvAsrLang.text = langEntity.language
            ASRStateManager.setAsrLanguage(langEntity)
            asrLangSelectDialog.dismiss()
            Toasty.show("语言切换成功")
            // A running recording is restarted so the newly chosen language takes effect; a paused
            // one picks it up on its next start.
            if (AsrManager.getInstance().isRecording) {
                AsrManager.getInstance().restart()
            }
        }
        asrLangSelectDialog.show()
    }

    private fun checkLocationPermission() {
        val permissionX = listOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
        )
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissionTipDialog?.dismiss()
            permissionTipDialog = PermissionTipDialog(this, locationPermissionTip).apply { show() }
        }
        // Location is optional: a denial only leaves the default name in place and does not close
        // the screen.
        PermissionX.init(this).permissions(permissionX).request { allGranted, grantedList, deniedList ->
            permissionTipDialog?.dismiss()
            if (allGranted) {
                requestAppLocation()
            }
        }
    }

    private fun checkCameraPermission() {
        val permissionX = listOf(Manifest.permission.CAMERA)
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            permissionTipDialog?.dismiss()
            permissionTipDialog = PermissionTipDialog(this, cameraPermissionTip).apply { show() }
        }
        // Unlike the microphone flow, cancelling here keeps the screen open, and the settings
        // round trip under PERMISSION_REQUEST_CODE_CAMERA does not retake the photo.
        PermissionX.init(this).permissions(permissionX).onExplainRequestReason { scope, deniedList ->
            CustomDialog(this).showTopIcon(R.drawable.dialog_icon_permission).setDialogTitle("权限说明")
                .setDialogMessage(cameraPermissionTip.denyMsg).setCancelButton { dialog ->
                    dialog.dismiss()
                }.setConfirmButton("去设置") { dialog ->
                    dialog.dismiss()
                    val intent = Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", this@AudioAsrActivity.packageName, null)
                    )
                    startActivityForResult(intent, PERMISSION_REQUEST_CODE_CAMERA)
                }.show()
        }.request { allGranted, grantedList, deniedList ->
            permissionTipDialog?.dismiss()
            if (allGranted) {
                dispatchTakePictureIntent()
            }
        }
    }

    private fun requestAppLocation() {
        tencentLocationHelper = TencentLocationHelper(this)
        tencentLocationHelper?.requestSingleLocation(object : TencentLocationHelper.LocationCallback {

            override fun onTencentLocationSuccess(location: TencentLocation) {
                // A blank place name, or a title the user has already edited, keeps the current
                // name.
                if (!location.name.isNullOrBlank() && !ASRStateManager.isUpdateName()) {
                    setRecordName(generateNewName(location.name))
                }
            }

            override fun onTencentLocationFailure(errorCode: Int, reason: String) {
                Toasty.show("定位失败")
            }
        })
    }

    override fun getPageName(): String {
        return "录音页面"
    }

    override fun inflateViewBinding(): ActivityAsrMBinding {
        return ActivityAsrMBinding.inflate(layoutInflater)
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun setPic() {
        showLoading("图片上传中...")
        // The image is stamped with the recording position read when the upload returns, and it is
        // added to state only on success.
        viewModel.uploadImage(File(currentPhotoPath)) { isSuccess, imgUrl ->
            dismissLoading()
            if (isSuccess) {
                val imgModel = AsrExtendImgModel(milliSeconds = AsrManager.getInstance().milliSeconds!!, url = imgUrl)
                ASRStateManager.getImgList().add(imgModel)
                updateImgList()
            } else {
                Toasty.show("图片上传失败")
            }
        }
    }

    /**
     * Start, foreground service and UI run together on the main thread; the service is only
     * started on Android O and newer.
     */
    private fun performRecord() {
        runOnUiThread {
            AsrManager.getInstance().start()
            startForegroundService()
            updatePlayStateUI(false)
        }
    }

    private fun performPause() {
        runOnUiThread {
            AsrManager.getInstance().pause()
            stopForegroundService()
            updatePlayStateUI(true)
        }
    }

    private fun performStop() {
        // The confirmation dialog shows name, start date and the current size of the recording
        // file.
        val confirmView = layoutInflater.inflate(R.layout.dialog_stop_record_confirm, null)
        val tvName = confirmView.findViewById<TextView>(R.id.tv_file_name)
        val tvDate = confirmView.findViewById<TextView>(R.id.tv_file_date)
        val tvSize = confirmView.findViewById<TextView>(R.id.tv_file_size)
        tvName.text = ASRStateManager.getRecordName()
        tvDate.text = ASRStateManager.getOriginalCreatedOn()
        tvSize.text = AudioFileUtils.formatFileSize(AsrManager.getInstance().file.length())
        CustomDialog(this).showTopIcon().setDialogTitle("是否保存录音").setCustomView(confirmView).showCloseIcon()
            .setCancelButton("删除录音") { dialog ->
                dialog.dismiss()
                // Delete goes through a second confirmation; only its confirm button discards the
                // file.
                runStopExitDialog()
            }.setConfirmButton("保存录音") { dialog ->
                dialog.dismiss()
                runStopAction()
            }.show()
    }

    /**
     * Pauses first so the file and text stop changing, removes any overlay, then after 300 ms
     * sends file, text, images, markers and the rename flag to the view model; the result goes to
     * RunStopAfterCallback bound to this screen.
     */
    fun runStopAction() {
        performPause()
        audioAsrFloatingManager?.removeFloatingWindow()
        showLoading("正在保存...")
        lifecycleScope.launch {
            delay(300)
            viewModel.zxAsynRealTime(
                file = AsrManager.getInstance().file,
                recordName = ASRStateManager.getRecordName(),
                contentJsonString = AsrManager.getInstance().buildMessage(),
                originalCreatedOn = ASRStateManager.getOriginalCreatedOn(),
                imgList = ASRStateManager.getImgList(),
                markList = ASRStateManager.getMarkerList(),
                updateName = ASRStateManager.isUpdateName(),
                onResult = object : RunStopAfterCallback(this@AudioAsrActivity) {}
            )
        }
    }

    /**
     * Order matters: recording is released and shared state cleared before the detail page opens,
     * and this screen finishes 500 ms later.
     */
    fun recordSaveSuccess(audioId: Int) {
        performPause()
        AsrManager.getInstance().stop()
        AsrManager.getInstance().release()
        ASRStateManager.clear()
        Toasty.show("录音保存成功")
        // Posted so that other screens subscribed to EVENT_HOME_REFRESH reload their list with the
        // new recording.
        EventBus.getDefault().post(MessageEvent(EVENT_HOME_REFRESH))
        AudioDetailActivity.open(this, audioId)
        lifecycleScope.launch {
            delay(500)
            finish()
        }
    }

    private fun runStopExitDialog() {
        CustomDialog(this).setDialogTitle("删除录音？").setDialogMessage("删除后不可恢复").setConfirmButtonTextColor(COLOR_ERROR)
            .setConfirmButtonBackground(R.drawable.abc_bg_button_delete).setConfirmButton("确认删除") {
                runStopExit()
            }.show()
    }

    /**
     * The cache entry is removed with the file's path before the file itself is deleted, so no
     * cached session points to a missing file.
     */
    private fun runStopExit() {
        performPause()
        AsrManager.getInstance().stop()
        AsrManager.getInstance().release()
        AsrCacheManager.remove(AsrManager.getInstance().file.absolutePath)
        AsrManager.getInstance().file.delete()
        finish()
    }

    private fun performAddHotword(hotword: String) {
        hotWordViewModel.addHotWord(hotword) { isSuccess ->
            if (isSuccess) {
                // The saved word is also loaded into the recognizer through refreshAsrHotword.
                Toasty.show("热词已保存，仅在自动整理后生效")
                refreshAsrHotword()
            }
        }
    }

    private fun refreshAsrHotword() {
        // The sync runs even when the list is null, so the recognizer gets whatever
        // AsrHotWordManager already holds.
        hotWordViewModel.getHotWordList { list, s ->
            if (list != null) {
                AsrHotWordManager.updateHotWordList(list)
            }

            lifecycleScope.launch {
                syncHotWordsToAsr()
            }
        }
    }

    private fun performEditTitle() {
        // The dialog allows at most 50 characters; confirming marks the name as user-set, which
        // stops the location lookup from renaming it.
        InputDialog(this).setTitle("重命名").setMaxLength(50).setInputText(recordName)
            .setCancelButton("取消") { dialog, _ ->
                dialog.dismiss()
            }.setConfirmButton("确定") { dialog, inputText ->
                setRecordName(inputText)
                ASRStateManager.setUpdateName(true)
                dialog.dismiss()
            }.show()
    }

    /**
     * Keeps the title in four places in step: this field, ASRStateManager, the cache entry for the
     * current file and the title view.
     */
    private fun setRecordName(name: String) {
        recordName = name
        ASRStateManager.setRecordName(recordName)
        AsrCacheManager.updateRecordingName(AsrManager.getInstance().file.absolutePath, recordName)
        viewBinding.tvTitle.text = recordName
    }

    private fun setOriginalCreatedOn(date: String) {
        originalCreatedOn = date
        ASRStateManager.setOriginalCreatedOn(date)
    }

    /**
     * Marker alpha doubles as the enabled flag read by addMarker: 0.5 disables marking while
     * paused, 1 enables it.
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

    /**
     * The overlay starts with the current text and elapsed seconds; the one-time tip is shown only
     * on the first call, after which the stored flag is false.
     */
    private fun showFloatingWindow() {
        audioAsrFloatingManager?.showFloatingWindow(AsrManager.getInstance().buildMessage(), AsrManager.getInstance().seconds)
        val sb = PreferenceUtils.getBoolean(SP_AUTO_FLOATING_TIP, true)
        if (sb) {
            PreferenceUtils.putBoolean(SP_AUTO_FLOATING_TIP, false)
            CustomDialog(this).setDialogTitle("录音中退出应用\n悬浮字幕将仍在桌面显示").setDialogMessage("你可以在设置中关闭此功能")
                .setSingleButton("我知道了").showTopIcon(R.drawable.dialog_icon_summary).show()
        }
    }

    /**
     * Needs network, transcription on and overlay permission; without the permission the settings
     * page is opened, and onActivityResult sends the app to the home screen once it is granted.
     */
    private fun performClickFloatingView() {
        if (!isNetworkAvailable()) {
            Toasty.showNetError()
            return
        }
        if (showAsrText) {
            manualFloatingView = true
            if (Settings.canDrawOverlays(this)) {
                // Going to the home screen calls onStop, where manualFloatingView makes
                // tryAutoFloating show the overlay.
                makeAppBackground()
            } else {
                CustomDialog(this).showTopIcon(R.drawable.dialog_icon_pop).setDialogTitle("允许使用悬浮窗权限").setDialogMessage("简单录想要获取您的悬浮窗权限来开启悬浮字幕功能").setConfirmButton(
                    "去开启"
                ) { dialog ->
                    dialog.dismiss()
                    val intent = Intent(
                        Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:${this@AudioAsrActivity.packageName}")
                    )
                    startActivityForResult(intent, PERMISSION_REQUEST_CODE_OVERLAY)
                }.show()
            }
        } else {
            Toasty.show("开启转文本后可用")
        }
    }

    /**
     * Does nothing while the user is touching the list or when the adapter is empty; otherwise a
     * smooth scroller moves to the last item.
     */
    fun autoScrollToBottom() {
        if (!scrollTouchListener.isUserTouching) {
            val layoutManager = viewBinding.rvAsr.layoutManager as? LinearLayoutManager ?: return
            val lastPosition = asrTextAdapter.itemCount - 1
            if (lastPosition < 0) {
                return
            }
            val smoothScroller = BottomSmoothScroller(this)
            smoothScroller.targetPosition = lastPosition
            layoutManager.startSmoothScroll(smoothScroller)
        }
    }

    private fun shrinkToast() {
        // Places the toast below a region sized from screen width; example: 1080 px width gives
        // 1080 × 128 / 375 = 368.64 plus 20 dp.
        val top = ((SCREEN_WIDTH) * 128f / 375 + 20.dp).toInt()
        Toasty.showBottom(if (AsrManager.getInstance().isPause) "录音已暂停，点击可返回" else "录音正在继续，点击可返回", top = top)
    }

    private fun onNetworkConnected() {
        if (ASRStateManager.isAsrOpen()) {
            viewBinding.netTipView.showNetSuccess("网络异常导致的预览缺失不影响最终内容")
            // Recognition is restarted only when the manager reported an error, so a short drop
            // without an error leaves it running.
            if (AsrManager.getInstance().errorOccur) {
                AsrManager.getInstance().restart()
            }
        } else {
            viewBinding.netTipView.showNetSuccess("")
        }
    }

    private fun onNetworkDisconnected() {
        if (ASRStateManager.isAsrOpen()) {
            viewBinding.netTipView.showNetError("网络异常，实时预览停止，录音正常进行")
        } else {
            viewBinding.netTipView.showNetError("网络异常，录音正常进行")
        }
    }

    /**
     * Saves the images to the cache, then shows the strip with a 60 dp top margin on the text
     * list, or hides it with no margin when the list is empty.
     */
    fun updateImgList() {
        AsrCacheManager.updateImageList(AsrManager.getInstance().file.absolutePath, ASRStateManager.getImgList())
        imgListAdapter.setItems(ASRStateManager.getImgList())
        if (ASRStateManager.getImgList().isEmpty()) {
            viewBinding.rvImgs.GONE()
            val layoutParams = viewBinding.rvAsr.layoutParams
            if (layoutParams is ConstraintLayout.LayoutParams) {
                layoutParams.topMargin = 0.dp
            }
        } else {
            viewBinding.rvImgs.VISIBLE()
            val layoutParams = viewBinding.rvAsr.layoutParams
            if (layoutParams is ConstraintLayout.LayoutParams) {
                layoutParams.topMargin = 60.dp
            }
        }
    }

    /**
     * Saves the markers to the cache and shows the count, with "99+" above 99, e.g. 150 markers
     * shows "99+"; at zero the badge is invisible but still takes up its space.
     */
    private fun updateMarker() {
        val listSize = ASRStateManager.getMarkerList().size
        AsrCacheManager.updateMarkerList(AsrManager.getInstance().file.absolutePath, ASRStateManager.getMarkerList())
        if (listSize > 0) {
            if (listSize > 99) {
                viewBinding.tvMarkerCount.text = "99+"
            } else {
                viewBinding.tvMarkerCount.text = listSize.toString()
            }
            viewBinding.tvMarkerCount.VISIBLE()
        } else {
            viewBinding.tvMarkerCount.INVISIBLE()
        }
    }

    private fun startForegroundService() {
        val serviceIntent = Intent(this, AsrForegroundService::class.java)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(serviceIntent)
        }
    }

    /**
     * Errors from stopService are only printed, so pausing or stopping goes on.
     */
    private fun stopForegroundService() {
        try {
            val intent = Intent(this, AsrForegroundService::class.java)
            stopService(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Registered as a field initializer so it exists before the activity is started; only
     * RESULT_OK leads to an upload.
     */
    private val takePictureLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            setPic()
        }
    }

    @SuppressLint("SetTextI18n", "NotifyDataSetChanged")
    private fun addMarker() {
        // A disabled marker, shown by alpha 0.5 while paused or cooling down, ignores the tap.
        if (viewBinding.markerIcon.alpha != 1f) {
            return
        }
        // 打点后短暂禁用，避免连续打点
        viewBinding.markerIcon.alpha = 0.5f
        lifecycleScope.launch {
            delay(1500)
            // After the 1.5 s cooldown the icon is only enabled again while recording, so a pause
            // during the cooldown keeps it disabled.
            if (AsrManager.getInstance().isRecording) {
                viewBinding.markerIcon.alpha = 1f
            }
        }
        // Every marker is saved with its position, but it is only added to the text stream while
        // live text is on.
        val markerModel = AsrExtendMarkerModel(milliSeconds = AsrManager.getInstance().milliSeconds!!)
        ASRStateManager.getMarkerList().add(markerModel)
        viewBinding.soundWaveView.addMarker()
        updateMarker()
        if (showAsrText) {
            AsrManager.getInstance().addMarker()
            asrTextAdapter.notifyDataSetChanged()
        }
    }

    private fun addHotWord() {
        if (showAsrText) {
            // Input is limited to 4 lines; words are meant to be separated by commas and the whole
            // string goes to the view model unsplit.
            InputDialog(this).setTitle("添加热词-逗号隔开")
                .setHintText(getString(R.string.hint_hotword))
                .setLines(4)
                .setConfirmButton("确定") { inputDialog, s ->
                    inputDialog.dismiss()
                    performAddHotword(s)
                }.show()
        } else {
            Toasty.show("开启转文本后可用")
        }
    }

    private fun performShowModeHintPop() {
        AsrRecordTypeHintPop.show(viewBinding.itcModeView, ASRStateManager.getRecordType())
    }

    /**
     * Reuses one pop instance and does not show it again while it is already showing.
     */
    fun performShowLimitPop() {
        if (vipLimitPop == null) {
            vipLimitPop = VipLimitAsrPop(this)
        }
        if (!vipLimitPop!!.isShowing) {
            vipLimitPop!!.show(viewBinding.bottomView)
        }
    }

    @Throws(IOException::class)
    private fun createImageFile(): File {
        // The timestamped prefix plus createTempFile's random suffix gives each photo its own file
        // in the app's pictures directory.
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        return File.createTempFile("JPEG_${timeStamp}_", ".jpg", storageDir).apply {
            currentPhotoPath = absolutePath
        }
    }

    private fun dispatchTakePictureIntent() {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // With no camera app, or if the file cannot be created, nothing is launched and
        // isLaunchingCamera stays false.
        if (takePictureIntent.resolveActivity(packageManager) != null) {
            val photoFile: File? = try {
                createImageFile()
            } catch (ex: IOException) {
                null
            }
            photoFile?.also {
                isLaunchingCamera = true
                // The camera writes the full-size image to this content URI, whose authority is
                // built from the package name.
                val photoURI: Uri = FileProvider.getUriForFile(this, "${packageName}.fileprovider", photoFile)
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                takePictureLauncher.launch(takePictureIntent)
            }
        }
    }

    /**
     * Any permission result closes the tip dialog; a fine location grant here also starts the
     * location lookup.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        permissionTipDialog?.dismiss()
        if (permissions.contains(Manifest.permission.ACCESS_FINE_LOCATION)) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                requestAppLocation()
            }
        }
    }

    override fun finish() {
        super.finish()
        // After finishing, the window background is replaced with an empty drawable and the
        // default exit animation with a slide to the bottom.
        window?.setBackgroundDrawable(ColorDrawable())
        overridePendingTransition(0, R.anim.slide_out_bottom)
    }

    /**
     * Drags the content only downward and, on release, either closes the sheet, springs it back,
     * or does nothing when it was not moved down.
     */
    private fun handleTouchIndicator(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                initialY = event.rawY
                currentTranslationY = viewBinding.content.translationY
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                val deltaY = event.rawY - initialY
                // 只允许下拉，并添加阻尼效果
                val dampfyDelta = (if (deltaY < 0) 0f else deltaY) * 0.8f
                val newTranslation = currentTranslationY + dampfyDelta
                viewBinding.content.translationY = newTranslation
                return true
            }

            MotionEvent.ACTION_UP -> {
                val currentTranslation = viewBinding.content.translationY
                // 计算手指释放瞬间的速度
                val velocity = (currentTranslation - currentTranslationY) / (event.eventTime - event.downTime).coerceAtLeast(1L)

                if (currentTranslation > threshold || velocity > 50f) {
                    animateExit(currentTranslation)
                } else if (currentTranslation > 0) {
                    // A slow, short drag goes back to 0; at 0 or above the screen nothing is
                    // animated.
                    animateReturn(currentTranslation)
                }
                return true
            }

            else -> return false
        }
    }

    /**
     * Slides the content off the bottom while fading the title, then finishes and shows the return
     * toast.
     */
    private fun animateExit(startY: Float) {
        returnAnimator?.cancel()

        val screenHeight = resources.displayMetrics.heightPixels.toFloat()

        // 根据当前位置动态计算动画时间
        val distanceToCover = screenHeight - startY
        val totalDistance = screenHeight
        val progress = distanceToCover / totalDistance
        // Example: starting at 480 px on a 2400 px screen gives 1920 / 2400 = 0.8, 0.8 × 200 = 160
        // ms, raised to MIN_DURATION 200 ms.
        val duration = (progress * 200L).toLong().coerceIn(MIN_DURATION, MAX_DURATION)

        val animator = ValueAnimator.ofFloat(startY, screenHeight).apply {
            this.duration = duration
            interpolator = DecelerateInterpolator(1.5f)

            addUpdateListener { animator ->
                val value = animator.animatedValue as Float
                viewBinding.content.translationY = value
                viewBinding.titleView.alpha = 1 - (value / screenHeight).coerceAtMost(1f)
            }

            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    viewBinding.content.translationY = screenHeight
                    finish()
                    shrinkToast()
                }
            })
        }
        animator.start()
    }

    /**
     * Animates from the release position back to 0 over 300 ms and snaps to exactly 0 at the end.
     */
    private fun animateReturn(startY: Float) {
        returnAnimator?.cancel()

        returnAnimator = ValueAnimator.ofFloat(startY, 0f).apply {
            this.duration = 300L
            interpolator = LinearInterpolator()

            addUpdateListener { animator ->
                val value = animator.animatedValue as Float
                viewBinding.content.translationY = value
            }

            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    viewBinding.content.translationY = 0f
                    returnAnimator = null
                }
            })
            start()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        // The ASR switch event only updates this screen from shared state; it does not start or
        // stop recognition.
        if (event.event == EVENT_ASR_SWITCH) {
            setShowAsrText(ASRStateManager.isAsrOpen())
        } else if (event.event == EVENT_VIP_SUCCESS) {
            vipLimitPop?.dismiss()
            if (showAsrText) {
                // After a VIP purchase recognition restarts only if live text is on.
                AsrManager.getInstance().start()
            }
        }
    }

    /**
     * The tick and text listeners are removed from the singleton so it does not call into a
     * destroyed screen; recording itself is not stopped.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)

        scrollTouchListener.onDestroy()

        AsrManager.getInstance().removeTickListener(tickListener)
        AsrManager.getInstance().removeAsrCallback(asrCallback)
    }

    override fun onResume() {
        super.onResume()
        // Coming back to the app always removes the overlay.
        audioAsrFloatingManager?.removeFloatingWindow()
    }

    override fun onStop() {
        super.onStop()
        tryAutoFloating()
        manualFloatingView = false
    }

    private fun tryAutoFloating() {
        val autoFloating = PreferenceUtils.getBoolean(SP_AUTO_FLOATING, true)
        // The overlay appears only when all of these hold: no camera launch in progress, a manual
        // tap or the auto setting is on, live text is on, the screen is not closing or being
        // recreated, the app process is not in the foreground, and overlay permission is granted.
        if (!isLaunchingCamera && (manualFloatingView || autoFloating) && showAsrText && !isFinishing && !isChangingConfigurations && !isApplicationInForeground() && Settings.canDrawOverlays(
                this
            )
        ) {
            showFloatingWindow()
        }
    }

    private fun isApplicationInForeground(): Boolean {
        val am = getSystemService(ACTIVITY_SERVICE) as ActivityManager
        // A null process list counts as not in the foreground.
        val processes = am.runningAppProcesses ?: return false
        val packageName = packageName
        for (process in processes) {
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && process.processName == packageName) {
                return true
            }
        }
        return false
    }

    /**
     * Switches between the text list and the sound wave, dims the controls that need text to 0.5,
     * and saves the choice to ASRStateManager so a restored session and onMessageEvent read the
     * same value.
     */
    private fun setShowAsrText(isShow: Boolean) {
        showAsrText = isShow
        if (isShow) {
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

    private fun makeAppBackground() {
        val homeIntent = Intent(Intent.ACTION_MAIN)
        homeIntent.addCategory(Intent.CATEGORY_HOME)
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(homeIntent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cleared on every result that reaches this method, whatever the request code.
        isLaunchingCamera = false
        if (requestCode == PERMISSION_REQUEST_CODE_OVERLAY) {
            // The 500 ms wait comes before sending the app to the home screen, whose onStop then
            // shows the overlay.
            if (android.provider.Settings.canDrawOverlays(this)) {
                lifecycleScope.launch {
                    delay(500)
                    makeAppBackground()
                }
            } else {
                Toasty.show("使用悬浮功能需开启悬浮窗权限")
            }
        } else if (requestCode == PERMISSION_REQUEST_CODE_RECORD) {
            // Returning from settings runs the microphone check again: granted starts initData,
            // anything else closes the screen.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                initData()
            } else {
                finish()
            }
        }
    }
}
