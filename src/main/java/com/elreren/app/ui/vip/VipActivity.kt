/*
 * Shows the membership plans, lets the user choose one, and pays for it either as a one-off order
 * through Alipay or WeChat Pay, or as an Alipay auto-renewal signing. init loads the list of
 * already-signed products and then the price list. initDataAfter then builds the screen, and
 * renderData redraws the plan texts and the buy button for whichever plan is selected. A purchase
 * goes from the buy buttons through an optional agreement dialog to selectPayType, which leads
 * either to requestAliSign or to PayBottomDialog, requestOrder and then requestAliPay or
 * requestWxPay. Results come back through mHandler, the EventBus subscriber or openAuthCallback,
 * and each ends in qryOrder or qryAliSign, which poll the server using paySelectPriceEntity,
 * orderNo and externalAgreementNo set earlier in the flow.
 */
package com.elreren.app.ui.vip

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.graphics.toColorInt
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alipay.sdk.app.PayTask
import com.elreren.app.App
import com.elreren.app.EVENT_VIP_SUCCESS
import com.elreren.app.EVENT_WXPAY_CANCEL
import com.elreren.app.EVENT_WXPAY_FAIL
import com.elreren.app.EVENT_WXPAY_SUCCESS
import com.elreren.app.MessageEvent
import com.elreren.app.R
import com.elreren.app.analysis.TalkingDataAttribution
import com.elreren.app.base.TCBaseActivity
import com.elreren.app.databinding.ActivityVipBinding
import com.elreren.app.ext.INVISIBLE
import com.elreren.app.ext.GONE
import com.elreren.app.ext.VISIBLE
import com.elreren.app.ext.dp
import com.elreren.app.ext.expandTouchArea
import com.elreren.app.ext.image
import com.elreren.app.ext.setOnSingleClickListener
import com.elreren.app.ext.startShakeAnimation
import com.elreren.app.http.entity.PayStatusEnum
import com.elreren.app.http.entity.SubscribeEnum
import com.elreren.app.http.entity.VipOrderEntity
import com.elreren.app.http.entity.VipPriceEntity
import com.elreren.app.isAlipayInstalled
import com.elreren.app.isWeChatInstalled
import com.elreren.app.ui.home.vipRights1
import com.elreren.app.ui.home.vipRights2
import com.elreren.app.ui.vip.vipmananger.AliRenewalManagerActivity
import com.elreren.app.ui.vip.vipmananger.VipManagerActivity
import com.elreren.app.ui.web.WebViewActivity
import com.elreren.app.utils.LogReport
import com.elreren.app.utils.LogUtils
import com.elreren.app.utils.PageRouter
import com.elreren.app.utils.PhoneBrandUtils
import com.elreren.app.utils.TalkingDataAnalytics
import com.elreren.app.utils.TextStyler
import com.elreren.app.view.CustomDialog
import com.elreren.app.view.Toasty
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.mm.opensdk.modelpay.PayReq
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import signauth.SignAuthTask

class VipActivity : TCBaseActivity<ActivityVipBinding>() {
    override fun getPageName() = "会员开通页面"

    companion object {
        // CDN 资源 URL
        const val VIP_BG_URL =
            "https://static.example/vip/vip_bg.png"
        const val DIAMOND_ICON_URL =
            "https://static.example/vip/vip_diamond.webp"
        const val VIP_RIGHTS_COMPARE_URL =
            "https://static.example/vip/vip_rights_compare.png"
        const val VIP_SUCCESS_BG_URL =
            "https://static.example/vip/vip_success_dialog_bg.png"

        /**
         * Records an analytics event tagged with the caller's source before starting the activity
         * through PageRouter; no extras are put on the intent.
         */
        fun open(context: Context, source: String) {
            TalkingDataAnalytics.onEvent(context, "payment_way", mapOf("source" to source))
            val intent = Intent(context, VipActivity::class.java)
            PageRouter.startActivity(context, intent)
        }
    }

    private val viewModel: VipViewModel by viewModels()

