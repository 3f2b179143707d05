/*
 * Forwards the redeem parameter map to kLoginApi.memberRedeem and returns its untyped BaseResult
 * unchanged.
 */
package com.elreren.app.ui.vip

import com.elreren.app.http.BaseResult
import com.elreren.app.http.kLoginApi

suspend fun memberRedeemRequest(params: HashMap<String, Any>): BaseResult<Any> {
    return kLoginApi.memberRedeem(params)
}
