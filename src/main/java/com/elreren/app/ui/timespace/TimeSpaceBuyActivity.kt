/*
 * Sells time and storage packages paid through WeChat. After init, fetchConfig loads the price
 * list, retrying until it succeeds, and builds two pager pages from it. A click on a page comes
 * back through onTimeSpaceBuyClick, which stores the chosen entity and asks the server for an
 * order. The order number is kept in wxOrderNo and the payment payload goes to the WeChat SDK. The
 * SDK's result arrives as an EventBus message; on success the activity polls the order status
 * until it leaves waitPay, then broadcasts a VIP success event.
 */
package com.elreren.app.ui.timespace

import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.elreren.app.App
import com.elreren.app.EVENT_VIP_SUCCESS
import com.elreren.app.EVENT_WXPAY_CANCEL
import com.elreren.app.EVENT_WXPAY_FAIL
import com.elreren.app.EVENT_WXPAY_SUCCESS
import com.elreren.app.MessageEvent
import com.elreren.app.isWeChatInstalled
import com.elreren.app.analysis.TalkingDataAttribution
import com.elreren.app.base.TCBaseActivity
import com.elreren.app.databinding.ActivityTimespaceBuyBinding
import com.elreren.app.ext.image
import com.elreren.app.ext.setOnSingleClickListener
import com.elreren.app.http.entity.PayStatusEnum
import com.elreren.app.http.entity.TimeSpacePriceEntity
import com.elreren.app.ui.vip.PaySource
import com.elreren.app.ui.vip.PayTypeEnum
import com.elreren.app.ui.vip.VipViewModel
import com.elreren.app.utils.PageRouter
import com.elreren.app.utils.TalkingDataAnalytics
import com.elreren.app.view.Toasty
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.mm.opensdk.modelpay.PayReq
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TimeSpaceBuyActivity : TCBaseActivity<ActivityTimespaceBuyBinding>(), OnTimeSpaceBuyClickListener {


    private val timeSpaceViewModel by viewModels<TimeSpaceViewModel>()
    private val vipViewModel by viewModels<VipViewModel>()


    /**
     * Set from the order response in requestOrder and read later by qryOrder and by the payment
     * attribution; it stays empty until the first order is created.
     */
    private var wxOrderNo: String = ""

    companion object {

        /**
         * The type extra decides which tab setupViewPager opens on, and it is read back with
         * getSerializableExtra.
         */
        fun open(context: Context, type: TimeSpaceType) {
            val intent = Intent(context, TimeSpaceBuyActivity::class.java)
            intent.putExtra("type", type)
            PageRouter.startActivity(context, intent)
        }
    }

    fun fetchConfig() {

        // On failure the request is retried every three seconds with no attempt limit; the retry
        // runs in lifecycleScope, so it stops once the activity is destroyed.
        timeSpaceViewModel.timeSpacePriceConfig { success, it ->
            if (success) {
                setupViewPager(it)
            } else {
                lifecycleScope.launch {
                    delay(3 * 1000)
                    fetchConfig()
                }
            }
        }
    }

    /**
     * Polls the status of wxOrderNo, keeping the loading indicator up and re-querying once a
     * second while the status is waitPay. Any other status, or a failed request, ends the loop and
     * dismisses the indicator.
     */
    fun qryOrder() {

        showLoading()
        vipViewModel.qryOrder(wxOrderNo) { success, it ->

            if (success) {

                val pse = PayStatusEnum.fromRawValue(it.payStatus)

                when (pse) {
                    // Order not paid yet: query again shortly
                    PayStatusEnum.waitPay -> {
                        lifecycleScope.launch {
                            delay(1000)
                            qryOrder()
                        }
                    }

                    PayStatusEnum.paySuccess -> {
                        dismissLoading()
                        Toasty.show("购买成功")

                        // Broadcast so subscribers elsewhere can react to the completed purchase.
                        EventBus.getDefault().post(MessageEvent(EVENT_VIP_SUCCESS))

                    }

                    PayStatusEnum.payFail -> {

                        dismissLoading()
                        Toasty.show("订单支付失败")
                    }

                    PayStatusEnum.cancelPay -> {
                        dismissLoading()
                        Toasty.show("订单取消支付")
                    }

                    else -> dismissLoading()
                }
            } else {
                dismissLoading()
            }

        }
    }


    private var selectPriceEntity: TimeSpacePriceEntity? = null;

    private fun requestOrder(priceEntity: TimeSpacePriceEntity) {

        // Checked before any order is created, so no server order is opened when WeChat is
        // missing.
        if (!isWeChatInstalled(this)) {
            Toasty.show("未安装微信")
            return
        }

        showLoading()
        // A failed request only dismisses the indicator. On success the order number is stored
        // before requestWxPay, so later status polling queries this order.
        vipViewModel.payOrder(priceEntity.productId, PayTypeEnum.Wechat, PaySource.person) { success, it ->

            dismissLoading()
            if (success) {

                wxOrderNo = it.orderNo
                requestWxPay(it.payUrl)
            }

        }
    }

    /**
     * payUrl holds a JSON object of string fields, not a URL, and its keys fill the PayReq. If
     * parsing throws, an empty map is used instead, leaving those fields null for checkArgs to
     * judge.
     */
    private fun requestWxPay(payUrl: String) {

        val dataMap = try {
            val type = object : TypeToken<Map<String, String>>() {}.type
            // A null result, such as from an empty payload, throws here and also falls back to the
            // empty map.
            Gson().fromJson<Map<String, String>>(payUrl, type)!!
        } catch (e: Exception) {
            emptyMap()
        }

        val wxApi = App.getInstance().getWXApi()
        val req = PayReq()
        req.appId = dataMap.get("appid")
        req.partnerId = dataMap.get("partnerid")
        req.prepayId = dataMap.get("prepayid")
        req.packageValue = "Sign=WXPay";
        req.nonceStr = dataMap.get("noncestr")
        req.timeStamp = dataMap.get("timestamp");
        req.sign = dataMap.get("sign");
        if (req.checkArgs()) {

            wxApi.sendReq(req)
            // This indicator is cleared by onResume when the user returns from WeChat, or by the
            // fail and cancel events.
            showLoading()

        } else {
            Toasty.show("参数校验失败")
        }
    }

    private fun setupViewPager(list: List<TimeSpacePriceEntity>) {

        // Titles pair with the fragment list by index: the TIME page first and the SPACE page
        // second.
        val titles = arrayOf("精准转写时长包", "云端存储空间包")

        val type = TimeSpaceType.TIME
        // Both pages receive the same full price list together with their own type.
        val timeBuy = TimeSpaceBuyFragment.newInstance(type, list)
        val spaceBuy = TimeSpaceBuyFragment.newInstance(TimeSpaceType.SPACE, list)

        val mFragmentList: ArrayList<Fragment> = arrayListOf(timeBuy, spaceBuy)

        val adapter = TimeSpaceBuyFragmentAdapter(this, mFragmentList)
        viewBinding.viewPager2.setAdapter(adapter)

        // Keeps both pages alive off screen, so switching tabs does not recreate them.
        viewBinding.viewPager2.offscreenPageLimit = 2

        viewBinding.tabLayout.setViewPager(viewBinding.viewPager2, titles)


        // Compares against TIME: an extra of TIME selects tab 0, while SPACE, a missing extra or a
        // value of another type selects tab 1.
        when (intent.getSerializableExtra("type") as? TimeSpaceType) {
            type -> viewBinding.tabLayout.setCurrentTab(0, false)
            else -> viewBinding.tabLayout.setCurrentTab(1, false)
        }

    }


    override fun getPageName(): String {
        return "时间包、空间包订单页面"
    }

    override fun init() {

        // Balanced by the unregister in onDestroy; while registered, the activity receives the
        // WeChat payment results.
        EventBus.getDefault().register(this)

        viewBinding.ivBg.image("https://cdn.example/images/time_space_bg.png")

        viewBinding.toolbar.setLeftButtonClickListener {
            finish()
        }

        viewBinding.itcOrder.setOnSingleClickListener {
            val intent = Intent(this, TimeSpaceOrderActivity::class.java)
            PageRouter.startActivity(this, intent)
        }

        fetchConfig()
    }


    override fun inflateViewBinding() = ActivityTimespaceBuyBinding.inflate(layoutInflater)


    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread because every handled branch touches views, toasts or the loading
     * indicator.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent) {

        when (messageEvent.event) {
            EVENT_WXPAY_SUCCESS -> {
                Toasty.show("微信支付成功")

                // Attribution is reported only when a package was chosen in this activity
                // instance, using toCents on that entity for the amount.
                selectPriceEntity?.let {
                    TalkingDataAttribution.onPay(
                        wxOrderNo,
                        it.toCents(),
                        "微信支付",
                        it.productId
                    )
                }

                // The first status query starts 1.5 seconds after the success event; qryOrder then
                // repeats every second while the order is waitPay.
                lifecycleScope.launch {
                    delay(1500)
                    qryOrder()
                }


            }

            EVENT_WXPAY_FAIL -> {
                dismissLoading()
                Toasty.show("微信支付失败")

                TalkingDataAnalytics.onEvent(
                    this,
                    "subscription_end_reason",
                    mapOf("reason" to "微信支付失败")

                )


            }

            EVENT_WXPAY_CANCEL -> {
                dismissLoading()
                Toasty.show("取消微信支付")

                TalkingDataAnalytics.onEvent(
                    this,
                    "subscription_end_reason",
                    mapOf("reason" to "取消微信支付")
                )
            }

            else -> {

            }
        }


    }

    override fun onResume() {
        super.onResume()
        // Coming back from WeChat resumes this activity, which clears the indicator left by
        // requestWxPay; qryOrder shows it again when polling starts.
        dismissLoading()
    }

    override fun onTimeSpaceBuyClick(timeSpacePriceEntity: TimeSpacePriceEntity) {
        // Stored before the order request so the success handler can report amount and product for
        // attribution.
        this.selectPriceEntity = timeSpacePriceEntity
        requestOrder(timeSpacePriceEntity)
    }
}
