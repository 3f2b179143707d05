/*
 * Suspends on kPayApi.aliSubscribeList with the caller's params and returns its BaseResult
 * unchanged, with no mapping or error handling here.
 */
package com.elreren.app.ui.vip

import com.elreren.app.http.BaseResult
import com.elreren.app.http.entity.AliSubscribeRecordEntity
import com.elreren.app.http.kPayApi

suspend fun aliSubscribeListRequest(
    params: HashMap<String, Any>
): BaseResult<List<AliSubscribeRecordEntity>> {
    return kPayApi.aliSubscribeList(params)
}
