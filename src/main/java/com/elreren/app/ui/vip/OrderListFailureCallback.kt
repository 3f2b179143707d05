/*
 * Maps an order-list failure to the callback with false and a new empty ArrayList, and ignores the
 * code and message.
 */
package com.elreren.app.ui.vip

import com.elreren.app.http.entity.VipOrderEntity

private class OrderListFailureCallback(
    private val callback: (success: Boolean, List<VipOrderEntity>) -> Unit,
) : (String, String) -> Unit {

    override fun invoke(code: String, message: String) {
        callback(false, ArrayList())
    }

}
