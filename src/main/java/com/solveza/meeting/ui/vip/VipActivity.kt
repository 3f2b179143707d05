/*
 * Shows the VIP purchase page. Once the view model returns a non-empty price list, it builds the
 * plan list, two auto-scrolling rights strips and the buy button. Buying runs in order: payOrder
 * gets an order number and a JSON pay string, requestWxPay turns that string into a WeChat PayReq
 * and sends it, and the WeChat result comes back as a MessageEvent on the main thread. On success,
 * qryOrder polls the order by the stored wxOrderNo until it leaves the waiting state, then shows a
 * dialog that closes the page. EventBus registration in init is paired with unregistering in
 * onDestroy, where the animator and scroll helpers are also stopped.
 */
package com.solveza.meeting.ui.vip

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.Gravity
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elreren.app.databinding.ActivityVipBinding
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solveza.meeting.EVENT_VIP_SUCCESS
import com.solveza.meeting.EVENT_WXPAY_CANCEL
import com.solveza.meeting.EVENT_WXPAY_FAIL
import com.solveza.meeting.EVENT_WXPAY_SUCCESS
import com.solveza.meeting.MessageEvent
import com.solveza.meeting.base.TCBaseActivity
import com.solveza.meeting.ext.dp
import com.solveza.meeting.ext.image
import com.solveza.meeting.ext.setOnSingleClickListener
import com.solveza.meeting.ext.startShakeAnimation
import com.solveza.meeting.http.entity.PayStatusEnum
import com.solveza.meeting.http.entity.VipPriceEntity
import com.solveza.meeting.ui.home.getVipRights1
import com.solveza.meeting.ui.home.getVipRights2
import com.solveza.meeting.ui.web.WebViewActivity
import com.solveza.meeting.utils.PageRouter
import com.solveza.meeting.utils.TalkingDataAnalytics
import com.solveza.meeting.view.Toasty
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 会员开通页面
 *
 */
class VipActivity : TCBaseActivity<ActivityVipBinding>() {

    companion object {
        const val VIP_BG_URL = "https://cdn.example/vip/vip_bg.png"
        const val DIAMOND_ICON_URL = "https://cdn.example/vip/vip_diamond.webp"
        const val VIP_RIGHTS_COMPARE_URL = "https://cdn.example/vip/vip_rights_compare.png"
        
        /**
         * Logs the payment_way analytics event with the caller's source before starting the page.
         */
        fun open(context: Context, source: String) {
            TalkingDataAnalytics.onEvent(context, "payment_way", mapOf("source" to source))
            val intent = Intent(context, VipActivity::class.java)
            PageRouter.startActivity(context, intent)
        }
    }

    private val viewModel by viewModels<VipViewModel>()
    private val membersAdapter = VipMembersAdapter()
    /**
     * Order number from the last successful payOrder call. It stays empty until then, and qryOrder
     * sends whatever it holds.
     */
    private var wxOrderNo = ""

    // AutoScrollHelper实例用于权益滚动
    private var scrollHelper1: AutoScrollHelper? = null
    private var scrollHelper2: AutoScrollHelper? = null

    //抖动动画
    private var iconAnimator: ObjectAnimator? = null

    override val pageName: String
        get() = "会员开通页面"

