/*
 * Adapts a two-string failure handler to the caller's (success, list) callback; it ignores both
 * strings and reports false with a new empty list.
 */
package com.elreren.app.ui.vip

import com.elreren.app.http.entity.VipOrderEntity

class VipGetVipListFailure(private val callback: (success: Boolean,data: MutableList<VipOrderEntity>) -> Unit) : Function2<String, String, Unit> {
    override fun invoke(p1: String, p2: String) {
        callback.invoke(false, mutableListOf())
    }
}
