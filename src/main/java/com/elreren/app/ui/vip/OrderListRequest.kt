/*
 * Suspends on kPayApi.vipOrderQry with the given params and returns the page result as received.
 */
package com.elreren.app.ui.vip

import com.elreren.app.http.BaseResult
import com.elreren.app.http.entity.VipOrderPageEntity
import com.elreren.app.http.kPayApi

suspend fun orderListRequest(
    params: HashMap<String, Any>
): BaseResult<VipOrderPageEntity> {
    return kPayApi.vipOrderQry(params)
}
