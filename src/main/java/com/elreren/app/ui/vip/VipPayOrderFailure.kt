/*
 * Maps a two-string failure to callback(false, …) with a fresh no-argument WxPayOrderEntity, so
 * callers still receive a non-null value.
 */
package com.elreren.app.ui.vip

import com.elreren.app.http.entity.WxPayOrderEntity

class VipPayOrderFailure(private val callback: (success: Boolean,result: WxPayOrderEntity) -> Unit) : Function2<String, String, Unit> {
    override fun invoke(p1: String, p2: String) {
        callback.invoke(false, WxPayOrderEntity())
    }
}
