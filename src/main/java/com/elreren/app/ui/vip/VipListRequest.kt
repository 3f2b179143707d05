/*
 * Suspends on kLoginApi.getVipList with the given params and returns a BaseResult of
 * VipOrderEntity items as received.
 */
package com.elreren.app.ui.vip

import com.elreren.app.http.BaseResult
import com.elreren.app.http.entity.VipOrderEntity
import com.elreren.app.http.kLoginApi

suspend fun vipListRequest(
    params: HashMap<String, Any>
): BaseResult<List<VipOrderEntity>> {
    return kLoginApi.getVipList(params)
}
