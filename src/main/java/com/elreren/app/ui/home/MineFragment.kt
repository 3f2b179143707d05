/*
 * Shows the "mine" tab: the login state, the cached user's avatar, nickname and UID, the VIP
 * subscription state, the remaining duration and space quotas, and a list of setting entries that
 * open other screens. refreshUserInfo asks LoginUserViewModel for the user, and on success
 * renderUI and renderVipRights redraw from UserPrefs. It also asks VipViewModel for the quota
 * detail, which goes to renderVipData. Refreshes run when the tab becomes visible, on resume while
 * visible, and on login, logout, token or VIP MessageEvents. loadData registers with EventBus and
 * onDestroy unregisters. Every view access goes through bindingOrNull, so callbacks that arrive
 * without a view change nothing.
 */
package com.elreren.app.ui.home

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.TextAppearanceSpan
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.viewpager.widget.ViewPager

import com.elreren.app.EVENT_DELETE_ACCOUNT_SUCCESS
import com.elreren.app.EVENT_LOGIN_SUCCESS
import com.elreren.app.EVENT_LOGOUT_SUCCESS
import com.elreren.app.EVENT_TOKEN_INVALID
import com.elreren.app.EVENT_VIP_SUCCESS
import com.elreren.app.MessageEvent
import com.elreren.app.R
import com.elreren.app.SHOW_DELETE_ACCOUNT_BUTTON
import com.elreren.app.base.TCBaseFragment
import com.elreren.app.copyTextToClipboard
import com.elreren.app.databinding.FragmentMineBinding
import com.elreren.app.envConfig
import com.elreren.app.ext.image
import com.elreren.app.ext.formatStorageSpace
import com.elreren.app.ext.millisecondFormatDuration
import com.elreren.app.ext.setOnSingleClickListener
import com.elreren.app.ext.GONE
import com.elreren.app.ext.VISIBLE
import com.elreren.app.http.entity.UserVipAiHjInterestsResp
import com.elreren.app.openAppInAppStore
import com.elreren.app.ui.debug.DebugActivity
import com.elreren.app.ui.login.LoginActionInterceptor
import com.elreren.app.ui.login.LoginUserViewModel
import com.elreren.app.ui.setting.AboutUsActivity
import com.elreren.app.ui.setting.AudioSettingActivity
import com.elreren.app.ui.setting.ContactActivity
import com.elreren.app.ui.setting.ProfileSettingActivity
import com.elreren.app.ui.setting.QuickRecordActivity
import com.elreren.app.ui.setting.RoastActivity
import com.elreren.app.ui.invite.InviteActivity
import com.elreren.app.ui.timespace.TimeSpaceBuyActivity
import com.elreren.app.ui.timespace.TimeSpaceType
import com.elreren.app.ui.vip.VipActivity
import com.elreren.app.ui.vip.VipViewModel
import com.elreren.app.ui.vip.vipmananger.VipManagerActivity
import com.elreren.app.utils.PageRouter
import com.elreren.app.utils.PreferenceUtils
import com.elreren.app.utils.SP_GUIDE_INVITE_POP
import com.elreren.app.utils.TalkingDataAnalytics
import com.elreren.app.utils.UserPrefs
import com.elreren.app.view.CustomDialog
import com.elreren.app.view.Toasty

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MineFragment : TCBaseFragment<FragmentMineBinding>() {
    /**
     * ViewModels created through viewModels() get no creation extras, so their factory receives
     * neither the fragment's arguments nor the application through extras.
     */
    override val defaultViewModelCreationExtras: CreationExtras
        get() = CreationExtras.Empty

    private fun autoScrollRights() {
    }

    /**
     * viewModels() scopes both instances to this fragment, so they are not shared with the host
     * activity.
     */
    private val viewModel: LoginUserViewModel by viewModels()
    private val vipViewModel: VipViewModel by viewModels()

    private fun debugSetting() {
        // The debug entry gets a click listener only in QA configurations; otherwise tapping
        // debugView does nothing.
        if (!envConfig.qa) return
        bindingOrNull?.debugView?.setOnSingleClickListener {
            DebugActivity.open(requireActivity())
        }
    }

    /**
     * A logged-in user goes to profile settings with the shared SHOW_DELETE_ACCOUNT_BUTTON flag
     * set to false. Otherwise the login check runs with an empty action, only to start the login
     * flow.
     */
    private fun performClickUser() {
        if (UserPrefs.hasLogin()) {
            SHOW_DELETE_ACCOUNT_BUTTON = false
            ProfileSettingActivity.open(requireContext())
        } else {
            LoginActionInterceptor.executeWithLoginCheck(requireActivity()) {
                // 回调方法内部不需要执行任何业务
            }
        }
    }

    /**
     * The two requests are independent, and their callbacks may arrive in either order. The guide
     * is shown after a successful user fetch, or right away when logged out. If the user fetch
     * fails, neither the guide nor the user views are redrawn.
     */
    private fun refreshUserInfo() {
        if (UserPrefs.hasLogin()) {
            viewModel.getLoginUser { success, _ ->
                if (success) {
                    renderUI()
                    renderVipRights()
                    showGuide()
                }
            }
            // Quota data is drawn only on success. A failed request leaves layoutVipData in its
            // previous visibility and text.
            vipViewModel.getUserVipRightsDetail { success, entity ->
                if (success) {
                    renderVipData(entity)
                }
            }
        } else {
            showGuide()
        }
    }

    /**
     * Reads the user cached in UserPrefs, not the ViewModel result, so it can run before any
     * network call. Logged in, it leaves layoutVipData untouched, because only renderVipData makes
     * it visible. Logged out, it hides both VIP cards and shows the rights carousel instead.
     */
    @SuppressLint("SetTextI18n")
    private fun renderUI() {
        val userEntity = UserPrefs.getUser()
        val isLogin = UserPrefs.hasLogin()
        if (isLogin) {
            bindingOrNull?.unLoginView?.GONE()
            bindingOrNull?.loggedInView?.VISIBLE()
            bindingOrNull?.editView?.VISIBLE()
            bindingOrNull?.tvUserName?.VISIBLE()
            userEntity?.let {
                bindingOrNull?.iconAvatar?.image(it.avatarUrl)
                bindingOrNull?.tvUserName?.text = it.nickname
                bindingOrNull?.itcUid?.text = "UID: ${it.userId}"
            }
            renderVipRights()
        } else {
            bindingOrNull?.layoutVipState?.root?.GONE()
            bindingOrNull?.layoutVipData?.root?.GONE()
            bindingOrNull?.layoutVipRights?.root?.VISIBLE()
            bindingOrNull?.unLoginView?.VISIBLE()
            bindingOrNull?.loggedInView?.GONE()
            bindingOrNull?.editView?.GONE()
            bindingOrNull?.iconAvatar?.setImageResource(R.drawable.avatar_default)
            // 游客逻辑
        }
    }

    /**
     * Builds "remaining/共total" for duration and space. Spaces are removed from the total, so the
     * first space can only come from the remaining part. Only the text before that space is
     * styled. For example, a remaining part "3 X" and a total "9 X" give "3 X/共9X", and the spans
     * cover just "3". With no space, the whole string is styled.
     */
    private fun renderVipData(entity: UserVipAiHjInterestsResp) {
        bindingOrNull?.layoutVipData?.root?.VISIBLE()
        // 时长
        val durationStr = entity.remainingDuration.millisecondFormatDuration() + "/共" + entity.duration.millisecondFormatDuration().replace(" ", "")
        val durationUnit = durationStr.split(" ")[0]
        val durationStyledString = SpannableString(durationStr)
        durationStyledString.setSpan(ForegroundColorSpan(Color.BLACK), 0, durationUnit.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        durationStyledString.setSpan(TextAppearanceSpan(context, R.style.VipDataTextStyle), 0, durationUnit.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        durationStyledString.setSpan(StyleSpan(Typeface.BOLD), 0, durationUnit.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        bindingOrNull?.layoutVipData?.tvRemainTime?.text = durationStyledString
        // Integer percentage: remaining 30 of total 120 gives 30*100/120 = 25. A total of 0 gives
        // 0 instead of dividing by zero. ProgressBar clamps any value above its max.
        val durationProgress = if (entity.duration > 0) entity.remainingDuration * 100 / entity.duration else 0L
        bindingOrNull?.layoutVipData?.progressBarTime?.progress = durationProgress.toInt()
        // 空间
        val spaceStr = entity.remainingSpace.formatStorageSpace() + "/共" + entity.space.formatStorageSpace().replace(" ", "")
        val spaceUnit = spaceStr.split(" ")[0]
        val spaceStyledString = SpannableString(spaceStr)
        spaceStyledString.setSpan(ForegroundColorSpan(Color.BLACK), 0, spaceUnit.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The space figure is sized at 16 dp here, while the duration figure takes its size from
        // the VipDataTextStyle appearance.
        spaceStyledString.setSpan(AbsoluteSizeSpan(16, true), 0, spaceUnit.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spaceStyledString.setSpan(StyleSpan(Typeface.BOLD), 0, spaceUnit.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        bindingOrNull?.layoutVipData?.tvRemainSpace?.text = spaceStyledString
        val spaceProgress = if (entity.space > 0) entity.remainingSpace * 100 / entity.space else 0L
        bindingOrNull?.layoutVipData?.progressBarSpace?.progress = spaceProgress.toInt()
    }

    /**
     * Only "NORMAL" and "EXPIRED" show the state card; any other value, including null, shows the
     * rights carousel. The date is the text before the first space of subscribeEndTime, and a null
     * end time gives an empty date. With no cached user, both cards are hidden.
     */
    @SuppressLint("SetTextI18n")
    private fun renderVipRights() {
        UserPrefs.getUser()?.let { user ->
            val endTime = user.subscribeEndTime ?: ""
            val endDate = endTime.split(" ")[0]
            val subscribeState = user.subscribeState
            if (subscribeState == "NORMAL") { // 有效
                bindingOrNull?.layoutVipState?.root?.VISIBLE()
                bindingOrNull?.layoutVipRights?.root?.GONE()
                bindingOrNull?.layoutVipState?.ivDiamond?.setImageResource(R.drawable.mine_vip_state_diamond_y)
                bindingOrNull?.layoutVipState?.tvSubscribeEndTime?.text = "有效期至 $endDate"
            } else if (subscribeState == "EXPIRED") { // 到期
                bindingOrNull?.layoutVipState?.root?.VISIBLE()
                bindingOrNull?.layoutVipRights?.root?.GONE()
                bindingOrNull?.layoutVipState?.ivDiamond?.setImageResource(R.drawable.mine_vip_state_diamond_no)
                bindingOrNull?.layoutVipState?.tvSubscribeEndTime?.text = "$endDate 已到期"
            } else { // 未开通
                bindingOrNull?.layoutVipState?.root?.GONE()
                bindingOrNull?.layoutVipRights?.root?.VISIBLE()
                bindingOrNull?.layoutVipState?.tvSubscribeEndTime?.text = ""
            }
        } ?: run {
            bindingOrNull?.layoutVipState?.root?.GONE()
            bindingOrNull?.layoutVipRights?.root?.GONE()
        }
    }

    /**
     * Waits 200 ms so the anchor view can be laid out, then shows the invite popup at most once.
     * The preference is written before show, and the check and write run without suspending
     * between them. So when several launched guides resume on the main thread, only the first one
     * sees false.
     */
    private fun showGuide() {
        lifecycleScope.launch {
            delay(200)
            // If the view is gone after the delay, nothing is shown and the preference stays
            // unset, so a later call can still show the popup.
            bindingOrNull?.settingInvite?.let {
                if (!PreferenceUtils.getBoolean(SP_GUIDE_INVITE_POP)) {
                    PreferenceUtils.putBoolean(SP_GUIDE_INVITE_POP, true)
                    val pop = InviteGuidePop(requireContext())
                    pop.setInviteViewClick {
                        LoginActionInterceptor.executeWithLoginCheck(requireActivity()) {
                            InviteActivity.open(requireActivity())
                        }
                    }
                    pop.show(it)
                }
            }
        }
    }

    /**
     * Click listeners are attached once here. Most entries that need an account wrap their
     * navigation in LoginActionInterceptor, but audio settings, about, quick record, quota
     * purchase and VIP management open directly.
     */
    override fun init() {
        debugSetting()
        // 背景
        bindingOrNull?.ivBanner?.image("https://cdn.example/app/mine_banner.png")
        // 音频设置
        bindingOrNull?.settingSet?.setOnSingleClickListener {
            PageRouter.startActivity(requireActivity(), Intent(requireActivity(), AudioSettingActivity::class.java))
        }
        // 关于我们
        bindingOrNull?.settingAbout?.setOnSingleClickListener {
            PageRouter.startActivity(requireActivity(), Intent(requireActivity(), AboutUsActivity::class.java))
        }
        // 用户头像
        bindingOrNull?.userView?.setOnSingleClickListener {
            performClickUser()
        }
        // 我的邀请
        bindingOrNull?.settingInvite?.setOnSingleClickListener {
            LoginActionInterceptor.executeWithLoginCheck(requireActivity()) {
                InviteActivity.open(requireActivity())
            }
        }
        // 吐槽反馈
        bindingOrNull?.settingRepo?.setOnSingleClickListener {
            LoginActionInterceptor.executeWithLoginCheck(requireActivity()) {
                RoastActivity.open(requireActivity())
            }
        }
        // 快速记录
        bindingOrNull?.settingQuick?.setOnSingleClickListener {
            QuickRecordActivity.open(requireActivity())
        }
        // 联系我们
        bindingOrNull?.settingContact?.setOnSingleClickListener {
            LoginActionInterceptor.executeWithLoginCheck(requireActivity()) {
                ContactActivity.open(requireActivity())
            }
        }
        // 复制UID
        bindingOrNull?.itcUid?.setOnSingleClickListener {
            // Copies the label exactly as rendered, "UID: " prefix included, or an empty string
            // when the view is gone.
            copyTextToClipboard(requireActivity(), bindingOrNull?.itcUid?.text ?: "")
            Toasty.show("已复制到粘贴板")
        }
        // 给我们评分
        bindingOrNull?.settingRate?.setOnSingleClickListener {
            // The cancel button opens the roast screen directly, while the settingRepo entry opens
            // it through the login check.
            CustomDialog(requireActivity())
                .showTopIcon(R.drawable.dialog_icon_rate)
                .showCloseIcon()
                .setDialogTitle("给我们评分")
                .setDialogMessage("喜欢我，就请动动小手给我个好评吧！我会继续努力做得更好")
                .setCancelButton("我要吐槽") {
                    it.dismiss()
                    // 跳转到吐槽页面
                    RoastActivity.open(requireActivity())
                }
                .setConfirmButton("喜欢，给好评") {
                    it.dismiss()
                    // 跳转到应用商店
                    openAppInAppStore(requireActivity())
                }
                .show()
        }

        // The adapter's click callback opens the VIP screen after the login check. The second
        // argument tags which entry point the user came from.
        bindingOrNull?.layoutVipRights?.viewPager?.adapter = MineVipRightPagerAdapter(requireContext()) {
            // 点击去开通
            LoginActionInterceptor.executeWithLoginCheck(requireActivity()) {
                VipActivity.open(requireActivity(), "我的页面-会员权益区域")
            }
        }
        // The indicator is fixed at two dots and starts on the first. onPageSelected below keeps
        // it in step with the pager.
        bindingOrNull?.layoutVipRights?.indicator?.setIndicatorCount(2)
        bindingOrNull?.layoutVipRights?.indicator?.setSelectedPosition(0)
        bindingOrNull?.layoutVipRights?.viewPager?.addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                bindingOrNull?.layoutVipRights?.indicator?.setSelectedPosition(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        // 点击开通会员
        bindingOrNull?.layoutVipRights?.root?.setOnSingleClickListener {
            LoginActionInterceptor.executeWithLoginCheck(requireActivity()) {
                VipActivity.open(requireActivity(), "我的页面-会员权益")
            }
        }
        // 点击续费会员
        bindingOrNull?.layoutVipState?.root?.setOnSingleClickListener {
            LoginActionInterceptor.executeWithLoginCheck(requireActivity()) {
                VipActivity.open(requireActivity(), "我的页面-会员续费")
            }
        }
        // 背景
        bindingOrNull?.layoutVipRights?.mineVipRightBg?.image("https://cdn.example/app/mine_vip_right_bg.png")
        // 时长购买
        bindingOrNull?.layoutVipData?.timeView?.setOnSingleClickListener {
            TimeSpaceBuyActivity.open(requireActivity(), TimeSpaceType.TIME)
        }
        // 空间购买
        bindingOrNull?.layoutVipData?.spaceView?.setOnSingleClickListener {
            TimeSpaceBuyActivity.open(requireActivity(), TimeSpaceType.SPACE)
        }
        // 开通管理
        bindingOrNull?.layoutVipState?.itcVipManager?.setOnSingleClickListener {
            VipManagerActivity.open(requireActivity())
        }
        // 简单录进入电脑编辑
        bindingOrNull?.settingComputer?.setOnSingleClickListener {
            // Tapping the dialog's custom view copies the jiandanlu_domain string resource to the
            // clipboard.
            CustomDialog(requireActivity())
                .showTopIcon(R.drawable.dialog_icon_mic)
                .setDialogTitle("手机录音文件导入电脑太麻烦？")
                .setDialogMessage("直接电脑访问简单录官网，多端文件实时同步，高效又便捷")
                .setSingleButton("我知道了")
                .setCustomView(R.layout.layout_mine_computer)
                .showCloseIcon().apply {
                    customViewContainer.setOnSingleClickListener {
                        copyTextToClipboard(requireActivity(), getString(R.string.jiandanlu_domain))
                        Toasty.show("已复制到粘贴板")
                    }
                }
                .show()
        }
    }

    /**
     * EventBus throws if this instance registers twice, so loadData must run once per instance,
     * paired with the unregister in onDestroy.
     */
    override fun loadData() {
        EventBus.getDefault().register(this)
        // 获取是否有开启电脑登录
        viewModel.getPcShareConfig {
            // The computer entry is only ever made visible here. A false result leaves it in its
            // layout-defined visibility.
            if (it) {
                bindingOrNull?.settingComputer?.VISIBLE()
            }
        }
    }

    override fun inflateViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentMineBinding {
        // Inflated without the container, so the root's layout_* attributes are not applied
        // against a parent.
        return FragmentMineBinding.inflate(inflater)
    }

    /**
     * Unregisters on fragment destruction, not view destruction, so events can still arrive while
     * the view is gone. bindingOrNull then makes the UI calls no-ops.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Delivered on the main thread. renderUI first redraws from the cached user, so a logout shows
     * the logged-out view without waiting for the network, and then refreshUserInfo fetches fresh
     * data. Other event codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        when (event.event) {
            // token过期
            // 删除账号
            // 退出登录
            // 登录成功
            // 开通会员成功
            EVENT_TOKEN_INVALID, EVENT_DELETE_ACCOUNT_SUCCESS, EVENT_LOGOUT_SUCCESS, EVENT_LOGIN_SUCCESS, EVENT_VIP_SUCCESS -> {
                renderUI()
                refreshUserInfo()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The base-class flags stop a tab that is hidden, or has no view yet, from fetching on
        // every resume.
        if (isViewCreated && isVisibleToUser) {
            refreshUserInfo()
        }
    }

    /**
     * Can run before the view exists. The rendering calls then change nothing, but refreshUserInfo
     * still issues its requests. The analytics begin and end calls follow the visibility changes,
     * so each page session is bracketed by one begin and one end.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            autoScrollRights()
            renderUI()
            refreshUserInfo()
            TalkingDataAnalytics.onPageBegin(context, "我的页面")
        } else {
            TalkingDataAnalytics.onPageEnd(context, "我的页面")
        }
    }
}
