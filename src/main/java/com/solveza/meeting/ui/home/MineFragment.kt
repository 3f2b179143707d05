/*
 * Shows the user's profile and membership panels. renderUI switches between signed-in and
 * signed-out views using only the user cached in UserPrefs. refreshUserInfo then fetches the user
 * and VIP-rights data through two view models and redraws the subscription state, remaining time
 * and storage. That refresh runs on resume, whenever the fragment becomes visible, after a code
 * redemption and on EventBus account or VIP events. EventBus registration starts in loadData and
 * ends in onDestroy, so onMessageEvent only fires between those two calls.
 */
package com.solveza.meeting.ui.home

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.TextAppearanceSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.elreren.app.R
import com.elreren.app.databinding.FragmentMineBinding
import com.solveza.meeting.EVENT_DELETE_ACCOUNT_SUCCESS
import com.solveza.meeting.EVENT_LOGIN_SUCCESS
import com.solveza.meeting.EVENT_LOGOUT_SUCCESS
import com.solveza.meeting.EVENT_TOKEN_INVALID
import com.solveza.meeting.EVENT_VIP_SUCCESS
import com.solveza.meeting.MessageEvent
import com.solveza.meeting.SHOW_DELETE_ACCOUNT_BUTTON
import com.solveza.meeting.base.TCBaseFragment
import com.solveza.meeting.ext.GONE
import com.solveza.meeting.ext.VISIBLE
import com.solveza.meeting.ext.formatStorageSpace
import com.solveza.meeting.ext.image
import com.solveza.meeting.ext.millisecondFormatDuration
import com.solveza.meeting.ext.setOnSingleClickListener
import com.solveza.meeting.gotoLogin
import com.solveza.meeting.http.entity.SubscribeEnum
import com.solveza.meeting.http.entity.UserVipAiHjInterestsResp
import com.solveza.meeting.ui.login.LoginActionInterceptor
import com.solveza.meeting.ui.login.LoginUserViewModel
import com.solveza.meeting.ui.setting.AboutUsActivity
import com.solveza.meeting.ui.setting.AudioSettingActivity
import com.solveza.meeting.ui.setting.FeedbackActivity
import com.solveza.meeting.ui.setting.ProfileSettingActivity
import com.solveza.meeting.ui.vip.VipActivity
import com.solveza.meeting.ui.vip.VipViewModel
import com.solveza.meeting.utils.PageRouter
import com.solveza.meeting.utils.TalkingDataAnalytics
import com.solveza.meeting.utils.UserPrefs
import com.solveza.meeting.view.InputDialog
import com.tendcloud.tenddata.TalkingDataSDK
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MineFragment : TCBaseFragment<FragmentMineBinding>() {

    /**
     * Both view models are fragment-scoped; this one is passed to every login check and supplies
     * getLoginUser.
     */
    private val viewModel by viewModels<LoginUserViewModel>()
    private val vipViewModel by viewModels<VipViewModel>()


    /**
     * 滚动会员权益
     */
    private fun autoScrollRights() {
        // When renderVipRights has hidden the carousel, for example for NORMAL or EXPIRED
        // subscribers, no animation runs.
        if (viewBinding.layoutVipRights.root.visibility != View.VISIBLE) {
            return
        }
        // Runs in the fragment's lifecycleScope, so a pending delay is cancelled when the fragment
        // is destroyed. It moves to page 1 after 500 ms and back to page 0 after another 800 ms.
        lifecycleScope.launch {
            delay(500)
            viewBinding.layoutVipRights.viewPager.setCurrentItem(1, true)
            delay(800)
            viewBinding.layoutVipRights.viewPager.setCurrentItem(0, true)
        }
    }

    /**
     * Reads only the cached user and makes no request. The signed-in branch leaves the VIP panels
     * to renderVipRights and renderVipData, while the signed-out branch forces the rights carousel
     * to show.
     */
    private fun renderUI() {
        val userEntity = UserPrefs.getUser()
        if (UserPrefs.hasLogin()) {
            //已登录
            viewBinding.unLoginView.GONE()
            viewBinding.tvUserName.VISIBLE()
            // If hasLogin is true but no user is cached, the avatar and name keep whatever they
            // showed before.
            userEntity?.apply {
                viewBinding.iconAvatar.image(userEntity.avatarUrl)
                viewBinding.tvUserName.text = userEntity.nickname
            }
        } else {
            //未登录
            viewBinding.layoutVipState.root.GONE()
            viewBinding.layoutVipData.root.GONE()
            viewBinding.layoutVipRights.root.VISIBLE()

            viewBinding.unLoginView.VISIBLE()
            viewBinding.tvUserName.GONE()
            viewBinding.iconAvatar.setImageResource(R.drawable.avatar_default)
        }
    }

    /**
     * Each row renders "remaining/共total". Spaces are stripped from the total, so only the
     * remaining part can hold a space, and split(" ")[0] styles the text before that first space.
     * For example, "12 min/共60min" styles just "12". With no space at all, the whole string is
     * styled.
     */
    private fun renderVipData(userVipRightsResp: UserVipAiHjInterestsResp) {
        viewBinding.layoutVipData.root.VISIBLE()
        val totalTime = userVipRightsResp.remainingDuration.millisecondFormatDuration()
        val allTime = userVipRightsResp.duration.millisecondFormatDuration().replace(" ", "")
        val timeText = "${totalTime}/共${allTime}"

        val spanTimeStr = timeText.split(" ")[0]
        val spanTime = SpannableString(timeText)
        spanTime.setSpan(
            ForegroundColorSpan(Color.BLACK),
            0, spanTimeStr.length,
            SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spanTime.setSpan(
            TextAppearanceSpan(context, R.style.VipDataTextStyle),
            0, spanTimeStr.length,
            SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spanTime.setSpan(
            StyleSpan(Typeface.BOLD),
            0, spanTimeStr.length,
            SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        viewBinding.layoutVipData.tvRemainTime.text = spanTime
        // Multiplying before the integer division keeps whole percentages, so 30 of 120 gives 25.
        // A zero or negative total yields 0 instead of dividing by zero.
        val progressTime = if (userVipRightsResp.duration > 0) (userVipRightsResp.remainingDuration * 100 / userVipRightsResp.duration) else 0
        viewBinding.layoutVipData.progressBarTime.progress = progressTime.toInt()

        val totalSpace = userVipRightsResp.remainingSpace.formatStorageSpace()
        val allSpace = userVipRightsResp.space.formatStorageSpace().replace(" ", "")
        val spaceText = "${totalSpace}/共${allSpace}"
        val spanSpaceStr = spaceText.split(" ")[0]
        val spanSpace = SpannableString(spaceText)
        spanSpace.setSpan(
            ForegroundColorSpan(Color.BLACK),
            0,
            spanSpaceStr.length,
            SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // The storage row uses a fixed 16 dp size, with the second argument meaning dip units,
        // instead of the style used for the time row.
        spanSpace.setSpan(
            AbsoluteSizeSpan(16, true),
            0,
            spanSpaceStr.length,
            SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spanSpace.setSpan(
            StyleSpan(Typeface.BOLD),
            0,
            spanSpaceStr.length,
            SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        viewBinding.layoutVipData.tvRemainSpace.text = spanSpace
        // Same percentage rule as the time bar; for example, 512 remaining of 2048 gives 25.
        val progressSpace = if (userVipRightsResp.space > 0) userVipRightsResp.remainingSpace * 100 / userVipRightsResp.space else 0
        viewBinding.layoutVipData.progressBarSpace.progress = progressSpace.toInt()
    }

    /**
     * Chooses between the subscription-state panel and the rights carousel for a signed-in user.
     * With no cached user, both panels are hidden.
     */
    @SuppressLint("SetTextI18n")
    private fun renderVipRights() {
        val userEntity = UserPrefs.getUser()
        if (userEntity == null) {
            viewBinding.layoutVipState.root.GONE()
            viewBinding.layoutVipRights.root.GONE()
        } else {
            // A null end time becomes an empty string. Only the text before the first space is
            // kept, so a value shaped like "D T" shows as "D".
            val endTime = userEntity.subscribeEndTime.orEmpty().split(" ")[0]

            // NORMAL and EXPIRED both show the state panel, with different icons and suffixes. Any
            // other state, including null, shows the rights carousel and clears the end-time text.
            when (userEntity.subscribeState) {
                "NORMAL" -> {
                    viewBinding.layoutVipState.root.VISIBLE()
                    viewBinding.layoutVipRights.root.GONE()

                    viewBinding.layoutVipState.ivDiamond.setImageResource(R.drawable.mine_vip_state_diamond_y)
                    viewBinding.layoutVipState.ivSubscribe.setImageResource(R.drawable.mine_vip_state_xfhy)
                    viewBinding.layoutVipState.tvSubscribeEndTime.text = "$endTime 到期"
                }
                "EXPIRED" -> {
                    viewBinding.layoutVipState.root.VISIBLE()
                    viewBinding.layoutVipRights.root.GONE()

                    viewBinding.layoutVipState.ivDiamond.setImageResource(R.drawable.mine_vip_state_diamond_no)
                    viewBinding.layoutVipState.ivSubscribe.setImageResource(R.drawable.mine_vip_state_kthy)
                    viewBinding.layoutVipState.tvSubscribeEndTime.text = "$endTime 已到期"
                }
                else -> {
                    viewBinding.layoutVipState.root.GONE()
                    viewBinding.layoutVipRights.root.VISIBLE()
                    viewBinding.layoutVipState.tvSubscribeEndTime.text = ""
                }
            }

            // Several subscribe values collapse into one label per period, and any unmatched value
            // falls back to "会员". The label is set even when the state panel is hidden.
            val nameText = when (userEntity.subscribe) {
                SubscribeEnum.YEAR.value, SubscribeEnum.YEAR1.value -> {
                    SubscribeEnum.YEAR.desc
                }
                SubscribeEnum.MONTH.value, SubscribeEnum.MONTH1.value -> {
                    SubscribeEnum.MONTH.desc
                }
                SubscribeEnum.WEEK.value, SubscribeEnum.WEEK1.value, SubscribeEnum.WEEK2.value-> {
                    SubscribeEnum.WEEK.desc
                }
                else -> "会员"
            }
            viewBinding.layoutVipState.tvSubscribeName.text = nameText
        }
    }

    /**
     * Settings and About open directly. Feedback, code exchange and both VIP panels are wrapped in
     * executeWithLoginCheck with the login view model.
     */
    override fun init() {
        viewBinding.settingSet.setOnSingleClickListener {
            Intent(requireActivity(), AudioSettingActivity::class.java).apply {
                PageRouter.startActivity(requireActivity(), this)
            }
        }

        viewBinding.settingAbout.setOnSingleClickListener {
            Intent(requireActivity(), AboutUsActivity::class.java).apply {
                PageRouter.startActivity(requireActivity(), this)
            }
        }

        viewBinding.settingFeedback.setOnSingleClickListener {
            LoginActionInterceptor.executeWithLoginCheck(
                activity = requireActivity(),
                viewModel = viewModel,
                action = {
                    Intent(requireActivity(), FeedbackActivity::class.java).apply {
                        PageRouter.startActivity(requireActivity(), this)
                    }
                }
            )
        }

        viewBinding.userView.setOnSingleClickListener {
            performClickUser()
        }

        viewBinding.settingVipExchange.setOnSingleClickListener {
            LoginActionInterceptor.executeWithLoginCheck(
                activity = requireActivity(),
                viewModel = viewModel,
                action = {
                    showVipExchangeDialog()
                }
            )
        }

        val vipRightAdapter = MineVipRightPagerAdapter(requireContext())
        viewBinding.layoutVipRights.viewPager.adapter = vipRightAdapter
        // The count of 2 matches the pages autoScrollRights moves between (0 and 1). The page
        // listener below keeps the highlighted dot in step with swipes.
        viewBinding.layoutVipRights.indicator.setIndicatorCount(2)
        viewBinding.layoutVipRights.indicator.setSelectedPosition(0)
        viewBinding.layoutVipRights.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                viewBinding.layoutVipRights.indicator.setSelectedPosition(position)
            }
        })

        // The two VIP panels pass different source labels to VipActivity, so the entry point can
        // be told apart.
        viewBinding.layoutVipRights.root.setOnSingleClickListener {
            LoginActionInterceptor.executeWithLoginCheck(
                activity = requireActivity(),
                viewModel = viewModel,
                action = {
                    VipActivity.open(requireActivity(), "我的页面-会员权益")
                }
            )
        }

        viewBinding.layoutVipState.root.setOnSingleClickListener {
            LoginActionInterceptor.executeWithLoginCheck(
                activity = requireActivity(),
                viewModel = viewModel,
                action = {
                    VipActivity.open(requireActivity(), "我的页面-会员续费")
                }
            )
        }
    }

    private fun performClickUser() {
        if (UserPrefs.hasLogin()) {
            // The global flag is set to false before opening the profile screen, so that screen
            // sees it cleared when reached from here.
            SHOW_DELETE_ACCOUNT_BUTTON = false
            ProfileSettingActivity.open(requireContext())
        } else {
            gotoLogin(requireActivity(), viewModel)
        }
    }

    /**
     * Does nothing when signed out. The two requests are independent: each redraws only its own
     * panels, and only on success, so a failed call leaves the previous content in place.
     */
    fun refreshUserInfo() {
        if (UserPrefs.hasLogin()) {
            viewModel.getLoginUser { success ->
                if (success) {
                    renderUI()
                    renderVipRights()
                }
            }
            vipViewModel.getUserVipRightsDetail { success, userVipRightsResp ->
                if (success) {
                    renderVipData(userVipRightsResp)
                }
            }
        }
    }

    /**
     * 邀请码兑换弹窗
     */
    fun showVipExchangeDialog() {
        // The analytics event is recorded each time the dialog opens, whether or not a code is
        // submitted.
        TalkingDataAnalytics.onEvent(requireContext(), "vip_code_click")
        InputDialog(requireActivity())
            .setTitle("邀请码兑换")
            .setHintText("请输入你的邀请码")
            .setMaxLength(50)
            .setConfirmButton("确定") { dialog, text ->
                dialog.dismiss()

                showLoading()
                // The callback dismisses the loading indicator and refreshes user info without
                // inspecting any result.
                vipViewModel.memberRedeem(text) {
                    dismissLoading()
                    refreshUserInfo()
                }
            }
            .show()
    }

    override fun inflateViewBinding(inflater: LayoutInflater, container: ViewGroup?) = FragmentMineBinding.inflate(inflater)
    override fun loadData() {
        // Registration here pairs with the unregister call in onDestroy.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }


    /**
     * Delivered on the main thread, where the view updates happen. renderUI first applies the
     * cached login state right away, for example the signed-out view after a logout.
     * refreshUserInfo then fetches only if still signed in.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        when (event.event) {
            EVENT_TOKEN_INVALID,
            EVENT_DELETE_ACCOUNT_SUCCESS,
            EVENT_LOGOUT_SUCCESS,
            EVENT_LOGIN_SUCCESS,
            EVENT_VIP_SUCCESS -> {
                renderUI()
                refreshUserInfo()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // isViewCreated keeps the refresh from touching the binding before the view exists on the
        // first resume.
        if (isViewCreated) {
            refreshUserInfo()
        }
    }

    /**
     * Called by the pager hosting this fragment when it gains or loses visibility. The onPageBegin
     * and onPageEnd calls for "我的页面" bracket each visible period for TalkingData page timing.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if(isVisibleToUser){
            // This runs before renderUI, so the visibility check inside autoScrollRights sees the
            // carousel state left by the previous render.
            autoScrollRights()
            renderUI()
            refreshUserInfo()
            TalkingDataSDK.onPageBegin(context,"我的页面")
        }else{
            TalkingDataSDK.onPageEnd(context,"我的页面")
        }
    }
}