    override fun inflateViewBinding(): ActivityVipBinding {
        return ActivityVipBinding.inflate(layoutInflater)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun init() {
        setDarkStatusBar()
        setNavigationColor(Color.parseColor("#0C0C33"))

        // Pay result events reach onMessageEvent only while registered, so this pairs with
        // unregister in onDestroy.
        EventBus.getDefault().register(this)

        viewBinding.toolbar.setOnSingleClickListener { finish() }
        viewBinding.tvPrivacy.setOnSingleClickListener {
            WebViewActivity.open(this, "隐私政策", "https://docs.qq.com/doc/DRHNJZ1hJakxHUGNG")
        }
        viewBinding.tvAgreement.setOnSingleClickListener {
            WebViewActivity.open(this, "用户协议", "https://docs.qq.com/doc/DRHRCVFFGSHdnaEh2")
        }

        // The rest of the page, including the buy button handler, is set up only when the price
        // list loads and is non-empty; on failure or an empty list the page stays bare. The first
        // price is preselected and its description shown through renderData(0).
        viewModel.priceConfig { isSuccess, priceList ->
            if (isSuccess && priceList.isNotEmpty()) {
                initDataAfter()
                membersAdapter.setItems(priceList)
                membersAdapter.setSelectItem(priceList.first())
                renderData(0)
            }
        }
    }

    private fun initDataAfter() {
        // The returned animator is kept so onDestroy can cancel it.
        iconAnimator = viewBinding.iconNext.startShakeAnimation(1000L, 50.dp, 0f)
        viewBinding.bg.image(VIP_BG_URL)
        viewBinding.iconDiamond.image(DIAMOND_ICON_URL)

        // 初始化权益列表
        viewBinding.rvRights1.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        viewBinding.rvRights1.adapter = VipRightsAdapter(getVipRights1())

        viewBinding.rvRights2.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        viewBinding.rvRights2.adapter = VipRightsAdapter(getVipRights2())

        // 启动无限滚动
        scrollHelper1 = AutoScrollHelper(viewBinding.rvRights1, scrollSpeed = 150, direction = -1)
        scrollHelper2 = AutoScrollHelper(viewBinding.rvRights2, scrollSpeed = 150, direction = 1)

        // 禁用触摸滑动（会员权益区域不支持手动滑动）
        viewBinding.rvRights1.setOnTouchListener { _, _ -> true }
        viewBinding.rvRights2.setOnTouchListener { _, _ -> true }

        // 让第一个RecyclerView跳到一个中间位置，制造无限循环
        val middlePosition = Int.MAX_VALUE / 2
        viewBinding.rvRights1.scrollToPosition(middlePosition)

        // 启动自动滚动
        scrollHelper1?.start()
        scrollHelper2?.start()

        viewBinding.btnCompare.setOnSingleClickListener {
            LongImagePreviewPopupWindow(this).showAtLocation(viewBinding.root, Gravity.NO_GRAVITY, 0, 0)
        }
        // Does nothing when no price is selected; otherwise it logs the productId and starts the
        // order.
        viewBinding.btnBuy.setOnClickListener {
            membersAdapter.selectPriceEntity?.also {
                TalkingDataAnalytics.onEvent(this, "subscription_click", mapOf("type" to it.productId))
                requestOrder(it)
            }
        }
        viewBinding.rvMembers.adapter = membersAdapter
        viewBinding.rvMembers.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        // The adapter index drives both the selection and which VipPlans entry renderData shows;
        // for example, tapping the second card renders allPlans[1].
        membersAdapter.setOnItemClick { it, index ->
            membersAdapter.setSelectItem(it)
            renderData(index)
        }
    }

    /**
     * Only success leads to an order query, and only after 1500 ms. Fail and cancel hide the
     * loading shown after sendReq and log the reason. Other event types, including
     * EVENT_VIP_SUCCESS posted by qryOrder, are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        if (event.event == EVENT_WXPAY_SUCCESS) {
            Toasty.show("微信支付成功")
            lifecycleScope.launch {
                delay(1500)
                qryOrder()
            }
        } else if (event.event == EVENT_WXPAY_FAIL) {
            dismissLoading()
            Toasty.show("微信支付失败")
            TalkingDataAnalytics.onEvent(this, "subscription_end_reason", mapOf("reason" to "微信支付失败"))
        } else if (event.event == EVENT_WXPAY_CANCEL) {
            dismissLoading()
            Toasty.show("取消微信支付")
            TalkingDataAnalytics.onEvent(this, "subscription_end_reason", mapOf("reason" to "取消微信支付"))
        }
    }

    /**
     * A waitPay status keeps the loading dialog up and queries again after 1000 ms, repeating
     * until another status or a failed query. A pending retry runs in lifecycleScope, so it is
     * cancelled when the activity is destroyed. Every other outcome dismisses the loading.
     */
    fun qryOrder() {
        showLoading()
        viewModel.qryOrder(wxOrderNo) { isSuccess, qryEntity ->
            if (isSuccess) {
                val payStatusEnum = PayStatusEnum.fromRawValue(qryEntity.payStatus)
                when (payStatusEnum) {
                    PayStatusEnum.paySuccess -> {
                        dismissLoading()
                        // Tells other subscribers the purchase succeeded before showing the
                        // dialog; dismissing the dialog finishes this page.
                        EventBus.getDefault().post(MessageEvent(EVENT_VIP_SUCCESS))
                        val dialog = VipSuccessDialog(this)
                        dialog.setOnDismissListener { finish() }
                        dialog.show()
                    }
                    PayStatusEnum.payFail -> {
                        dismissLoading()
                        Toasty.show("订单支付失败")
                    }
                    PayStatusEnum.waitPay -> {
                        lifecycleScope.launch {
                            delay(1000)
                            qryOrder()
                        }
                    }
                    PayStatusEnum.cancelPay -> {
                        dismissLoading()
                        Toasty.show("订单取消支付")
                    }
                    else -> {
                        dismissLoading()
                    }
                }
            } else {
                dismissLoading()
                Toasty.show("订单状态查询失败")
            }
        }
    }

    private fun renderData(position: Int) {
        // Out-of-range positions are ignored and the previous text stays; for example, with three
        // plans, position 3 returns early.
        if (position < 0 || position >= VipPlans.allPlans.size) return
        val memberEntity = VipPlans.allPlans[position]

        viewBinding.tvDataTime.text = VipDataTextStyler.formatVipDescription(
            text = memberEntity.timeMsDesc,
            lineSpacingMultiplier = 1.28f
        )

        viewBinding.tvDataSpace.text = VipDataTextStyler.formatVipDescription(
            text = memberEntity.spaceDesc,
            lineSpacingMultiplier = 1.28f
        )
    }

    private fun requestOrder(vipPriceEntity: VipPriceEntity) {
        // 开启微信付款接口
        showLoading()
        // Loading is dismissed as soon as the server answers, and a failure shows nothing further.
        // On success, the order number is stored before the WeChat request so the later query uses
        // it.
        viewModel.payOrder(vipPriceEntity.productId) { isSuccess, wxPayOrderEntity ->
            dismissLoading()
            if (isSuccess) {
                wxOrderNo = wxPayOrderEntity.orderNo
                requestWxPay(wxPayOrderEntity.payUrl)
            }
        }
    }

    private fun requestWxPay(payUrl: String) {
        // The pay string is parsed as a flat JSON object of strings. A parse error, or a null
        // result that makes the !! throw, yields an empty map, so every field read below becomes
        // null.
        val params = try {
            Gson().fromJson<Map<String, String>>(
                payUrl, object : TypeToken<Map<String, String>>() {}.type
            )!!
        } catch (e: Exception) {
            emptyMap<String, String>()
        }
        val api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false) //初始化WxApi
        api.registerApp("YOUR_WECHAT_APP_ID")//将应用的appId注册到微信

        val request = PayReq() //创建付款请求对象
        request.appId = params["appid"]
        request.partnerId = params["partnerid"]
        request.prepayId = params["prepayid"]
        // Fixed package value; the other fields come from the parsed map's keys.
        request.packageValue = "Sign=WXPay"
        request.nonceStr = params["noncestr"]
        request.timeStamp = params["timestamp"]
        request.sign = params["sign"]
        // If checkArgs rejects the request, nothing is sent and only a toast is shown. Otherwise
        // loading stays up until a WeChat result event arrives.
        if (request.checkArgs()) {
            api.sendReq(request)
            showLoading()
        } else {
            Toasty.show("参数校验失败")
        }
    }

    /**
     * The animator and scroll helpers are still null if the price list never loaded, hence the
     * null checks. EventBus is unregistered before the base class teardown.
     */
    override fun onDestroy() {
        iconAnimator?.cancel()
        scrollHelper1?.stop()
        scrollHelper2?.stop()
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

}
