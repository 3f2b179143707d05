package com.elreren.app.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.elreren.app.App
import com.elreren.app.EVENT_WXPAY_CANCEL
import com.elreren.app.EVENT_WXPAY_FAIL
import com.elreren.app.EVENT_WXPAY_SUCCESS
import com.elreren.app.MessageEvent
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import org.greenrobot.eventbus.EventBus

/**
 * WeChat opens this screen (<package>.wxapi.WXPayEntryActivity) with the outcome of a payment. The
 * outcome is handed on to the pay pages as a MessageEvent; the server's order status stays the
 * only proof of payment.
 */
class WXPayEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.instance.getWXApi().handleIntent(intent, this)
        finish()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        App.instance.getWXApi().handleIntent(intent, this)
        finish()
    }

    override fun onReq(req: BaseReq?) {}

    override fun onResp(resp: BaseResp) {
        if (resp.type != ConstantsAPI.COMMAND_PAY_BY_WX) return
        val event = when (resp.errCode) {
            BaseResp.ErrCode.ERR_OK -> EVENT_WXPAY_SUCCESS
            BaseResp.ErrCode.ERR_USER_CANCEL -> EVENT_WXPAY_CANCEL
            else -> EVENT_WXPAY_FAIL
        }
        EventBus.getDefault().post(MessageEvent(event))
    }
}
