// Stand-in for the closed TalkingData analytics SDK (com.tendcloud.tenddata), which no registry
// serves. It is a no-op: the app can call every member it uses, and nothing is collected or sent.
package com.tendcloud.tenddata

import android.content.Context

object TalkingDataSDK {
    fun init(context: Context, channel: String) {}
    fun onEvent(context: Context, eventId: String, params: Map<String, Any?>?, defaultParams: Map<String, Any?>?) {}
    fun onPageBegin(context: Context, pageName: String) {}
    fun onPageEnd(context: Context, pageName: String) {}
    fun onReceiveDeepLink(url: String) {}
    fun onLogin(profileId: String?, profile: TalkingDataProfile, params: Map<String, Any?>?) {}
    fun onPay(profileId: String?, orderId: String, amount: Int, currency: String, payType: String, itemId: String, itemCount: Int) {}
}