    /**
     * Holds the plan the user has highlighted; the buy buttons read its selectPriceEntity at click
     * time.
     */
    val membersAdapter = VipMembersAdapter()
    /**
     * The plan actually being paid for, which can differ from the adapter's selection when the
     * one-off noSubscribeEntity is bought; requestOrder, qryAliSign and the attribution calls all
     * read it, so it must be set before selectPayType.
     */
    var paySelectPriceEntity: VipPriceEntity? = null
    /**
     * Filled from the server's order response in requestOrder; qryOrder and the attribution calls
     * send whatever value is here, including the empty string before any order.
     */
    private var orderNo = ""
    /**
     * Filled by requestAliSign before signing starts, so qryAliSign can look up the agreement once
     * the signing callback reports success.
     */
    private var externalAgreementNo = ""
    private var vipOrderList: List<VipOrderEntity>? = null
    /**
     * Product ids the user has already signed for auto-renewal; it stays null if the request
     * fails, and renderData then treats it as empty.
     */
    private var aliSignedList: List<String>? = null
    private var iconAnimator: ObjectAnimator? = null
    private var scrollHelper1: AutoScrollHelper? = null
    private var scrollHelper2: AutoScrollHelper? = null
    /**
     * Non-null only when init added the text button; getVipList checks it so it does not toggle
     * the hidden toolbar right button.
     */
    private var huaweiRenewalButton: TextView? = null
    /**
     * Starts false on every launch and is consulted only when shouldUseHuaweiVipChannelUI is true;
     * toggleAgreement and the dialog's confirm button set it.
     */
    private var agreementChecked = false

    /**
     * The no-argument Handler binds to the thread that creates the activity, the main thread, so
     * the Alipay result posted from requestAliPay's worker thread is handled where views and
     * toasts can be touched.
     */
    @SuppressLint("HandlerLeak")
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            dismissLoading()
            // msg.obj is the map returned by PayTask.payV2; the cast is unchecked.
            val obj = msg.obj as MutableMap<String, String>

