/*
 * Runs the home screen: recording and import entry points, a banner carousel, a tabbed recording
 * history pager and a check-in hint popup. Every recording button first stores its mode in
 * tempRecordType and then calls performClickRecord, which checks privacy consent, then
 * performRecord, which checks login before handing the stored mode to recordDispatcher. init must
 * run before any click, because it creates recordDispatcher and registers for EventBus. Login,
 * logout and VIP events fetch the user again and rebuild the banner, adding the forever-VIP slide
 * only when the server reports it is on.
 */
package com.elreren.app.ui.home

import android.annotation.SuppressLint
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import com.elreren.app.EVENT_LOGIN_SUCCESS
import com.elreren.app.EVENT_LOGOUT_SUCCESS
import com.elreren.app.EVENT_VIP_SUCCESS
import com.elreren.app.MessageEvent
import com.elreren.app.PrivacyDialog
import com.elreren.app.VIP_FOREVER_IS_ON
import com.elreren.app.base.TCBaseFragment
import com.elreren.app.databinding.FragmentHomeBinding
import com.elreren.app.ext.setOnSingleClickListener
import com.elreren.app.isAgreePrivacy
import com.elreren.app.ui.audio.AudioRecordType
import com.elreren.app.ui.audio.AudioRecordViewModel
import com.elreren.app.ui.audio.guide.MeetingModeGuideDialog
import com.elreren.app.ui.audio.internal.InternalRecordTipDialog
import com.elreren.app.ui.checkin.CheckInActivity
import com.elreren.app.ui.checkin.CheckInGuidePop
import com.elreren.app.ui.easynote.EasyNoteActivity
import com.elreren.app.ui.importv3.ImportLinkPop
import com.elreren.app.ui.importv3.ImportV3Activity
import com.elreren.app.ui.invite.InviteActivity
import com.elreren.app.ui.login.LoginActionInterceptor
import com.elreren.app.ui.login.LoginUserViewModel
import com.elreren.app.ui.record.AudioHistoryPagerAdapter
import com.elreren.app.ui.search.AudioSearchActivity
import com.elreren.app.ui.setting.QuickRecordActivity
import com.elreren.app.ui.vip.VipActivity
import com.elreren.app.utils.PageRouter
import com.elreren.app.utils.PreferenceUtils
import com.elreren.app.utils.SP_GUIDE_CHECKIN_POP_SHOW
import com.elreren.app.utils.SP_Internal_Record_Not_Tip
import com.elreren.app.utils.SP_MEETING_RECORD_V2_TIP_SHOW
import com.elreren.app.utils.TalkingDataAnalytics
import com.elreren.app.utils.UserPrefs
import com.elreren.app.utils.VibrationUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeFragment : TCBaseFragment<FragmentHomeBinding>() {

    private val asrViewModel by viewModels<AudioRecordViewModel>()

    private val loginUserViewModel by viewModels<LoginUserViewModel>()

    private val homeViewModel by viewModels<HomeViewModel>()

    /**
     * Popups are dismissed when the app bar scrolls, when the fragment is hidden or when their
     * button is tapped, so a nullable holder lets each of those paths call dismiss with no null
     * check.
     */
    private var checkInGuidePop: CheckInGuidePop? = null
    private var importLinkPop: ImportLinkPop? = null
    /**
     * Created in init and used by every recording path, so a recording can only start after init
     * has run.
     */
    lateinit var recordDispatcher: RecordDispatcher
    private val tabTitles = arrayOf("全部", "录制", "导入")

    /**
     * Does nothing for logged-out users. On a successful query it rebuilds the banner with or
     * without the forever slide and stores the flag in the shared VIP_FOREVER_IS_ON. On a failed
     * query the current banner is left as it is.
     */
    private fun handleForeverVip() {
        if (UserPrefs.hasLogin()) {
            homeViewModel.qryShowForeverSubscribe { isSuccess, isOn ->
                if (isSuccess) {
                    refreshBanner(isOn)
                    VIP_FOREVER_IS_ON = isOn
                }
            }
        }
    }

    /**
     * 执行导入逻辑
     */
    private fun performClickImport() {
        // The link popup sits over the import buttons, so it is closed before any dialog or new
        // screen appears.
        importLinkPop?.dismiss()
        val isAgree = isAgreePrivacy()
        // Without consent, performImport is passed as the privacy dialog's callback, and the early
        // return keeps it from also running straight away.
        if (!isAgree) {
            PrivacyDialog.show(requireActivity()) {
                performImport()
            }
            return
        }
        performImport()
    }

    /**
     * The ImportV3Activity screen only opens through the login check, so a logged-out user goes
     * through that check first.
     */
    private fun performImport() {
        LoginActionInterceptor.executeWithLoginCheck(requireActivity()) {
            val intent = Intent(requireActivity(), ImportV3Activity::class.java)
            PageRouter.startActivity(requireActivity(), intent)
        }
    }

    @SuppressLint("NewApi")
    private fun performClickRecord() {
        if (!isAgreePrivacy()) {
            PrivacyDialog.show(requireActivity()) {
                performRecord()
            }
            return
        }
        //录制前需要检查登陆逻辑,若已经登陆则直接执行回调执行录音逻辑
        performRecord()
    }

    /**
     * 开始录制
     */
    private fun performRecord() {
        VibrationUtils.vibrate(requireContext())
        // tempRecordType is read inside the login callback, so it uses the mode chosen by the last
        // button tapped.
        LoginActionInterceptor.executeWithLoginCheck(requireActivity()) {
            if (tempRecordType == AudioRecordType.meetingRecorderV2) {
                // The flag defaults to true and is cleared before the guide is shown, so the
                // meeting guide appears only the first time; the recording then starts from the
                // dialog's dismiss listener rather than right away.
                if (PreferenceUtils.getBoolean(SP_MEETING_RECORD_V2_TIP_SHOW, true)) {
                    PreferenceUtils.putBoolean(SP_MEETING_RECORD_V2_TIP_SHOW, false)
                    MeetingModeGuideDialog(requireActivity()).apply {
                        setOnDismissListener {
                            recordDispatcher.audioRecord(tempRecordType)
                        }
                    }.show()
                    return@executeWithLoginCheck
                }
            }
            recordDispatcher.audioRecord(tempRecordType)
        }
    }

    /**
     * Picks the base slides by VIP state and may append the forever slide. A non-VIP user with
     * showForeverVip true gets three slides (VIP, invite, forever); a VIP user without it gets one
     * (invite). Calling with no argument drops the forever slide.
     */
    private fun refreshBanner(showForeverVip: Boolean = false) {
        val bannerUrls = ArrayList<HomeBannerEntity>()
        if (UserPrefs.isVip()) {
            bannerUrls.addAll(bannerUrlsVip)
        } else {
            bannerUrls.addAll(bannerUrlsNormal)
        }
        if (showForeverVip) {
            bannerUrls.add(bannerVipForeverImage)
        }
        val adapter = HomeBannerAdapter(bannerUrls)
        bindingOrNull?.banner?.setAdapter(adapter)
        // Taps are routed by clickType and not by position, so VIP slides open the VIP screen and
        // invite slides open the invite screen, both after the login check; any other type is
        // ignored.
        adapter.setOnBannerListener { data, position ->
            when (data.clickType) {
                HomeBannerClickTpe.VIP -> {
                    LoginActionInterceptor.executeWithLoginCheck(requireActivity()) {
                        VipActivity.open(requireActivity(), "banner")
                    }
                }

                HomeBannerClickTpe.INVITE -> {
                    LoginActionInterceptor.executeWithLoginCheck(requireActivity()) {
                        InviteActivity.open(requireActivity())
                    }
                }

                else -> {}
            }
        }
    }

    private fun setupViewPager() {
        bindingOrNull?.viewPager?.adapter = AudioHistoryPagerAdapter(childFragmentManager, tabTitles)
        // With the limit equal to the tab count (three), every history page stays alive instead of
        // being rebuilt when the user switches tabs.
        bindingOrNull?.viewPager?.offscreenPageLimit = tabTitles.size
        bindingOrNull?.tabLayout?.setViewPager(bindingOrNull?.viewPager, tabTitles)
        bindingOrNull?.viewPager?.currentItem = 0 // 设置初始显示"全部"标签
    }


    /**
     * 显示录制提示
     */
    private fun showInternalRecordTip() {
        // The tip dialog is shown unless the do-not-remind preference is set. Recording starts
        // only from its confirm action, so closing it any other way records nothing.
        val isNotRemind = PreferenceUtils.getBoolean(SP_Internal_Record_Not_Tip, false)
        if (isNotRemind) {
            startInternalRecord()
        } else {
            InternalRecordTipDialog(requireActivity()).apply {
                confirmClick = {
                    startInternalRecord()
                }
            }.show()
        }
    }

    /**
     * Internal recording uses the mobileRecorder mode and then goes through the same privacy and
     * login path as the other buttons.
     */
    private fun startInternalRecord() {
        tempRecordType = AudioRecordType.mobileRecorder
        performClickRecord()
    }

    /**
     * With CreationExtras.Empty, the view-model factories get no creation extras from this
     * fragment.
     */
    override val defaultViewModelCreationExtras: CreationExtras
        get() = CreationExtras.Empty

    override fun init() {
        // This registration is matched by the unregister in onDestroy, so events keep arriving
        // while the fragment exists, even without a view.
        EventBus.getDefault().register(this)
        recordDispatcher = RecordDispatcher(requireActivity(), asrViewModel)

        // The large and small buttons do the same thing; the small versions only take taps once
        // the app bar is fully collapsed.
        bindingOrNull?.realtimeView?.setOnSingleClickListener {
            tempRecordType = AudioRecordType.realtime
            performClickRecord()
        }

        bindingOrNull?.realtimeViewSmall?.setOnSingleClickListener {
            tempRecordType = AudioRecordType.realtime
            performClickRecord()
        }

        bindingOrNull?.importView?.setOnSingleClickListener {
            performClickImport()
        }

        bindingOrNull?.importViewSmall?.setOnSingleClickListener {
            performClickImport()
        }


        bindingOrNull?.itcMeeting?.setOnSingleClickListener {
            tempRecordType = AudioRecordType.meetingRecorderV2
            performClickRecord()
        }


        bindingOrNull?.toolviewInternal?.setOnSingleClickListener {
            showInternalRecordTip()
        }

        bindingOrNull?.toolviewQuick?.setOnSingleClickListener {
            QuickRecordActivity.open(requireActivity())
        }
        bindingOrNull?.toolviewTranslate?.setOnSingleClickListener {
            tempRecordType = AudioRecordType.simultaneous
            performClickRecord()
        }


        bindingOrNull?.toolviewClassroom?.setOnSingleClickListener {
            tempRecordType = AudioRecordType.classroomV2
            performClickRecord()
        }

        bindingOrNull?.itcEasyNote?.setOnSingleClickListener {
            TalkingDataAnalytics.onEvent(requireActivity(), "easy_note_click")
            LoginActionInterceptor.executeWithLoginCheck(requireActivity()) {
                val intent = Intent(requireContext(), EasyNoteActivity::class.java)
                PageRouter.startActivity(requireContext(), intent)
            }
        }


        bindingOrNull?.toolviewCaifang?.setOnSingleClickListener {
            tempRecordType = AudioRecordType.interviewRecorder
            performClickRecord()
        }


        bindingOrNull?.toolviewQuzheng?.setOnSingleClickListener {
            tempRecordType = AudioRecordType.evidenceRecorder
            performClickRecord()
        }


        bindingOrNull?.iconCheckIn?.setOnSingleClickListener {
            checkInGuidePop?.dismiss()
            LoginActionInterceptor.executeWithLoginCheck(requireActivity()) {
                CheckInActivity.open(requireActivity())
            }
        }

        bindingOrNull?.iconSearch?.setOnSingleClickListener {
            LoginActionInterceptor.executeWithLoginCheck(requireActivity()) {
                val intent = Intent(activity, AudioSearchActivity::class.java)
                PageRouter.startActivity(requireActivity(), intent)
            }
        }

        //监听应用栏偏移量
        bindingOrNull?.appBar?.addOnOffsetChangedListener { appBarLayout, i ->
            val totalScrollRange: Int = appBarLayout.getTotalScrollRange()
            val currentScroll: Int = Math.abs(i)
            // The fraction runs from 0 when the bar is expanded to 1 when it is collapsed. For a
            // range of 200 and an offset of -100, alpha is 0.5, so the compact bar and the banner
            // are both half visible.
            val alpha: Float = 1f * currentScroll / totalScrollRange
            bindingOrNull?.spin?.alpha = alpha
            bindingOrNull?.bannerContainer?.alpha = 1 - alpha
            // The small buttons take taps only at full collapse. At offset -199 of 200, alpha is
            // 0.995, so they stay off.
            if (bindingOrNull?.spin?.alpha?.equals(1f) == true) {
                bindingOrNull?.realtimeViewSmall?.isClickable = true
                bindingOrNull?.importViewSmall?.isClickable = true
            } else {
                bindingOrNull?.realtimeViewSmall?.isClickable = false
                bindingOrNull?.importViewSmall?.isClickable = false
            }
            // Even a small scroll closes the popups; 11 of 200 pixels gives 0.055, which already
            // passes the 0.05 threshold.
            if (alpha > 0.05) {
                importLinkPop?.dismiss()
                checkInGuidePop?.dismiss()
            }
        }

        setupViewPager()
        refreshBanner()
        handleForeverVip()

        // The 500 ms delay runs in the fragment's lifecycleScope, so it is cancelled if the
        // fragment is destroyed first. The check-in icon is nullable in the binding, so no popup
        // is shown when the icon is absent.
        lifecycleScope.launch {
            delay(500)
            bindingOrNull?.apply {
                iconCheckIn?.let {
                    // The preference defaults to true, so the popup shows until that key is set to
                    // false.
                    if (PreferenceUtils.getBoolean(SP_GUIDE_CHECKIN_POP_SHOW, true)) {
                        checkInGuidePop = CheckInGuidePop(requireActivity())
                        checkInGuidePop?.show(it)
                    }
                }

            }
        }
    }

    override fun loadData() {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here matches the register call in init; leaving it out would keep
        // delivering events to a destroyed fragment.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        when (event.event) {
            // The three events are handled the same way. A logged-in user is fetched again so VIP
            // state is current before the forever check; a logged-out user gets the base banner
            // without the forever slide.
            EVENT_LOGIN_SUCCESS, EVENT_LOGOUT_SUCCESS, EVENT_VIP_SUCCESS -> {
                if (UserPrefs.hasLogin()) {
                    //已经登录,查询用户最新信息
                    loginUserViewModel.getLoginUser { success, msg ->
                        if (success) {
                            handleForeverVip()
                        }
                    }
                } else {
                    //未登录
                    refreshBanner()
                }
            }

        }
    }

    @SuppressLint("NewApi")
    override fun onResume() {
        super.onResume()
    }

    /**
     * This is shared state between the click handlers and performRecord; every recording button
     * overwrites it before calling performClickRecord.
     */
    var tempRecordType = AudioRecordType.machineRecorder
    /**
     * Page analytics follow visibility, and hiding the fragment also closes any open popup so it
     * does not stay over another page.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            // 当Fragment可见时执行的操作
            TalkingDataAnalytics.onPageBegin(context, "App首页")
        } else {
            // 当Fragment不可见时执行的操作
            TalkingDataAnalytics.onPageEnd(context, "App首页")
            importLinkPop?.dismiss()
            checkInGuidePop?.dismiss()
        }
    }


    /**
     * Added after the base slides only when the forever offer is on; its VIP click type opens the
     * VIP screen.
     */
    val bannerVipForeverImage =
        HomeBannerEntity(HomeBannerClickTpe.VIP, "https://cdn.example/banner/home_banner_vip_forever.png")
    /**
     * VIP users see only the invite slide, while other users get both a VIP slide and an invite
     * slide.
     */
    var bannerUrlsVip = listOf(
        HomeBannerEntity(HomeBannerClickTpe.INVITE, "https://cdn.example/banner/home_banner_invite_vip.png"),
    )
    var bannerUrlsNormal = listOf(
        HomeBannerEntity(HomeBannerClickTpe.VIP, "https://cdn.example/banner/home_banner_not_vip_1.png"),
        HomeBannerEntity(HomeBannerClickTpe.INVITE, "https://cdn.example/banner/home_banner_invite_no_vip_1.png"),
    )

    override fun inflateViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentHomeBinding {
        // The container is not passed in, so the root view is inflated with no parent.
        return FragmentHomeBinding.inflate(inflater)
    }
}
