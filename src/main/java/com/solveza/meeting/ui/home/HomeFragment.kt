/*
 * Builds the home screen: a collapsing header whose shortcut buttons start different AsrRecordType
 * recordings or open the import, document list and search screens, with a tabbed pager of audio
 * records below it. Record and import clicks pass through the same chain: a permission request
 * when needed, then LoginActionInterceptor's login check, then RecordDispatcher or PageRouter. The
 * record kind travels through the shared field tempRecordType, which each click handler sets just
 * before calling performClickRecord. The banner image and its click action depend on
 * UserPrefs.isVip() and are refreshed on resume and on login or logout events from EventBus, while
 * two badge labels fade in and out in turn in a self-rescheduling loop.
 */
package com.solveza.meeting.ui.home

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.viewModels
import androidx.lifecycle.viewmodel.CreationExtras

import com.elreren.app.PermissionHelper
import com.elreren.app.databinding.FragmentHomeBinding
import com.solveza.meeting.EVENT_LOGIN_SUCCESS
import com.solveza.meeting.EVENT_LOGOUT_SUCCESS
import com.solveza.meeting.MessageEvent
import com.solveza.meeting.base.TCBaseFragment
import com.solveza.meeting.ext.image
import com.solveza.meeting.ext.setOnSingleClickListener
import com.solveza.meeting.ui.audio.AsrRecordType
import com.solveza.meeting.ui.audio.AudioAsrViewModel
import com.solveza.meeting.ui.doc.DocListActivity
import com.solveza.meeting.ui.import_.ImportV2Activity
import com.solveza.meeting.ui.login.LoginActionInterceptor
import com.solveza.meeting.ui.login.LoginUserViewModel
import com.solveza.meeting.ui.record.AudioRecordPagerAdapter
import com.solveza.meeting.ui.search.AudioSearchActivity
import com.solveza.meeting.ui.vip.VipActivity
import com.solveza.meeting.utils.PageRouter
import com.solveza.meeting.utils.UserPrefs
import com.solveza.meeting.utils.VibrationUtils
import com.solveza.meeting.view.Toasty
import com.tendcloud.tenddata.TalkingDataSDK

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeFragment : TCBaseFragment<FragmentHomeBinding>() {
    private val asrViewModel by viewModels<AudioAsrViewModel>()
    private val loginUserViewModel by viewModels<LoginUserViewModel>()
    private val tabTitles = arrayOf("全部", "录制", "导入")
    /**
     * Assigned in init; reading it earlier throws UninitializedPropertyAccessException, so no
     * record click may run before init.
     */
    lateinit var recordDispatcher: RecordDispatcher
    /**
     * Read only when the login-check callback finally runs, which can be after a permission
     * dialog, so the value current at that moment is the one dispatched.
     */
    var tempRecordType: AsrRecordType = AsrRecordType.machineRecorder
    override fun inflateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentHomeBinding {
        return FragmentHomeBinding.inflate(inflater)
    }


    override fun init() {
        // register event
        EventBus.getDefault().register(this)
        // Created before any listener is attached, so every path into performClickRecord finds it
        // ready.
        recordDispatcher = RecordDispatcher(requireActivity(), asrViewModel)
        viewBinding.realtimeView.setOnSingleClickListener {
            tempRecordType = AsrRecordType.realtime
            performClickRecord()
        }
        viewBinding.realtimeViewSmall.setOnSingleClickListener {
            tempRecordType = AsrRecordType.realtime
            performClickRecord()
        }
        viewBinding.importView.setOnSingleClickListener {
            performClickImport()
        }
        viewBinding.importViewSmall.setOnSingleClickListener {
            performClickImport()
        }
        viewBinding.toolviewLuyinji.setOnSingleClickListener {
            tempRecordType = AsrRecordType.machineRecorder
            performClickRecord()
        }
        viewBinding.toolviewHuiyiluyin.setOnSingleClickListener {
            tempRecordType = AsrRecordType.meetingRecorder
            performClickRecord()
        }
        viewBinding.toolviewNeibu.setOnSingleClickListener {
            Toasty.show("功能开发中，请保持期待")
        }
        viewBinding.toolviewFanyi.setOnSingleClickListener {
            Toasty.show("功能开发中，请保持期待")
        }
        viewBinding.toolviewDanren.setOnSingleClickListener {
            tempRecordType = AsrRecordType.single
            performClickRecord()
        }
        viewBinding.toolviewHuiyijiyao.setOnSingleClickListener {
            LoginActionInterceptor.executeWithLoginCheck(requireActivity(), loginUserViewModel) {
                val intent = Intent(requireContext(), DocListActivity::class.java)
                PageRouter.startActivity(requireContext(), intent)
            }
        }
        viewBinding.toolviewCaifang.setOnSingleClickListener {
            tempRecordType = AsrRecordType.interviewRecorder
            performClickRecord()
        }
        viewBinding.toolviewQuzheng.setOnSingleClickListener {
            tempRecordType = AsrRecordType.evidenceRecorder
            performClickRecord()
        }
        viewBinding.iconSearch.setOnSingleClickListener {
            LoginActionInterceptor.executeWithLoginCheck(requireActivity(), loginUserViewModel) {
                val intent = Intent(activity, AudioSearchActivity::class.java)
                PageRouter.startActivity(requireActivity(), intent)
            }
        }
        viewBinding.appBar.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            val percent = kotlin.math.abs(verticalOffset) * 1f / appBarLayout.totalScrollRange
            viewBinding.spin.alpha = percent
            viewBinding.banner.alpha = 1 - percent
            // Alpha reaches exactly 1f only when the header is fully collapsed (offset equal to
            // -totalScrollRange); at every other position the small buttons ignore taps.
            if (viewBinding.spin.alpha == 1f) {
                viewBinding.realtimeViewSmall.isClickable = true
                viewBinding.importViewSmall.isClickable = true
            } else {
                viewBinding.realtimeViewSmall.isClickable = false
                viewBinding.importViewSmall.isClickable = false
            }
        }
        setUpToolBadgesAnim()
        setupViewPager()
        // 根据vip状态刷新banner
        refreshBanner()
    }

    override fun loadData() {

    }

    // ViewModel创建时使用空的CreationExtras
    override fun getDefaultViewModelCreationExtras(): CreationExtras {
        // With no keys supplied, the factories behind the two viewModels() delegates get no
        // default extras from this fragment.
        return CreationExtras.Empty
    }


    override fun onDestroy() {
        // Unregisters here to match the registration in init, and sets the pause flag so the badge
        // loop ends at its next delayed hide.
        super.onDestroy()
        // unregister event
        EventBus.getDefault().unregister(this)
        // pause toolview badges anim
        pauseToolBadgeAnim()
    }

    /**
     * 接收eventBus传来的消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        // Only login and logout events are acted on; any other MessageEvent is ignored, and both
        // refresh the banner because VIP state can change with the account.
        when (event.event) {
            EVENT_LOGOUT_SUCCESS, EVENT_LOGIN_SUCCESS -> {
                // 刷新banner
                refreshBanner()
            }
        }
    }


    override fun onResume() {
        super.onResume()
        refreshBanner()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        // Reports page start and end to the analytics SDK under a fixed page name as the
        // fragment's visibility hint flips.
        if (isVisibleToUser){
            TalkingDataSDK.onPageBegin(context, "App首页")
        }else{
            TalkingDataSDK.onPageEnd(context, "App首页")
        }

    }

    private fun pauseToolBadgeAnim() {
        // Cancelling stops running fades, but a hide already posted with postDelayed still fires;
        // the flag makes that callback return before it schedules the next badge.
        toolBadgeAnimPaused = true
        toolBadgeViews.forEach {
            it.animate().cancel()
        }
    }

    /**
     * List order is display order; showNextToolBadge indexes into it and wraps over its size.
     */
    private val toolBadgeViews: List<TextView> by lazy {
        listOf(
            viewBinding.tagLuyinji,
            viewBinding.tagDanren
        )
    }

    private fun performClickImport() {
        // Local helper so the granted path and the permission callback run identical code.
        fun performClick() {
            LoginActionInterceptor.executeWithLoginCheck(requireActivity(), loginUserViewModel) {
                val intent = Intent(requireActivity(), ImportV2Activity::class.java)
                PageRouter.startActivity(requireActivity(), intent)
            }
        }
        val hasPermission = hasPermission()
        if (hasPermission) {
            performClick()
        } else {
            // The import screen opens only if PermissionHelper invokes this callback; otherwise
            // the click does nothing.
            PermissionHelper.request(requireActivity()) {
                performClick()
            }
        }
    }

    fun performClickRecord() {
        fun performClick() {
            // Vibration fires before the login check, so the user feels the tap even when login is
            // then required.
            VibrationUtils.vibrate(requireContext())
            LoginActionInterceptor.executeWithLoginCheck(requireActivity(), loginUserViewModel){
                recordDispatcher.audioRecord(tempRecordType)
            }
        }

        val hasPermission = hasPermission()
        if (hasPermission) {
            performClick()
        } else {
            PermissionHelper.request(requireActivity()) {
                performClick()
            }
        }
    }

    /**
     * 根据VIP状态刷新banner
     */
    private fun refreshBanner() {
        val bannerImage = viewBinding.bannerImage
        // Called from init, onResume and login/logout events, so the image and click action follow
        // the latest VIP state each time.
        if (UserPrefs.isVip()) {
            // vip用户，banner使用vip banner
            bannerImage.image("https://static.example/home_banner_vip.png")
            // banner重新绑定点击事件，点击banner直接实时转写
            bannerImage.setOnSingleClickListener {
                LoginActionInterceptor.executeWithLoginCheck(requireActivity(), loginUserViewModel) {
                    // performClickRecord adds its own permission step and a second login check
                    // around the dispatch.
                    tempRecordType = AsrRecordType.realtime
                    performClickRecord()
                }

            }
        } else {
            // 非vip用户，banner使用非vip banner
            bannerImage.image("https://static.example/home_banner_not_vip.png")
            // banner绑定点击事件，点击banner打开vipActivity
            bannerImage.setOnSingleClickListener {
                LoginActionInterceptor.executeWithLoginCheck(requireActivity(), loginUserViewModel) {
                    VipActivity.open(requireActivity(),"banner")
                }

            }
        }
    }

    /**
     * One badge cycle lasts 350 ms fade-in, 2500 ms shown, 350 ms fade-out, about 3.2 s, before
     * the next badge starts.
     */
    private val toolBadgeAnimDuration = 350L
    private val toolBadgeShowDuration = 2500L
    /**
     * Index of the badge currently shown, always kept within 0 until toolBadgeViews.size.
     */
    private var toolBadgeCurrentIndex = 0
    private var toolBadgeAnimPaused = false
    private fun setUpToolBadgesAnim() {
        toolBadgeViews.forEach {
            // Every badge starts invisible and removed from layout, so the loop's first fade-in
            // begins from alpha 0.
            it.alpha = 0f
            it.visibility = View.GONE
        }
        showNextToolBadge()
    }


    private fun setupViewPager() {
        viewBinding.viewPager.adapter =
            AudioRecordPagerAdapter(childFragmentManager, tabTitles)
        // The limit equals the tab count, 3, so all record pages stay alive when switching tabs.
        viewBinding.viewPager.offscreenPageLimit = tabTitles.size
        viewBinding.tabLayout.setViewPager(viewBinding.viewPager, tabTitles)
        viewBinding.viewPager.currentItem = 0
    }

    private fun showNextToolBadge() {
        // Each call schedules the next through animation end actions, forming an endless loop
        // rather than recursion on the stack.
        val targetView = toolBadgeViews[toolBadgeCurrentIndex]
        targetView
            .animate()
            .alpha(1f)
            .setDuration(toolBadgeAnimDuration)
            .withStartAction {
                // 开始执行animate时，立即设置可见性为显示
                targetView.visibility = View.VISIBLE
            }
            .withEndAction {
                // 显示2.5s延迟后隐藏
                targetView.postDelayed({
                    // Checked after the 2.5 s wait so a badge visible at destroy time stays as it
                    // is and no further animation starts.
                    if (toolBadgeAnimPaused) return@postDelayed
                    targetView.animate().alpha(0f)
                        .setDuration(toolBadgeAnimDuration)
                        .withEndAction {

                            // Advances and wraps, e.g. with two badges index 1 becomes 2, then 2 %
                            // 2 gives 0, back to the first badge.
                            toolBadgeCurrentIndex++
                            toolBadgeCurrentIndex %= toolBadgeViews.size
                            // 显示下一个
                            showNextToolBadge()
                        }
                        .start()
                }, toolBadgeShowDuration)
            }
            .start()

    }


}
