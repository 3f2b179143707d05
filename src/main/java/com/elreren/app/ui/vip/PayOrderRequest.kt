/*
 * Suspends while kPayApi.payOrder handles the parameter map, then returns its BaseResult, typed to
 * WxPayOrderEntity, unchanged.
 */
package com.elreren.app.ui.vip

import com.elreren.app.http.BaseResult
import com.elreren.app.http.kPayApi
import com.elreren.app.http.entity.WxPayOrderEntity

suspend fun payOrderRequest(params: HashMap<String, Any>): BaseResult<WxPayOrderEntity> {
    return kPayApi.payOrder(params)
}
