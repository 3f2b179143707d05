/*
 * Wraps the caller's (success, list) callback as a one-argument success handler that forwards a
 * non-null order list together with true.
 */
package com.elreren.app.ui.vip

import com.elreren.app.http.entity.VipOrderEntity

class VipGetVipListSuccess(private val callback: (success: Boolean,data: MutableList<VipOrderEntity>) -> Unit) : (MutableList<VipOrderEntity>?) -> Unit {
    override fun invoke(list: MutableList<VipOrderEntity>?) {
        // A null list triggers no callback at all, so the caller hears nothing in that case.
        list?.apply { callback.invoke(true, this) }
    }
}
