/*
 * Unwraps the list field of a VipOrderPageEntity and reports it to the callback with true.
 */
package com.elreren.app.ui.vip

import com.elreren.app.http.entity.VipOrderEntity
import com.elreren.app.http.entity.VipOrderPageEntity

private class OrderListSuccessCallback(
    private val callback: (success: Boolean, List<VipOrderEntity>) -> Unit,
) : (VipOrderPageEntity?) -> Unit {

    override fun invoke(result: VipOrderPageEntity?) {
        // If the page or its list is null, the chain yields null and no callback is made.
        result?.run { list }
            ?.apply { callback(true, this) }
    }

}
