/*
 * Lists the two payment choices that PayBottomDialog stores in payType.
 */
package com.elreren.app.ui.vip

enum class PayTypeEnum {
    Wechat,
    AliPay
}
