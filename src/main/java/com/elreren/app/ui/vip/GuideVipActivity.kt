/*
 * Shows a VIP guide screen where the user picks between a weekly plan with a 3-day trial and a
 * monthly plan, then signs an Alipay agreement and waits for the payment result. init sets up the
 * toolbar, links, plan toggles and date labels, then calls initDataAfter, which starts the icon
 * animation and the two auto-scrolling rights lists and wires the buy button. A purchase runs
 * performBuy, then requestAliSign (gets a sign URL and stores externalAgreementNo), then
 * PayAuthTask with openAuthCallback, then qryAliSign, which polls every second while the status is
 * waiting. currentSubscribe and externalAgreementNo are shared by these steps, and skip opens the
 * home screen and closes this one.
 */
package com.elreren.app.ui.vip

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elreren.app.App
import com.elreren.app.base.TCBaseActivity
import com.elreren.app.databinding.ActivityGuideVipBinding
import com.elreren.app.ext.INVISIBLE
import com.elreren.app.ext.VISIBLE
import com.elreren.app.ext.dp
import com.elreren.app.ext.gif
import com.elreren.app.ext.image
import com.elreren.app.ext.setOnSingleClickListener
import com.elreren.app.ext.startShakeAnimation
import com.elreren.app.http.entity.PayStatusEnum
import com.elreren.app.http.entity.SubscribeEnum
import com.elreren.app.analysis.TalkingDataAttribution
import com.elreren.app.isAlipayInstalled
import com.elreren.app.ui.home.HomeActivity
import com.elreren.app.ui.home.vipRights1
import com.elreren.app.ui.home.vipRights2
import com.elreren.app.ui.login.LoginActionInterceptor
import com.elreren.app.ui.vip.vipmananger.VipManagerActivity
import com.elreren.app.ui.web.WebViewActivity
import com.elreren.app.utils.LogUtils
import com.elreren.app.utils.PageRouter
import com.elreren.app.utils.TextStyler
import com.elreren.app.view.Toasty
import java.util.Calendar
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject
import payauth.PayAuthTask

class GuideVipActivity : TCBaseActivity<ActivityGuideVipBinding>() {

    override fun getPageName(): String {
        return "引导页会员页面"
    }

    /**
     * Created in initDataAfter and stopped in onDestroy; nullable so onDestroy still works if they
     * were never created.
     */
    private var scrollHelper1: AutoScrollHelper? = null
    private var scrollHelper2: AutoScrollHelper? = null
    /**
     * Kept so onDestroy can cancel the running animation.
     */
    private var iconAnimator: ObjectAnimator? = null
    private val viewModel by viewModels<VipViewModel>()

    companion object {
        const val DIAMOND_ICON_URL = "https://static.app.example/vip_diamond.webp"
        const val VIP_BG_URL = "https://static.app.example/bg_guide_vip.png"

        fun open(context: Context) {
            val intent = Intent(context, GuideVipActivity::class.java)
            PageRouter.startActivity(context, intent)
        }
    }

    override fun inflateViewBinding(): ActivityGuideVipBinding {
        return ActivityGuideVipBinding.inflate(layoutInflater)
    }

