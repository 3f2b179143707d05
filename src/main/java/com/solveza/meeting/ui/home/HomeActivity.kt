/*
 * Runs the two-tab home screen and the centre record button, and keeps the button in step with the
 * shared AsrManager recorder. init registers with EventBus and calls initData, which builds the
 * pager, registers a tick listener and an ASR callback with the AsrManager singleton, and sets the
 * button from the recorder's current state. Recordings reach asrViewModel.zxAsynRealTime through
 * performSaveRecord, both from cached records found at start-up and from the timer tick. A
 * successful save posts EVENT_HOME_REFRESH. onDestroy undoes the EventBus and AsrManager
 * registrations.
 */
package com.solveza.meeting.ui.home

import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import com.elreren.app.Beta2M
import com.elreren.app.R
import com.elreren.app.databinding.ActivityHomeBinding
import com.solveza.meeting.EVENT_DELETE_ACCOUNT_SUCCESS
import com.solveza.meeting.EVENT_HOME_REFRESH
import com.solveza.meeting.EVENT_LOGIN_SUCCESS
import com.solveza.meeting.EVENT_LOGOUT_SUCCESS
import com.solveza.meeting.EVENT_TOKEN_INVALID
import com.solveza.meeting.MessageEvent
import com.solveza.meeting.base.TCBaseActivity
import com.solveza.meeting.dialog.UpdateDialog
import com.solveza.meeting.ext.setOnSingleClickListener
import com.solveza.meeting.isSystemVersionNewer
import com.solveza.meeting.ui.audio.ASRStateManager
import com.solveza.meeting.ui.audio.AsrExtendImgModel
import com.solveza.meeting.ui.audio.AsrExtendMarkerModel
import com.solveza.meeting.ui.audio.AsrRecordType
import com.solveza.meeting.ui.audio.AudioAsrViewModel
import com.solveza.meeting.ui.audio.asr.AsrCacheManager
import com.solveza.meeting.ui.audio.asr.AsrCallback
import com.solveza.meeting.ui.audio.asr.AsrCountingTimer
import com.solveza.meeting.ui.audio.asr.AsrManager
import com.solveza.meeting.ui.audio.asr.AsrVoiceTextInfo
import com.solveza.meeting.ui.login.LoginActionInterceptor
import com.solveza.meeting.ui.login.LoginUserViewModel
import com.solveza.meeting.utils.AreaReq
import com.solveza.meeting.utils.LogUtils
import com.solveza.meeting.utils.TalkingDataAnalytics
import com.solveza.meeting.utils.UserPrefs
import com.solveza.meeting.utils.VibrationUtils
import com.solveza.meeting.view.bottomnavigationbar.BottomNavigationEntity
import java.io.File
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeActivity : TCBaseActivity<ActivityHomeBinding>() {

    /**
     * Assigned in initData, so reading it before init has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var recordDispatcher: RecordDispatcher
    override fun inflateViewBinding(): ActivityHomeBinding =
        ActivityHomeBinding.inflate(layoutInflater)
    /**
     * The order must match the order of fragments in initData, because the selected tab index is
     * used directly as the pager position (0 is HomeFragment, 1 is MineFragment).
     */
    private val bottomTabEntityList = arrayListOf(
        BottomNavigationEntity("首页", R.drawable.tab_home_n, R.drawable.tab_home_s),
        BottomNavigationEntity("我的", R.drawable.tab_mine_n, R.drawable.tab_mine_s)
    )
    private val homeViewModel by viewModels<HomeViewModel>()
    private val asrViewModel by viewModels<AudioAsrViewModel>()
    private val loginUserViewModel by viewModels<LoginUserViewModel>()
    private val fragments = ArrayList<Fragment>()
    private lateinit var adapter: HomePagerAdapter
    override fun getPageName(): String = "HomePage主页"

    override fun init() {
        TalkingDataAnalytics.onEvent(this, "launch")
        EventBus.getDefault().register(this)
        setNavigationColor(-1)
        viewBinding.bottomNavigationBar.setEntities(bottomTabEntityList)
        homeViewModel.getTenConfig()
        initData()
    }

    private fun initData() {
        recordDispatcher = RecordDispatcher(this, asrViewModel)
        // Clearing first means a second call to initData does not leave duplicate pages in the
        // list the adapter holds.
        fragments.clear();
        fragments.add(HomeFragment())
        fragments.add(MineFragment())

        adapter = HomePagerAdapter(supportFragmentManager, fragments)
        viewBinding.viewPager.adapter = adapter
        // With a limit equal to the tab count (2), both pages stay alive when the user switches
        // tabs.
        viewBinding.viewPager.offscreenPageLimit = bottomTabEntityList.size
        viewBinding.bottomNavigationBar.setBnbItemSelectListener { newPosition ->
            viewBinding.viewPager.adapter?.let {
                viewBinding.viewPager.currentItem = newPosition
            }
        }
        viewBinding.bottomNavigationBar.setCurrentPosition(0)
        viewBinding.bottomBarCenter.setOnSingleClickListener {
            performClickCenter()
        }
        // The current state is read after the listeners are registered. A recording that is
        // already running or paused when the activity is created then shows on the button without
        // waiting for the next callback.
        AsrManager.getInstance().addTickListener(tickListener)
        AsrManager.getInstance().addAsrCallback(asrCallback)
        if (AsrManager.getInstance().isRecording()) {
            viewBinding.bottomBarCenter.setStateRecording()
        }else if (AsrManager.getInstance().isPause()) {
            viewBinding.bottomBarCenter.setStatePause()
        } else {
            viewBinding.bottomBarCenter.setStateNone()
        }

        // Cached recordings are resubmitted only for a logged-in user. Otherwise they stay in
        // AsrCacheManager untouched.
        if (UserPrefs.hasLogin()){
            checkCacheRecord()
        }
        checkAppVersion()
    }

    /**
     * When AreaReq.isAvailable() is false, the action is handed to Beta2M.request as a callback
     * instead of running at once.
     */
    private fun performClickCenter() {
        if (AreaReq.isAvailable()) {
            performCenterAction(this)
        } else{
            Beta2M.request(this) {
                performCenterAction(this)
            }
        }
    }

    /**
     * The vibration comes before the login check, so it fires even when the interceptor blocks the
     * recording. The lambda starts a machineRecorder recording through the dispatcher.
     */
    private fun performCenterAction(activity: HomeActivity) {
        VibrationUtils.vibrate(activity) // 触发震动
        LoginActionInterceptor.executeWithLoginCheck(this, loginUserViewModel) {
            activity.recordDispatcher.audioRecord(AsrRecordType.machineRecorder, true)
        }
    }

    /**
     * A property initializer builds this object with the activity, so the same instance is passed
     * to addTickListener and removeTickListener.
     */
    private val tickListener = TickListener()

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // These pair with addTickListener and addAsrCallback in initData.
        AsrManager.getInstance().removeTickListener(tickListener)
        AsrManager.getInstance().removeAsrCallback(asrCallback)
    }

    /**
     * onTick hands its work to runOnUiThread, so the save starts from the main thread. The
     * threshold is 2 * 60 * 60 = 7200 seconds, and because the test is >=, every tick from 7200
     * onward meets it.
     */
    private inner class TickListener : AsrCountingTimer.OnTickListener {
        override fun onTick(seconds: Int) {
            runOnUiThread {
                // Save the recording once it reaches two hours
                if (seconds >= 2 * 60 * 60) {
                    // The file and transcript come from AsrManager, and the name, creation time,
                    // images and markers come from ASRStateManager, all read at the moment of the
                    // tick.
                    val temp = AsrManager.getInstance().file
                    val cacheRecordName = ASRStateManager.getRecordName()
                    val originalCreatedOn = ASRStateManager.getOriginalCreatedOn()
                    val cacheOriginalText = AsrManager.getInstance().buildMessage()
                    val aiHjRecordImgReqList = ASRStateManager.getImgList()
                    val aiHjRecordMarkReqList = ASRStateManager.getMarkerList()
                    performSaveRecord(
                        temp!!,
                        cacheRecordName,
                        originalCreatedOn,
                        cacheOriginalText!!,
                        aiHjRecordImgReqList,
                        aiHjRecordMarkReqList
                    )
                }
            }
        }
    }

    private val asrCallback = AsrCallbackListener()

    /**
     * The dialog appears only when all three hold: the request succeeded, isSystemVersionNewer
     * accepts the returned systemVersion, and isTip is exactly true. A null isTip counts as false.
     */
    private fun checkAppVersion() {
        homeViewModel.getVersion { b, appVersionEntity ->
            if (b) {
                if (isSystemVersionNewer(appVersionEntity.systemVersion)) {
                    if (appVersionEntity.isTip == true) {
                        UpdateDialog(this, appVersionEntity).show()
                    }
                }
            }
        }
    }

    /**
     * Each cache entry either gets resubmitted or dropped. For example, an entry with id 0 whose
     * path is an existing file is saved again, while one with id 5, or whose file is gone, is
     * removed from the cache by its absolute path.
     */
    private fun checkCacheRecord() {
        val listFiles = AsrCacheManager.getAll()
        LogUtils.i(getTAG(), "checkCacheRecord 检查有${listFiles.size}个缓存的录音文件")
        for (asrData in listFiles) {
            LogUtils.i(getTAG(), "checkCacheRecord ${asrData}")
            val temp = File(asrData.filePath)
            if (asrData.id == 0 && temp.isFile && temp.exists()) {
                performSaveRecord(
                    temp,
                    asrData.recordingName,
                    asrData.originalCreatedOn,
                    asrData.originalText,
                    asrData.aiHjRecordImgReqList,
                    asrData.aiHjRecordMarkReqList
                )
            } else {
                AsrCacheManager.remove(temp.absolutePath)
            }
        }
    }

    /**
     * Both lists default to empty. The call passes originalText before originalCreatedOn, which is
     * the reverse of this method's own parameter order. Only a successful result posts
     * EVENT_HOME_REFRESH, and a failure posts nothing.
     */
    fun performSaveRecord(
        file: File,
        recordName: String,
        originalCreatedOn: String?,
        originalText: String,
        aiHjRecordImgReqList: List<AsrExtendImgModel>? = ArrayList(),
        aiHjRecordMarkReqList: List<AsrExtendMarkerModel>? = ArrayList(),
    ) {
        asrViewModel.zxAsynRealTime(
            file,
            recordName,
            originalText,
            originalCreatedOn,
            aiHjRecordImgReqList,
            aiHjRecordMarkReqList
        ) { b, miFebRealTimeAudioReq ->
            if (b) {
                EventBus.getDefault().post(MessageEvent(EVENT_HOME_REFRESH))
            }
        }
    }

    /**
     * Only the start, pause and stop callbacks change anything: each moves the centre button to
     * its recording, pause or none state on the UI thread.
     */
    private inner class AsrCallbackListener : AsrCallback {
        override fun onAsrVoiceVolume(volume: Int) {

        }

        override fun onAsrStart() {
            runOnUiThread {
                viewBinding.bottomBarCenter.setStateRecording()
            }
        }

        override fun onAsrPause() {
            runOnUiThread {
                viewBinding.bottomBarCenter.setStatePause()
            }
        }

        override fun onAsrStop() {
            runOnUiThread {
                viewBinding.bottomBarCenter.setStateNone()
            }
        }

        override fun onAsrTempResult(tempResult: LinkedHashMap<String, AsrVoiceTextInfo>) {

        }

        override fun onAsrFinalResult(finalResult: LinkedHashMap<String, AsrVoiceTextInfo>) {

        }

        override fun onAsrFail(message: String) {

        }

    }

    /**
     * EventBus calls this on the main thread because of ThreadMode.MAIN. It receives events only
     * between register in init and unregister in onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: MessageEvent) {
        when (message.event) {
            EVENT_LOGIN_SUCCESS -> {

            }

            EVENT_LOGOUT_SUCCESS,
            EVENT_TOKEN_INVALID,
            EVENT_DELETE_ACCOUNT_SUCCESS -> {

            }
        }
    }
}
