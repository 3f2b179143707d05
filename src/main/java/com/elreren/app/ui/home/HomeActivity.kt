/*
 * Hosts the main screen: a two-page pager (home and mine) switched by a bottom navigation bar, and
 * a center button that starts recording through RecordDispatcher. init registers with EventBus and
 * then calls initData, which wires the tabs, pager and dispatcher before any recording path can
 * run. initData then starts the version, login and cached-recording checks and routes at most one
 * pending launch action. Login, logout and token events arrive in onMessageEvent on the main
 * thread, which calls performEasiest again or repaints the center button from AudioRecordManager
 * state. The globals PUSH_EXTRAS, IMPORT_CONTENT_FILE and WIDGET_RECORD_HANDLE are read here and
 * cleared once handled.
 */
package com.elreren.app.ui.home

import android.Manifest
import android.graphics.Color
import android.os.Build
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.elreren.app.App
import com.elreren.app.AppVersionDialog
import com.elreren.app.EVENT_AUDIO_RECORD_AGAIN
import com.elreren.app.EVENT_AUDIO_RECORD_PAUSE
import com.elreren.app.EVENT_AUDIO_RECORD_RESUME
import com.elreren.app.EVENT_AUDIO_RECORD_START
import com.elreren.app.EVENT_AUDIO_RECORD_STOP
import com.elreren.app.EVENT_DELETE_ACCOUNT_SUCCESS
import com.elreren.app.EVENT_LOGIN_SUCCESS
import com.elreren.app.EVENT_LOGOUT_SUCCESS
import com.elreren.app.EVENT_TOKEN_INVALID
import com.elreren.app.IMPORT_CONTENT_FILE
import com.elreren.app.MessageEvent
import com.elreren.app.PUSH_EXTRAS
import com.elreren.app.PrivacyDialog
import com.elreren.app.R
import com.elreren.app.WIDGET_RECORD_HANDLE
import com.elreren.app.isAgreePrivacy
import com.elreren.app.isSystemVersionNewer
import com.elreren.app.analysis.TalkingDataAttribution
import com.elreren.app.base.TCBaseActivity
import com.elreren.app.databinding.ActivityHomeBinding
import com.elreren.app.ext.setOnSingleClickListener
import com.elreren.app.filehandler.FileHandlerActivity
import com.elreren.app.http.entity.SubscribeEnum
import com.elreren.app.push.PushHandler
import com.elreren.app.ui.audio.AudioRecordConfig
import com.elreren.app.ui.audio.AudioRecordType
import com.elreren.app.ui.audio.AudioRecordViewModel
import com.elreren.app.ui.audio.data.AudioRecordCacheManager
import com.elreren.app.ui.audio.data.AudioRecordDataManager
import com.elreren.app.ui.audio.service.AudioRecordManager
import com.elreren.app.ui.audio.uploader.AudioRecordUploader
import com.elreren.app.ui.login.LoginActionInterceptor
import com.elreren.app.ui.login.LoginUserViewModel
import com.elreren.app.ui.setting.QuickRecordManager
import com.elreren.app.ui.vip.forever.VipForeverTipDialog
import com.elreren.app.ui.vip.forever.VipForeverTipPopupManager
import com.elreren.app.utils.LogUtils
import com.elreren.app.utils.NotificationUtil
import com.elreren.app.utils.PreferenceUtils
import com.elreren.app.utils.SP_GUIDE_INVITE_BNB
import com.elreren.app.utils.TalkingDataAnalytics
import com.elreren.app.utils.UserPrefs
import com.elreren.app.utils.VibrationUtils
import com.elreren.app.view.CustomDialog
import com.elreren.app.view.bottomnavigationbar.BottomNavigationEntity
import java.io.File
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeActivity : TCBaseActivity<ActivityHomeBinding>() {

    /**
     * 首页
     */
    private val homeBnbEntity = BottomNavigationEntity("首页", R.drawable.tab_home_n, R.drawable.tab_home_s)

    /**
     * 我的
     */
    private val mineBnbEntity = BottomNavigationEntity("我的", R.drawable.tab_mine_n, R.drawable.tab_mine_s)

    private val homeViewModel: HomeViewModel by viewModels()

    /**
     * Internal visibility lets other code in this module reach the same activity-scoped instance
     * that RecordDispatcher and the cache uploads use.
     */
    internal val audioRecordViewModel: AudioRecordViewModel by viewModels()

    private val loginUserViewModel: LoginUserViewModel by viewModels()

    /**
     * The list order must match the tab order: index 0 is HomeFragment and index 1 is
     * MineFragment, and onBottomTabClick treats position 1 as the Mine tab.
     */
    private val fragments = ArrayList<Fragment>()

    private lateinit var adapter: HomePagerAdapter

    /**
     * Assigned in initData, so any access must come after init has run.
     */
    lateinit var recordDispatcher: RecordDispatcher

    override fun getPageName(): String {
        return "HomePage主页"
    }

    /**
     * 初始化 View
     */
    override fun inflateViewBinding(): ActivityHomeBinding {
        return ActivityHomeBinding.inflate(layoutInflater)
    }

    /**
     * EventBus registration comes before initData, so events posted from callbacks started there,
     * such as EVENT_LOGIN_SUCCESS from performEasiest, reach onMessageEvent.
     */
    override fun init() {
        setNavigationColor(Color.WHITE)
        TalkingDataAnalytics.onEvent(this, "launch")
        TalkingDataAttribution.openHomePage()
        EventBus.getDefault().register(this)
        initData()
    }

    private fun initData() {
        // The Mine badge stays visible until the Mine tab is opened once, which stores
        // SP_GUIDE_INVITE_BNB as true.
        if (!PreferenceUtils.getBoolean(SP_GUIDE_INVITE_BNB)) {
            mineBnbEntity.badgeShow = true
        }
        val bnbEntities = ArrayList<BottomNavigationEntity>()
        bnbEntities.add(homeBnbEntity)
        bnbEntities.add(mineBnbEntity)
        viewBinding.bottomNavigationBar.setEntities(bnbEntities)

        recordDispatcher = RecordDispatcher(this, audioRecordViewModel)

        fragments.clear()
        fragments.add(HomeFragment())
        fragments.add(MineFragment())
        adapter = HomePagerAdapter(supportFragmentManager, fragments)
        viewBinding.viewPager.adapter = adapter
        // With two entities the limit is 2, so neither page is destroyed when the user switches
        // tabs.
        viewBinding.viewPager.offscreenPageLimit = bnbEntities.size
        viewBinding.bottomNavigationBar.setBnbItemSelectListener(this::onBottomTabClick)
        // This syncs the bar with the pager's current item, which is 0 on a fresh start.
        viewBinding.bottomNavigationBar.setCurrentPosition(viewBinding.viewPager.currentItem)
        viewBinding.bottomBarCenter.setOnSingleClickListener { performClickCenter() }
        viewBinding.bottomBarCenter.setStateNone()

        checkAppVersion()

        // The cached config is applied first, so a value is present before getTenConfig refreshes
        // it for logged-in users.
        AudioRecordConfig.tenConfigEntity = AudioRecordConfig.tenConfigCache

        // A user who is not logged in but still has a non-empty session token gets none of these
        // calls here.
        if (UserPrefs.hasLogin()) {
            roastQryPass()
            checkSessionToken()
            homeViewModel.getTenConfig()
            checkTODO()
        } else {
            if (UserPrefs.sessionToken.isEmpty()) {
                performEasiest()
            }
        }

        checkNotificationPermissionSilently()
        handleAppLaunch()
    }

    /**
     * Selecting position 1 while the badge is showing clears the badge, stores the flag and
     * redraws the bar.
     */
    private fun onBottomTabClick(position: Int) {
        if (viewBinding.viewPager.adapter != null) {
            viewBinding.viewPager.currentItem = position
        }
        if (position == 1 && mineBnbEntity.badgeShow) {
            mineBnbEntity.badgeShow = false
            PreferenceUtils.putBoolean(SP_GUIDE_INVITE_BNB, true)
            viewBinding.bottomNavigationBar.forceRefresh()
        }
    }

    /**
     * 底部导航栏中间按钮点击
     */
    private fun performClickCenter() {
        // Without privacy consent, the dialog's callback runs the same action, but only after the
        // user agrees.
        if (isAgreePrivacy()) {
            performClickCenterPerform()
        } else {
            PrivacyDialog.show(this) {
                performClickCenterPerform()
            }
        }
    }

    private fun performClickCenterPerform() {
        // The device vibrates before the login check, so it also vibrates when the login check
        // does not run the recording.
        VibrationUtils.vibrate(this)
        LoginActionInterceptor.executeWithLoginCheck(this) {
            // This path passes true, while event-driven and launch-driven recordings pass false.
            recordDispatcher.audioRecord(AudioRecordType.machineRecorder, true)
        }
    }

    private fun performEasiest() {
        // Only a successful result broadcasts EVENT_LOGIN_SUCCESS; a failure does nothing and
        // nothing here retries it.
        loginUserViewModel.easiest { success ->
            if (success) {
                EventBus.getDefault().post(MessageEvent(EVENT_LOGIN_SUCCESS))
            }
        }
    }

    private fun checkAppVersion() {
        // All three conditions must hold; an isTip of null counts as false.
        homeViewModel.getVersion { success, entity ->
            if (success && isSystemVersionNewer(entity.systemVersion) && entity.isTip == true) {
                AppVersionDialog(this, entity).show()
            }
        }
    }

    /**
     * The launcher is registered while the field initializes, as the Activity Result API requires
     * before the activity is started. The callback ignores the granted flag and checks
     * NotificationUtil again before registering the push registration id.
     */
    private val requestPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) {
        if (NotificationUtil.isNotifyEnabled(this)) {
            App.Companion.getInstance().registerPushRegistrationId()
        }
    }

    private fun checkNotificationPermissionSilently() {
        if (NotificationUtil.isNotifyEnabled(this)) return
        // Below Android 13 nothing is requested, because POST_NOTIFICATIONS is a runtime
        // permission only from that version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
                requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * super is not called, so Back does not finish the activity; makeAppBackground runs instead.
     */
    override fun onBackPressed() {
        makeAppBackground()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        LogUtils.i(TAG, "onMessageEvent event=${event.event}")
        when (event.event) {
            // Losing the session in any of these three ways leads straight into performEasiest.
            EVENT_TOKEN_INVALID, EVENT_DELETE_ACCOUNT_SUCCESS, EVENT_LOGOUT_SUCCESS -> {
                performEasiest()
            }
            EVENT_LOGIN_SUCCESS -> {
                homeViewModel.getTenConfig()
                App.getInstance().registerPushRegistrationId()
            }
            EVENT_AUDIO_RECORD_AGAIN -> {
                // The transparent blocking overlay covers the 250 ms delay. The recording then
                // starts again with the last AudioRecordDataManager.recordType, and the overlay is
                // dismissed.
                showTransparentBlocking()
                lifecycleScope.launch {
                    delay(250)
                    recordDispatcher.audioRecord(AudioRecordDataManager.recordType, false)
                    dismissTransparentBlocking()
                }
            }
            EVENT_AUDIO_RECORD_START, EVENT_AUDIO_RECORD_PAUSE,
            EVENT_AUDIO_RECORD_RESUME, EVENT_AUDIO_RECORD_STOP -> {
                renderBottomBarCenter()
            }
        }
    }

    private fun renderBottomBarCenter() {
        // Recording takes priority over paused: if both flags were true, the button would show the
        // recording state.
        if (AudioRecordManager.isServiceRecording) {
            viewBinding.bottomBarCenter.setStateRecording()
        } else if (AudioRecordManager.isServicePaused) {
            viewBinding.bottomBarCenter.setStatePause()
        } else {
            viewBinding.bottomBarCenter.setStateNone()
        }
    }

    private fun checkSessionToken() {
        homeViewModel.checkSessionToken()
    }

    private fun roastQryPass() {
        // The reward dialog appears only when the callback receives true.
        homeViewModel.roastQryPass {
            if (it) {
                CustomDialog(this)
                    .showTopIcon(R.drawable.dialog_icon_diamond)
                    .setDialogTitle("会员奖励已到账")
                    .setDialogMessage("恭喜！您对我们产品的吐槽已被采纳，为您送上一个月 VIP 会员，欢迎继续“找茬”！")
                    .setSingleButton("我知道了") { it.dismiss() }
                    .show()
            }
        }
    }

    private fun checkTODO() {
        // With no stored user the lookup uses userId -1.
        val records = AudioRecordCacheManager
            .getAllByUserId(UserPrefs.getUser()?.userId ?: -1)
        LogUtils.i(TAG, "检查有${records.size}个缓存的录音文件")
        val details = records.map { it.convertToDetailEntity() }
        // Nothing appears when there are no cached records. With 3 records, the message shows "3"
        // and the button starts 3 upload calls.
        if (details.isNotEmpty()) {
            CustomDialog(this)
                .showTopIcon(R.drawable.dialog_icon_spaceship)
                .setDialogTitle("温馨提示")
                .setDialogMessage("您有 ${details.size} 段录音未上传至云端空间，可能存在丢失风险，建议立即完成上传")
                .showCloseIcon()
                .setSingleButton("一键上传") {
                    it.dismiss()
                    // Each cached detail is uploaded from its tempFilePath, and the empty callback
                    // means results are not tracked here.
                    details.forEach { detail ->
                        val tempFile = File(detail.tempFilePath)
                        AudioRecordUploader.finishCacheAudio(
                            this, audioRecordViewModel, detail, tempFile
                        ) { }
                    }
                }.show()
        }
    }

    /**
     * The checks run in priority order: push payload, imported file, widget record, quick record,
     * then the forever-VIP popup. Each match returns early, so at most one of them runs per
     * launch.
     */
    private fun handleAppLaunch() {
        LogUtils.i(TAG, "handleAppLaunch 推送 = ${PUSH_EXTRAS}")
        if (!PUSH_EXTRAS.isNullOrEmpty()) {
            lifecycleScope.launch {
                delay(250)
                // PUSH_EXTRAS is cleared only after the delay and after handlePush returns.
                PushHandler.handlePush(this@HomeActivity, PUSH_EXTRAS!!)
                PUSH_EXTRAS = null
            }
            return
        }

        LogUtils.i(TAG, "handleAppLaunch 导入文件 = ${IMPORT_CONTENT_FILE}")
        // A file that does not exist is left in IMPORT_CONTENT_FILE and the code falls through to
        // the next check.
        if (null != IMPORT_CONTENT_FILE && IMPORT_CONTENT_FILE!!.exists()) {
            FileHandlerActivity.open(this@HomeActivity, IMPORT_CONTENT_FILE!!)
            IMPORT_CONTENT_FILE = null
            return
        }

        LogUtils.i(TAG, "handleAppLaunch 小组件录音 = $WIDGET_RECORD_HANDLE")
        if (WIDGET_RECORD_HANDLE) {
            // The flag is reset before the delay, so a second call during that window does not
            // start another widget recording.
            WIDGET_RECORD_HANDLE = false
            lifecycleScope.launch {
                delay(250)
                LoginActionInterceptor.executeWithLoginCheck(this@HomeActivity) {
                    recordDispatcher.audioRecord(AudioRecordType.quickRecorder, false)
                }
            }
            return
        }

        LogUtils.i(TAG, "handleAppLaunch 是否开启启动即录 = ${QuickRecordManager.isQuickRecordOpen()}")
        if (QuickRecordManager.isQuickRecordOpen()) {
            lifecycleScope.launch {
                delay(250)
                LoginActionInterceptor.executeWithLoginCheck(this@HomeActivity) {
                    recordDispatcher.audioRecord(AudioRecordType.machineRecorder, false)
                }
            }
            return
        }

        // 非永久会员时按需弹出永久会员提示弹窗
        if (UserPrefs.hasLogin()) {
            // The popup needs a successful server flag, a fetched user whose subscribe differs
            // from the FOREVER productId (null counts as ""), and a positive shouldShowPopup. Each
            // showing is recorded right after.
            homeViewModel.qryShowForeverSubscribe { success, show ->
                if (success && show) {
                    loginUserViewModel.getLoginUser { s, e ->
                        if (s && e != null && (e.subscribe ?: "") != SubscribeEnum.FOREVER.productId
                            && VipForeverTipPopupManager.shouldShowPopup(this)) {
                            VipForeverTipDialog(this).show()
                            VipForeverTipPopupManager.recordPopupShown(this)
                        }
                    }
                }
            }
        }
    }

}