    /**
     * Calendar carries the added days across month and year ends, and MONTH is zero-based, hence
     * the +1; e.g. on 30 Jan with days = 3 the result is "02月02日".
     */
    @SuppressLint("DefaultLocale")
    private fun getDateAfterDaysWithZero(days: Int): String {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DAY_OF_MONTH, days)
        val month = String.format("%02d", calendar.get(Calendar.MONTH) + 1)
        val day = String.format("%02d", calendar.get(Calendar.DAY_OF_MONTH))
        return "${month}月${day}日" // 生成带前导 0 的日期
    }

    private fun initDataAfter() {
        // 启动动画
        iconAnimator = viewBinding.iconNext.startShakeAnimation(1000, 50.dp, 0f)

        // 加载背景图
        viewBinding.bg.image(VIP_BG_URL)

        // 加载钻石图标
        viewBinding.iconDiamond.image(DIAMOND_ICON_URL)

        // 配置 RecyclerView 1
        viewBinding.rvRights1.layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        viewBinding.rvRights1.adapter = VipRightsAdapter(vipRights1)

        // 配置 RecyclerView 2
        viewBinding.rvRights2.layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        viewBinding.rvRights2.adapter = VipRightsAdapter(vipRights2)

        // 配置 RecyclerView 滚动
        scrollHelper1 = AutoScrollHelper(viewBinding.rvRights1, 150, -1)
        scrollHelper2 = AutoScrollHelper(viewBinding.rvRights2, 150, 1)

        // Returning true consumes every touch, so the user cannot drag the list and only the
        // helpers move it.
        viewBinding.rvRights1.setOnTouchListener { _, _ ->
            //消费事件不滚动
            true
        }
        viewBinding.rvRights2.setOnTouchListener { _, _ ->
            //消费事件不滚动
            true
        }

        // Only the first list is moved to position Int.MAX_VALUE / 2, that is 1073741823; the
        // second list is not repositioned here.
        viewBinding.rvRights1.scrollToPosition(Int.MAX_VALUE / 2)

        scrollHelper1?.start()
        scrollHelper2?.start()

        viewBinding.btnBuy.setOnClickListener {
            performBuy()
        }
    }

    /**
     * The buy flow runs only once the login check lets the block through, and a missing Alipay app
     * ends it with a toast and no request.
     */
    private fun performBuy() {
        LoginActionInterceptor.executeWithLoginCheck(this) {
            if (isAlipayInstalled(this)) {
                requestAliSign()
            } else {
                Toasty.show("未安装支付宝")
            }
        }
    }

    /**
     * Only resultCode 9000 goes on to parse the result; any other code shows memo, which for a
     * null memo is the text "null". In the parsed JSON, code "10000" starts the status query,
     * "60001" shows a cancel toast, and any other code shows sub_msg.
     */
    private val openAuthCallback = object : PayAuthTask.Callback {
        override fun onResult(resultCode: Int, memo: String?, bundle: Bundle?) {
            if (resultCode != 9000) {
                Toasty.show(memo.toString())
                return
            }

            // A null bundle ends the callback without any message.
            if (bundle == null) return
            val result = bundle.getString("alipay_user_agreement_page_sign_response")

            if (result.isNullOrEmpty()) {
                Toasty.show("签约结果为空")
                return
            }
            try {
                val jsonObject = JSONObject(result)
                val code = jsonObject.optString("code")
                val msg = jsonObject.optString("msg")
                val subCode = jsonObject.optString("sub_code")
                val subMsg = jsonObject.optString("sub_msg")

                LogUtils.i(TAG, "AliPayAuth 签约返回: code=$code, msg=$msg, subCode=$subCode, subMsg=$subMsg")

                when (code) {
                    "10000" -> {
                        qryAliSign()
                    }

                    "60001" -> {
                        Toasty.show("取消签约")
                    }

                    else -> {
                        Toasty.show("签约失败: $subMsg")
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The loading indicator is dismissed as soon as the view model answers, whether or not it
     * succeeded; a failure stops the flow silently.
     */
    private fun requestAliSign() {
        showLoading()
        viewModel.getAliSignUrl(
            currentSubscribe.productId,
            PaySource.index
        ) { success, data ->
            this.dismissLoading()
            if (!success) return@getAliSignUrl

            // Must be stored before signing, because qryAliSign later sends this number to query
            // the result.
            externalAgreementNo = data.externalAgreementNo
            //创建一个MAP
            val params: MutableMap<String, String?> = HashMap()
            //把支付宝连接放进去
            params["sign_params"] = data.signUrl
            // The sign URL is handed over under the "sign_params" key, and the outcome arrives in
            // openAuthCallback.
            PayAuthTask(this).execute(
                params,
                openAuthCallback
            )
        }
    }

    /**
     * Defaults to the monthly plan and is switched by the two plan layouts; requestAliSign,
     * qryAliSign and the payment report all read it at the time they run.
     */
    var currentSubscribe = SubscribeEnum.MONTH_SUBSCRIBE

    /**
     * Empty until a sign URL request succeeds, then replaced on each successful request.
     */
    internal var externalAgreementNo = ""

    @SuppressLint("ClickableViewAccessibility", "SetTextI18n")
    override fun init() {
        viewBinding.toolbar.setRightIconSize(92.dp, 28.dp, 8.dp)

        viewBinding.toolbar.setLeftButtonClickListener {
            skip()
        }

        viewBinding.btnSkip.setOnSingleClickListener {
            skip()
        }

        // The right button is hidden, yet its click listener below is still set.
        viewBinding.toolbar.rightButton.INVISIBLE()

        viewBinding.toolbar.setRightButtonClickListener {
            VipManagerActivity.open(this)
        }

        viewBinding.tvPrivacy.setOnSingleClickListener {
            WebViewActivity.open(this, "隐私政策", "https://www.app.example/#/privacyPolicy?type=1")
        }
        viewBinding.tvAgreement.setOnSingleClickListener {
            WebViewActivity.open(this, "用户协议", "https://www.app.example/#/privacyPolicy?type=2")
        }

        // On HarmonyOS the third agreement link uses a different title and the type=5 page instead
        // of type=7.
        if (App.instance.isHarmonyOS) {
            viewBinding.tvVipAgreement.text = "会员服务协议"
            viewBinding.tvVipAgreement.setOnSingleClickListener {
                WebViewActivity.open(this, "会员服务协议", "https://www.app.example/#/privacyPolicy?type=5")
            }
        } else {
            viewBinding.tvVipAgreement.text = "自动续费协议"
            viewBinding.tvVipAgreement.setOnSingleClickListener {
                WebViewActivity.open(this, "自动续费协议", "https://www.app.example/#/privacyPolicy?type=7")
            }
        }

        viewBinding.noTrialGifBg.clipToOutline = true
        viewBinding.bgBtn1.gif("https://static.app.example/guide_vip_button1.gif")

        // Each tap hides the tapped layout, shows the other one, and switches the button text and
        // currentSubscribe together so they stay in step.
        viewBinding.trialLayout.setOnSingleClickListener {
            viewBinding.noTrialLayout.VISIBLE()
            viewBinding.trialLayout.INVISIBLE()
            viewBinding.tvBuy.text = "开启订阅"
            currentSubscribe = SubscribeEnum.MONTH_SUBSCRIBE
        }

        viewBinding.noTrialLayout.setOnSingleClickListener {
            viewBinding.trialLayout.VISIBLE()
            viewBinding.noTrialLayout.INVISIBLE()
            viewBinding.tvBuy.text = "开启免费试用"
            currentSubscribe = SubscribeEnum.WEEK_SUBSCRIBE_3DAY
        }

        // The range 0 to 6 covers the characters 免费试用3天, which are shown in bold.
        viewBinding.trailLabel.text = TextStyler.makeup(
            "免费试用3天，3天后以8.8元/周的价格续费",
            listOf(TextStyler.TextRangeStyle(0, 6, bold = true))
        )

        // The range 0 to 4 covers 连续包月.
        viewBinding.noTrailLabel.text = TextStyler.makeup(
            "连续包月，￥18/月",
            listOf(TextStyler.TextRangeStyle(0, 4, bold = true))
        )

        // The trial runs from today to today plus 3 days and renewal starts the day after; on 10
        // Mar the labels read 03月13日 and 03月14日.
        viewBinding.tvTrailDuration.text = "今天开始至${getDateAfterDaysWithZero(3)}"
        viewBinding.tvTrailStartDate.text = "从${getDateAfterDaysWithZero(4)}开始"

        initDataAfter()
    }

    /**
     * Animation and scrolling are stopped before super.onDestroy so they no longer act on views of
     * the closing screen.
     */
    override fun onDestroy() {
        // 取消动画
        iconAnimator?.cancel()

        // 停止滚动
        scrollHelper1?.stop()
        scrollHelper2?.stop()

        super.onDestroy()
    }

    /**
     * Hides any loading indicator still shown when the screen comes back to the front, for example
     * after returning from Alipay.
     */
    override fun onResume() {
        super.onResume()
        dismissLoading()
    }

    private fun skip() {
        PageRouter.startActivityWithNoAnim(this, Intent(this, HomeActivity::class.java))
        finish()
    }

    /**
     * Each call shows loading again; a waiting status schedules the next call after 1000 ms in
     * lifecycleScope, so polling ends once the activity is destroyed, and every other status
     * dismisses loading.
     */
    private fun qryAliSign() {
        showLoading()
        viewModel.qryAliSign(externalAgreementNo, currentSubscribe.productId) { success, data ->
            if (!success) {
                dismissLoading()
                return@qryAliSign
            }
            when (PayStatusEnum.fromRawValue(data.payStatus)) {
                PayStatusEnum.waitPay -> {
                    lifecycleScope.launch {
                        delay(1000)
                        qryAliSign()
                    }
                }
                PayStatusEnum.paySuccess -> {
                    // The price is reported in hundredths via times 100 and truncation, so a price
                    // of 18.0 is sent as 1800.
                    TalkingDataAttribution.onPay(
                        externalAgreementNo, (currentSubscribe.price * 100).toInt(),
                        "支付宝支付", currentSubscribe.productId
                    )
                    dismissLoading()
                    // Closing the success dialog in any way leads to skip, which opens the home
                    // screen and finishes this one.
                    VipSuccessDialog(this).apply {
                        setOnDismissListener { _ ->
                            skip()
                        }
                    }.show()
                }
                PayStatusEnum.payFail -> {
                    dismissLoading()
                    Toasty.show("支付失败")
                }
                PayStatusEnum.cancelPay -> {
                    dismissLoading()
                    Toasty.show("取消支付")
                }
                else -> dismissLoading()
            }
        }
    }
}
