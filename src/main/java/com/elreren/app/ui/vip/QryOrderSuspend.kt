/*
 * A suspending pass-through that sends the parameter map to kPayApi's order query and returns its
 * wrapped result.
 */
package com.elreren.app.ui.vip

import com.elreren.app.http.BaseResult
import com.elreren.app.http.entity.WxPayQryEntity
import com.elreren.app.http.kPayApi

internal suspend fun qryOrderSuspend(params: HashMap<String, Any>): BaseResult<WxPayQryEntity> =
    kPayApi.qryOrder(params)
