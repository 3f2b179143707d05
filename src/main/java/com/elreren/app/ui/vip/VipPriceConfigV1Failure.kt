/*
 * Discards both failure strings and hands the V1 price callback false plus a new empty
 * VipPriceEntity list.
 */
package com.elreren.app.ui.vip

import com.elreren.app.http.entity.VipPriceEntity

class VipPriceConfigV1Failure(private val callback: (success: Boolean,result: MutableList<VipPriceEntity>) -> Unit) : Function2<String, String, Unit> {
    override fun invoke(p1: String, p2: String) {
        callback.invoke(false, mutableListOf())
    }
}
