package com.elreren.app.ui.vip

/**
 * 支付宝 PayTask.payV2 的同步返回结果
 */
class PayResult(rawResult: Map<String, String>?) {
    val resultStatus: String? = rawResult?.get("resultStatus")
    val result: String? = rawResult?.get("result")
    val memo: String? = rawResult?.get("memo")

    override fun toString(): String = "resultStatus={$resultStatus};memo={$memo};result={$result}"
}
