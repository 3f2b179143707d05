/*
 * Sends custom events, the user profile and payments to TalkingData. Custom events go through the
 * private attribution(), which passes them to TalkingDataAnalytics.onEvent with the App instance
 * as context. onLoginSuccess and onPay call TalkingDataSDK directly, and both return early unless
 * the privacy agreement has been accepted. firstInFirstUse and onLoginSuccess both fetch the
 * logged-in user over HTTP before they report anything.
 */
package com.elreren.app.analysis

import com.elreren.app.App
import com.elreren.app.http.kLoginApi
import com.elreren.app.isAgreePrivacy
import com.elreren.app.http.loadHttp
import com.elreren.app.utils.LogReport
import com.elreren.app.utils.PreferenceUtils
import com.elreren.app.utils.SP_TalkingData_FirstInFirstUse
import com.elreren.app.utils.TalkingDataAnalytics
import com.elreren.app.utils.UserPrefs
import com.tendcloud.tenddata.TalkingDataProfile
import com.tendcloud.tenddata.TalkingDataProfileType
import com.tendcloud.tenddata.TalkingDataSDK
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * TalkingData 归因上报
 */
object TalkingDataAttribution {
    /**
     * Uses the IO dispatcher with a SupervisorJob, so one failed child coroutine does not cancel
     * the others; nothing here cancels the scope.
     */
    val appCoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /** 录制音频 */
    fun onAudioRecord(recordingId: Int) {
        // recordingId: 录音ID
        val eventId = "_cust1"
        // The map built here holds recordingId as the event's only parameter.
        attribution(eventId, mutableMapOf<String, Any>().apply {
            put("recordingId", recordingId)
        })
    }

    /** 打开首页 */
    fun openHomePage() {
        val eventId = "_cust2"
        // The event is sent with the default empty parameter map.
        attribution(eventId)
    }

    /** 导入音频 */
    fun importAudio() {
        val eventId = "_cust3"
        // importAudio: 导入音频
        attribution(eventId)
    }

    /** 首次使用 */
    fun firstInFirstUse() {
        // The stored flag is read before any request, so once it is true no network call is made.
        val firstInFirstUse = PreferenceUtils.getBoolean(SP_TalkingData_FirstInFirstUse)
        if (firstInFirstUse) {
            LogReport.Info("firstInFirstUse 已经上报过了")
            return
        }
        // This runs on the App instance's scope, not on this object's appCoroutineScope.
        App.getInstance().appCoroutineScope.loadHttp(request = {
            return@loadHttp kLoginApi.getLoginUser()
        }, onSuccess = { data ->
            data ?: return@loadHttp
            if (data.isRegisteredToday()) {
                val eventId = "_cust4"
                // 仅当天注册的用户上报，上报成功后记录标记，只上报一次
                // firstInFirstUse: 首次使用
                attribution(eventId)
                LogReport.Info("firstInFirstUse 上报成功")
                // The flag is written only for users registered today, so for other users it stays
                // false and each later call repeats the request.
                PreferenceUtils.putBoolean(SP_TalkingData_FirstInFirstUse, true)
            } else {
                LogReport.Info("firstInFirstUse 非当天注册不上报")
            }
        }, isLoading = false)
    }

    /**
     * 用户登录后同步 TalkingData 用户信息
     */
    fun onLoginSuccess(from: String) {
        // Returns before any network request if the privacy agreement has not been accepted.
        if (!isAgreePrivacy()) return
        // Every profile field is read with ?. because the response may be null; the empty error
        // callback drops failures without reporting them.
        appCoroutineScope.loadHttp({
            return@loadHttp kLoginApi.getLoginUser()
        }, response = {
            val profile = TalkingDataProfile.createProfile()
            profile.setName(it?.nickname)

            profile.setType(TalkingDataProfileType.REGISTERED)
            profile.setProperty1(it?.userKey)
            profile.setProperty2(it?.userId)
            profile.setProperty3(it?.registerTime)
            profile.setProperty4(it?.subscribe)
            profile.setProperty5(it?.subscribeState)
            profile.setProperty6(it?.subscribeType)
            TalkingDataSDK.onLogin(it?.userKey, profile, mapOf("from" to from))
        }, { _, _ -> })
    }

    /**
     * Reports one payment in CNY with a quantity of 1; the account key comes from the stored user
     * and is null if no user is stored.
     */
    fun onPay(
        orderId: String, // 订单编号
        amount: Int,     // 支付金额
        paymentType: String, // 支付类型
        itemId: String     // 商品ID
    ) {
        if (!isAgreePrivacy()) return
        TalkingDataSDK.onPay(
            UserPrefs.getUser()?.userKey,
            orderId,
            amount,
            "CNY",
            paymentType,
            itemId,
            1
        )
    }

    /**
     * The default argument creates a new empty map on each call that omits it.
     */
    private fun attribution(eventId: String, map: MutableMap<String, Any> = mutableMapOf<String, Any>()) {
        TalkingDataAnalytics.onEvent(App.getInstance(), eventId, map)
    }
}
