/*
 * Passes the parameter map to kPayApi.priceConfig and returns the resulting BaseResult, which
 * holds a mutable VipPriceEntity list, unmodified.
 */
package com.elreren.app.ui.vip

import com.elreren.app.http.BaseResult
import com.elreren.app.http.kPayApi
import com.elreren.app.http.entity.VipPriceEntity

suspend fun priceConfigRequest(params: HashMap<String, Any>): BaseResult<MutableList<VipPriceEntity>> {
    return kPayApi.priceConfig(params)
}