            /**
             * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
             */
            val payResult = PayResult(obj)
            val resultInfo = payResult.result // 同步返回需要验证的信息
            val resultStatus = payResult.resultStatus
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                Toasty.show("支付成功")
                // Attribution uses the orderNo stored by requestOrder and the price in cents of
                // the plan being paid.
                paySelectPriceEntity?.let { so ->
                    TalkingDataAttribution.onPay(orderNo, so.toCents(), "支付宝支付", so.productId)
                }
                qryOrder()
            } else {
                // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                if (TextUtils.equals(resultStatus, "6001")) {
                    Toasty.show("取消支付")
                } else {
                    // Codes other than 9000 and 6001 are only logged, with no message to the user.
                    LogUtils.e(TAG, "payResult = $payResult")
                }
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun init() {
        setDarkStatusBar()
        setNavigationColor(Color.parseColor("#0C0C33"))

        // Registration is needed to receive the WeChat Pay result events handled in onMessageEvent
        // and is undone in onDestroy.
        EventBus.getDefault().register(this)

        viewBinding.toolbar.setLeftButtonClickListener { finish() }
        // With the brand check true, the toolbar's right button is hidden for good and a text
        // button opening AliRenewalManagerActivity is added instead; otherwise the right button
        // starts invisible and getVipList shows it once orders exist.
        if (shouldUseHuaweiVipChannelUI()) {
            viewBinding.toolbar.rightButton.GONE()
            viewBinding.toolbar.addView(TextView(this).apply {
                text = "自动续费管理"
                setTextColor(Color.parseColor("#7F88A9"))
                textSize = 14f
                layoutParams = android.widget.FrameLayout.LayoutParams(
                    android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                    android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER_VERTICAL or Gravity.END
                ).apply { marginEnd = 16.dp }
                visibility = View.VISIBLE
                setOnSingleClickListener {
                    AliRenewalManagerActivity.open(this@VipActivity)
                }
            }.also { huaweiRenewalButton = it })
        } else {
            viewBinding.toolbar.setRightIconSize(92.dp, 28.dp, 8.dp)
            viewBinding.toolbar.rightButton.INVISIBLE()
            viewBinding.toolbar.setRightButtonClickListener {
                VipManagerActivity.open(this)
            }
        }

        viewBinding.tvPrivacy.setOnSingleClickListener {
            WebViewActivity.open(
                this@VipActivity,
                "隐私政策",
                "https://www.app.example/#/privacyPolicy?type=1"
            )
        }
        viewBinding.tvAgreement.setOnSingleClickListener {
            WebViewActivity.open(
                this@VipActivity,
                "用户协议",
                "https://www.app.example/#/privacyPolicy?type=2"
            )
        }
        // Only the agreement label, title and page change with isHarmonyOS; the click handling is
        // the same.
        if (App.instance.isHarmonyOS) {
            viewBinding.tvVipAgreement.text = "会员服务协议"
            viewBinding.tvVipAgreement.setOnSingleClickListener {
                WebViewActivity.open(
                    this@VipActivity,
                    "会员服务协议",
                    "https://www.app.example/#/privacyPolicy?type=5"
                )
            }
        } else {
            viewBinding.tvVipAgreement.text = "自动续费协议"
            viewBinding.tvVipAgreement.setOnSingleClickListener {
                WebViewActivity.open(
                    this@VipActivity,
                    "自动续费协议",
                    "https://www.app.example/#/privacyPolicy?type=7"
                )
            }
        }
        // The checkbox and its label are shown only in the brand branch; the touch area is widened
        // by 14dp above and below so the small icon is easier to hit.
        if (shouldUseHuaweiVipChannelUI()) {
            viewBinding.ivAgreeCheck.VISIBLE()
            viewBinding.tvAgreeLabel.VISIBLE()
            viewBinding.ivAgreeCheck.setOnSingleClickListener { toggleAgreement() }
            viewBinding.tvAgreeLabel.setOnSingleClickListener { toggleAgreement() }
            viewBinding.ivAgreeCheck.expandTouchArea(left = 0, top = 14.dp, right = 0, bottom = 14.dp)
        }
        if (PhoneBrandUtils.isOppo()) {
            viewBinding.tvAutoRenewTip.VISIBLE()
        }

        // The signed list is requested before prices so renderData can disable products already
        // signed; the price request still runs if it fails. If the price request fails or returns
        // nothing, initDataAfter never runs, so the buy buttons get no listeners.
        viewModel.getAliSignList { isSuccess, result ->
            if (isSuccess) aliSignedList = result
            // HarmonyOS uses priceConfig and other systems use priceConfigV1; both results are
            // handled identically, and the first plan is preselected and rendered.
            if (App.instance.isHarmonyOS) {
                viewModel.priceConfig { isSuccess2, result2 ->
                    if (isSuccess2 && result2.isNotEmpty()) {
                        initDataAfter()
                        membersAdapter.setItems(result2)
                        membersAdapter.setSelectItem(result2.first())
                        renderData(result2.first())
                    }
                }
            } else {
                viewModel.priceConfigV1 { isSuccess2, result2 ->
                    if (isSuccess2 && result2.isNotEmpty()) {
                        initDataAfter()
                        membersAdapter.setItems(result2)
                        membersAdapter.setSelectItem(result2.first())
                        renderData(result2.first())
                    }
                }
            }
        }
    }


    /**
     * 获取用户订单列表
     */
    private fun getVipList() {
        // Called at the end of initDataAfter. When it succeeds and no text button was added, the
        // right button shows only if at least one order exists; on failure it stays invisible.
        viewModel.getVipList { isSuccess, result ->
            if (isSuccess) {
                vipOrderList = result
                if (huaweiRenewalButton == null) {
                    if (result.isEmpty()) {
                        viewBinding.toolbar.rightButton.INVISIBLE()
                    } else {
                        viewBinding.toolbar.rightButton.VISIBLE()
                    }
                }
            }
        }
    }


    /**
     * Runs from init once the first non-empty price list arrives, so every listener and animation
     * below depends on that request.
     */
    fun initDataAfter() {
        // 图标晃动动画
        iconAnimator = viewBinding.iconNext.startShakeAnimation(1000, 50.dp, 0f)

        viewBinding.bg.image(VIP_BG_URL)
        viewBinding.iconDiamond.image(DIAMOND_ICON_URL)
        viewBinding.rvRights1.let { rv ->
            rv.layoutManager =
                LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)

            val adapter = VipRightsAdapter(vipRights1)
            rv.adapter = adapter
        }

        // 显示左滑的权益集合
        viewBinding.rvRights2.let { rv ->
            rv.layoutManager =
                LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)

            val adapter = VipRightsAdapter(vipRights2)
            rv.adapter = adapter
        }
        // 自动滚动
        scrollHelper1 = AutoScrollHelper(viewBinding.rvRights1, 150, -1)
        scrollHelper2 = AutoScrollHelper(viewBinding.rvRights2, 150, 1)

        // 拦截触摸事件，禁止用户手动滑动
        viewBinding.rvRights1.setOnTouchListener { _, _ -> true }
        viewBinding.rvRights2.setOnTouchListener { _, _ -> true }

        // 初始化滚动位置并启动
        viewBinding.rvRights1.scrollToPosition(Int.MAX_VALUE / 2)
        scrollHelper1?.start()
        scrollHelper2?.start()

        viewBinding.btnCompare.setOnSingleClickListener {
            val vipPop = LongImagePreviewPopupWindow(this@VipActivity)
            vipPop.showAtLocation(viewBinding.root, Gravity.NO_GRAVITY, 0, 0)
        }
        viewBinding.ivPriceExplanation.setOnSingleClickListener {
            PriceExplanationDialog(this@VipActivity).show()
        }

        // Uses a plain click listener rather than the single-click helper. On the brand UI without
        // agreement, the dialog lists the auto-renewal agreement as well, and confirming it
        // proceeds straight to purchase.
        viewBinding.btnBuy.setOnClickListener {
            if (shouldUseHuaweiVipChannelUI() && !agreementChecked) {
                showHuaweiAgreementDialog(autoRenew = true) {
                    proceedToBuy()
                }
            } else {
                proceedToBuy()
            }
        }
        // Buys the one-off product attached to the selected plan. It returns silently when nothing
        // is selected or the plan has no noSubscribeEntity, and its agreement dialog leaves out
        // the auto-renewal agreement.
        viewBinding.tvBuyNoSubscribe.setOnSingleClickListener {
            val priceEntity = membersAdapter.selectPriceEntity ?: return@setOnSingleClickListener
            val noSubscribeEntity = priceEntity.noSubscribeEntity ?: return@setOnSingleClickListener
            val openPayDialog = {
                paySelectPriceEntity = noSubscribeEntity
                TalkingDataAnalytics.onEvent(
                    this@VipActivity,
                    "subscription_click",
                    mapOf("type" to noSubscribeEntity.productId),
                )
                selectPayType(noSubscribeEntity)
            }
            if (shouldUseHuaweiVipChannelUI() && !agreementChecked) {
                showHuaweiAgreementDialog(autoRenew = false) {
                    openPayDialog()
                }
            } else {
                openPayDialog()
            }
        }

        viewBinding.rvMembers.adapter = membersAdapter
        viewBinding.rvMembers.layoutManager =
            LinearLayoutManager(this@VipActivity, LinearLayoutManager.HORIZONTAL, false)
        // A tap both moves the selection and re-renders, so the buy button's enabled state always
        // matches the tapped plan.
        membersAdapter.onItemClick = { item, _ ->
            membersAdapter.setSelectItem(item)
            renderData(item)
        }
        getVipList()
    }

    /**
     * Does nothing when no plan is selected; otherwise it stores the selection as the plan to pay
     * for before choosing the payment path.
     */
    private fun proceedToBuy() {
        membersAdapter.selectPriceEntity?.let { so ->
            paySelectPriceEntity = so

            // 埋点
            TalkingDataAnalytics.onEvent(
                this@VipActivity,
                "subscription_click",
                mapOf("type" to so.productId),
            )

            selectPayType(so)
        }
    }

    /**
     * 查询支付宝签约状态
     */
    fun qryAliSign() {
        // The local copy shadows the field; without a plan the poll stops before showing loading.
        val paySelectPriceEntity = this.paySelectPriceEntity ?: return
        showLoading()
        viewModel.qryAliSign(externalAgreementNo, paySelectPriceEntity.productId) { isSuccess, result ->
            if (!isSuccess) dismissLoading()
            if (isSuccess) {
                val payStatusEnum = PayStatusEnum.fromRawValue(result.payStatus)
                when (payStatusEnum) {
                    PayStatusEnum.cancelPay -> {
                        dismissLoading()
                        Toasty.show("取消支付")
                    }

                    PayStatusEnum.payFail -> {
                        dismissLoading()
                        Toasty.show("支付失败")
                    }

                    // Attribution here uses the agreement number as the order id.
                    // EVENT_VIP_SUCCESS tells other subscribers, and the activity closes when the
                    // success dialog is dismissed.
                    PayStatusEnum.paySuccess -> {
                        dismissLoading()
                        this@VipActivity.paySelectPriceEntity?.let { so ->
                            TalkingDataAttribution.onPay(externalAgreementNo, so.toCents(), "支付宝支付", so.productId)
                        }
                        EventBus.getDefault().post(MessageEvent(EVENT_VIP_SUCCESS))
                        VipSuccessDialog(this@VipActivity).apply {
                            setOnDismissListener {
                                finish()
                            }
                        }.show()
                    }

                    // While the server still reports waitPay, the query repeats after one second
                    // with loading kept on screen. For example, wait, wait, then success makes
                    // three requests over about two seconds. lifecycleScope drops the pending
                    // retry if the activity is destroyed.
                    PayStatusEnum.waitPay -> {
                        lifecycleScope.launch {
                            delay(1000L)
                            qryAliSign()
                        }
                    }

                    else -> {
                        dismissLoading()
                    }
                }
            }
        }
    }

    /**
     * 查询订单支付状态
     */
    fun qryOrder() {
        showLoading()
        viewModel.qryOrder(orderNo) { isSuccess, result ->
            if (!isSuccess) dismissLoading()
            if (isSuccess) {
                val payStatusEnum = PayStatusEnum.fromRawValue(result.payStatus)
                when (payStatusEnum) {
                    PayStatusEnum.cancelPay -> {
                        dismissLoading()
                        Toasty.show("取消支付")
                    }

                    PayStatusEnum.payFail -> {
                        dismissLoading()
                        Toasty.show("支付失败")
                    }

                    PayStatusEnum.paySuccess -> {
                        dismissLoading()

                        EventBus.getDefault().post(MessageEvent(EVENT_VIP_SUCCESS))

                        VipSuccessDialog(this@VipActivity).apply {
                            setOnDismissListener {
                                finish()
                            }
                        }.show()
                    }

                    PayStatusEnum.waitPay -> {
                        lifecycleScope.launch {
                            delay(1000L)
                            qryOrder()
                        }
                    }

                    else -> {
                        dismissLoading()
                    }
                }
            }
        }
    }

    /**
     * True if any of the three brand checks passes; it decides the toolbar button, the agreement
     * checkbox and whether purchases need the agreement dialog.
     */
    private fun shouldUseHuaweiVipChannelUI(): Boolean {
        return PhoneBrandUtils.isHuawei() || PhoneBrandUtils.isVivo() || PhoneBrandUtils.isOppo()
    }

    /**
     * Confirming marks the agreement as checked and updates the icon before running onAgree, so
     * later purchases skip the dialog; cancelling leaves it unchecked.
     */
    private fun showHuaweiAgreementDialog(autoRenew: Boolean, onAgree: () -> Unit) {
        CustomDialog(this)
            .setDialogMessage(buildHuaweiAgreementMessage(autoRenew))
            .setCancelButton("取消") { it.dismiss() }
            .setConfirmButton("同意并购买") {
                it.dismiss()
                agreementChecked = true
                viewBinding.ivAgreeCheck.setImageResource(R.drawable.icon_checked)
                onAgree()
            }
            .show()
    }

    private fun toggleAgreement() {
        agreementChecked = !agreementChecked
        viewBinding.ivAgreeCheck.setImageResource(
            if (agreementChecked) R.drawable.icon_checked else R.drawable.icon_check
        )
    }

    /**
     * Builds the dialog text with tinted, clickable agreement titles; autoRenew adds the
     * auto-renewal agreement to both the sentence and the link list.
     */
    private fun buildHuaweiAgreementMessage(autoRenew: Boolean): CharSequence {
        val text = if (autoRenew) {
            "我已阅读并同意《隐私协议》、《用户协议》和《自动续费协议》"
        } else {
            "我已阅读并同意《隐私协议》和《用户协议》"
        }
        val linkColor = Color.parseColor("#7F88A9")
        // Pairs the bracketed text shown in the sentence with the title of the web page it opens.
        data class Link(
            val textAndTitle: Pair<String, String>,
            val url: String,
        )
        val links = arrayListOf(
            Link("《隐私协议》" to "隐私政策", "https://www.app.example/#/privacyPolicy?type=1"),
            Link("《用户协议》" to "用户协议", "https://www.app.example/#/privacyPolicy?type=2"),
        )
        if (autoRenew) {
            links += Link("《自动续费协议》" to "自动续费协议", "https://www.app.example/#/privacyPolicy?type=7")
        }

        return SpannableString(text).apply {
            links.forEach { link ->
                val (linkText, title) = link.textAndTitle
                // Spans cover the first occurrence only, and a missing title is skipped. For
                // example, the privacy link starts at index 7, after the seven characters before
                // it, and ends at 13 because the bracketed title is six characters.
                val start = text.indexOf(linkText)
                if (start < 0) return@forEach
                val end = start + linkText.length
                setSpan(ForegroundColorSpan(linkColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                setSpan(
                    object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            WebViewActivity.open(this@VipActivity, title, link.url)
                        }

                        // Keeps the link colour and removes the default underline that
                        // ClickableSpan draws.
                        override fun updateDrawState(ds: TextPaint) {
                            ds.color = linkColor
                            ds.isUnderlineText = false
                        }
                    },
                    start,
                    end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                )
            }
        }
    }

    /**
     * 选择支付方式
     */
    fun selectPayType(so: VipPriceEntity) {
        if (so.isSubscribe()) {
            // 自动续费：只支持支付宝，检测是否安装
            if (!isAlipayInstalled(this)) {
                Toasty.show("未安装支付宝")
                return
            }
            requestAliSign(so)
        } else {
            val pay = PayBottomDialog(this).apply {
                onPayClick = { payType ->
                    requestOrder(payType)
                }
            }
            pay.show()
        }
    }

    /**
     * 发起支付
     */
    private fun requestOrder(payType: PayTypeEnum) {
        // Returns silently without a plan. Pay types other than Wechat and AliPay skip the install
        // check, and after their order nothing is launched.
        if (paySelectPriceEntity == null) return
        when (payType) {
            PayTypeEnum.Wechat -> {
                if (!isWeChatInstalled(this)) {
                    Toasty.show("未安装微信")
                    return
                }
            }

            PayTypeEnum.AliPay -> {
                if (!isAlipayInstalled(this)) {
                    Toasty.show("未安装支付宝")
                    return
                }
            }

            else -> {}
        }
        showLoading()
        paySelectPriceEntity!!.let { entity ->
            viewModel.payOrder(entity.productId, payType, PaySource.person) { isSuccess, result ->
                dismissLoading()
                if (isSuccess) {
                    orderNo = result.orderNo
                    when (payType) {
                        PayTypeEnum.AliPay -> requestAliPay(result.payUrl)
                        PayTypeEnum.Wechat -> requestWxPay(result.payUrl)
                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * 拉起微信支付
     */
    private fun requestWxPay(payUrl: String) {
        // For WeChat the payUrl field carries a JSON object of signing fields. Unparsable or empty
        // input becomes an empty map, so checkArgs fails and the parameter-check toast is shown.
        val wxPayEntity: Map<String, String> = try {
            Gson().fromJson(payUrl, object : TypeToken<Map<String, String>>() {}.type) ?: emptyMap()
        } catch (e: Exception) {
            emptyMap()
        }

        // 微信支付
        val api = App.instance.getWXApi()
        val request = PayReq()
        request.appId = wxPayEntity["appid"]  // 应用id
        request.partnerId = wxPayEntity["partnerid"]
        request.prepayId = wxPayEntity["prepayid"] // 预支付交易会话ID
        // The package value is fixed rather than taken from the server response.
        request.packageValue = "Sign=WXPay"
        request.nonceStr = wxPayEntity["noncestr"]  // 随机字符串，不长于32位
        request.timeStamp = wxPayEntity["timestamp"] // 时间戳
        request.sign = wxPayEntity["sign"] // 签名
        if (request.checkArgs()) {
            // 调用微信支付
            api.sendReq(request)
            // onResume also hides this loading, covering a return from WeChat without a result
            // event.
            showLoading() // 跳起微信成功后显示loading，返回时取消支付隐藏loading，支付回调后隐藏
        } else {
            Toasty.show("参数校验失败")
        }
    }

    /**
     * 拉起支付宝支付
     */
    private fun requestAliPay(payUrl: String) {
        // PayTask.payV2 blocks until Alipay returns, so it runs on a new thread and hands its
        // result map to mHandler on the main thread.
        showLoading()
        val runnable = Runnable {
            val alipay = PayTask(this@VipActivity)
            val result = alipay.payV2(payUrl, true)
            Log.i("msp", result.toString())
            val msg = Message()
            msg.obj = result
            mHandler.sendMessage(msg)
        }

        val payThread = Thread(runnable)
        payThread.start()
    }

    /*
     * 支付宝自动续费
     */
    private fun requestAliSign(priceEntity: VipPriceEntity) {
        // The agreement number is saved before SignAuthTask starts so qryAliSign can poll it after
        // a successful signing; a failed URL request only hides loading.
        showLoading()
        viewModel.getAliSignUrl(priceEntity.productId, PaySource.person) { isSuccess, result ->
            dismissLoading()
            if (isSuccess) {
                externalAgreementNo = result.externalAgreementNo
                // 拉起支付宝签约
                val params: MutableMap<String, String> = HashMap()
                params["sign_params"] = result.signUrl
                val aliPayAuth = SignAuthTask(this@VipActivity)
                aliPayAuth.sign(params, openAuthCallback)
            }
        }
    }

    /**
     * Handles the result of Alipay signing. Status 9000 is the only accepted status, and any other
     * status shows the raw result and status and reports an error log. On 9000, the JSON in extra
     * decides the outcome: code 10000 starts the qryAliSign poll, 60001 is a cancel, and anything
     * else shows sub_msg.
     */
    private val openAuthCallback = object : SignAuthTask.Callback {
        /**
         * Bundle 转换为字符串，用于打印所有键和对应值
         */
        private fun bundleToString(bundle: Bundle?): String {
            if (bundle == null) return ""

            val sb = StringBuilder()
            bundle.keySet().forEach { key ->
                sb.append("$key = ${bundle.get(key)}")
            }

            return sb.toString()
        }

        override fun onResult(status: Int, result: String?, extra: Bundle?) {
            if (status != 9000) {
                // 非正常返回，直接错误处理
                Toasty.show("$result $status")
                LogReport.Error("openAuthCallback SDK调用失败 $status $result ${bundleToString(extra)}")
                return
            }

            // A successful status with no extra ends silently.
            if (extra == null) {
                return
            }

            val data = extra.getString("alipay_user_agreement_page_sign_response")

            if (data.isNullOrEmpty()) {
                Toasty.show("签约结果为空")
                return
            }

            try {
                // data 是一个 JSON 字符串，包含签约结果信息
                val jsonObject = org.json.JSONObject(data)
                val code = jsonObject.optString("code")
                val msg = jsonObject.optString("msg")
                val subCode = jsonObject.optString("sub_code")
                val subMsg = jsonObject.optString("sub_msg")

                LogUtils.i(
                    TAG,
                    "AliPayAuth 签约返回: code=$code, msg=$msg, subCode=$subCode, subMsg=$subMsg"
                )

                when (code) {
                    "10000" -> {
                        // 签约成功
                        qryAliSign()
                    }

                    "60001" -> {
                        // 签约取消
                        Toasty.show("取消签约")
                    }

                    else -> {
                        // 签约失败
                        Toasty.show("签约失败: ${subMsg}")
                    }
                }

            } catch (e: Exception) {
                // A JSON parse failure only prints the stack trace; no message is shown.
                e.printStackTrace()
            }
        }
    }


    /**
     * Runs on the main thread. Cancel and failure hide loading and record the reason; success
     * records attribution and hands off to qryOrder, which keeps loading shown. Other events are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        when (event.event) {
            EVENT_WXPAY_CANCEL -> {
                dismissLoading()
                Toasty.show("取消支付")
                // 埋点
                TalkingDataAnalytics.onEvent(
                    this@VipActivity,
                    "subscription_end_reason",
                    mapOf("reason" to "取消微信支付"),
                )
            }

            EVENT_WXPAY_FAIL -> {
                dismissLoading()
                Toasty.show("支付失败")
                // 埋点
                TalkingDataAnalytics.onEvent(
                    this@VipActivity,
                    "subscription_end_reason",
                    mapOf("reason" to "微信支付失败"),
                )
            }

            EVENT_WXPAY_SUCCESS -> {
                Toasty.show("支付成功")
                paySelectPriceEntity?.let { so ->
                    TalkingDataAttribution.onPay(orderNo, so.toCents(), "微信支付", so.productId)
                }
                qryOrder()
            }
        }
    }

    // 会员开通按钮有效
    private fun buyEnable() {
        // Restores the gradient background and the arrow icon and re-enables clicks after
        // buyDisable.
        viewBinding.btnBuy.setBackgroundResource(R.drawable.abc_bg_vip_button_gradient)
        viewBinding.tvBuy.text = "立即开通"
        viewBinding.iconNext.VISIBLE()
        viewBinding.btnBuy.isEnabled = true
    }

    // 会员开通按钮无效
    private fun buyDisable(text: String) {
        // A disabled button ignores clicks, so a product the user has already signed cannot be
        // bought again; the text explains why.
        viewBinding.btnBuy.setBackgroundResource(R.drawable.btn_bg_vip_gray)
        viewBinding.tvBuy.text = text
        viewBinding.iconNext.INVISIBLE()
        viewBinding.btnBuy.isEnabled = false
    }

    /**
     * Maps the product id to a VipPlan, sets the buy button's state, and shows the one-off
     * purchase line for subscription plans that have a noSubscribeEntity. For example,
     * MONTH_SUBSCRIBE already in aliSignedList disables the button with the monthly message while
     * still offering the one-off monthly price. An unknown id returns early with the one-off line
     * cleared but the plan texts and button left as before.
     */
    @SuppressLint("SetTextI18n")
    fun renderData(data: VipPriceEntity) {
        val priceModel: VipPlan?
        viewBinding.tvBuyNoSubscribe.text = ""
        val aliSignedList = aliSignedList ?: arrayListOf()
        when {
            data.productId == SubscribeEnum.WEEK.productId -> {
                priceModel = VipPlans.weekly
                buyEnable()
            }

            data.productId == SubscribeEnum.WEEK_SUBSCRIBE.productId
                    || data.productId == SubscribeEnum.WEEK_SUBSCRIBE_3DAY.productId -> {
                priceModel = VipPlans.weekly
                // The weekly branches check data.productId, which, inside these branches, always
                // equals one of the ids just matched.
                if (aliSignedList.contains(data.productId)) {
                    buyDisable("您已经是连续包周会员")
                } else {
                    buyEnable()
                }
                viewBinding.tvBuyNoSubscribe.text =
                    if (data.noSubscribeEntity != null) "或者 ${data.noSubscribeEntity?.price} 单独购买一周 >" else ""
            }

            data.productId == SubscribeEnum.WEEK_INFINITE.productId -> {
                priceModel = VipPlans.infinite_week
                buyEnable()
            }

            data.productId == SubscribeEnum.WEEK_SUBSCRIBE_INFINITE.productId -> {
                priceModel = VipPlans.infinite_week
                if (aliSignedList.contains(data.productId)) {
                    buyDisable("您已经是连续包周会员")
                } else {
                    buyEnable()
                }
                viewBinding.tvBuyNoSubscribe.text =
                    if (data.noSubscribeEntity != null) "或者 ${data.noSubscribeEntity?.price} 单独购买一周 >" else ""
            }

            data.productId == SubscribeEnum.MONTH.productId -> {
                priceModel = VipPlans.monthly
                buyEnable()
            }

            data.productId == SubscribeEnum.MONTH_SUBSCRIBE.productId -> {
                priceModel = VipPlans.monthly
                if (aliSignedList.contains(SubscribeEnum.MONTH_SUBSCRIBE.productId)) {
                    buyDisable("您已经是连续包月会员")
                } else {
                    buyEnable()
                }
                viewBinding.tvBuyNoSubscribe.text =
                    if (data.noSubscribeEntity != null) "或者 ${data.noSubscribeEntity?.price} 单独购买一月 >" else ""
            }

            data.productId == SubscribeEnum.YEAR.productId -> {
                priceModel = VipPlans.annual
                buyEnable()
            }

            data.productId == SubscribeEnum.YEAR_SUBSCRIBE.productId -> {
                priceModel = VipPlans.annual
                if (aliSignedList.contains(SubscribeEnum.YEAR_SUBSCRIBE.productId)) {
                    buyDisable("您已经是连续包年会员")
                } else {
                    buyEnable()
                }
                viewBinding.tvBuyNoSubscribe.text =
                    if (data.noSubscribeEntity != null) "或者 ${data.noSubscribeEntity?.price} 单独购买一年 >" else ""
            }

            data.productId == SubscribeEnum.FOREVER.productId -> {
                priceModel = VipPlans.forever
                if (aliSignedList.contains(SubscribeEnum.FOREVER.productId)) {
                    buyDisable("您已经是终身会员")
                } else {
                    buyEnable()
                }
            }

            else -> return
        }

        // 动态绑定权益
        viewBinding.tvDataTime.text = TextStyler.makeup(priceModel.timeMsDesc, priceModel.timeMsDescStyle)
        viewBinding.tvDataSpace.text = TextStyler.makeup(priceModel.spaceDesc, priceModel.spaceDescStyle)
        if (priceModel.expiredTimeShow) {
            // The highlight uses fixed character offsets, so it depends on how each plan's
            // expiredTime text is laid out.
            val commonStyle = listOf(
                TextStyler.TextRangeStyle(5, 11, "#FFEEB8".toColorInt(), true, 1.25f),
            )
            viewBinding.vipDataExpired.VISIBLE()
            viewBinding.tvExpiredTime.text =
                TextStyler.makeup(priceModel.expiredTime, commonStyle)
        } else {
            viewBinding.vipDataExpired.GONE()
        }
        viewBinding.itcDiscount.text = priceModel.discount
    }

    /**
     * Clears any loading left over from an external payment app, and also the loading shown by a
     * poll that is still running.
     */
    override fun onResume() {
        super.onResume()

        dismissLoading()
    }

    /**
     * Stops the animation and both scroll helpers and unregisters from EventBus before the base
     * class tears down.
     */
    override fun onDestroy() {
        iconAnimator?.cancel()
        scrollHelper1?.stop()
        scrollHelper2?.stop()
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun inflateViewBinding(): ActivityVipBinding = ActivityVipBinding.inflate(layoutInflater)
}
