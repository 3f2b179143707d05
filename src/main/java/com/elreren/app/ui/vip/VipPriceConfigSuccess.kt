/*
 * Narrows a price list to entries whose isSubscribe() is false and isShowInVipPage() is true, then
 * reports success with the result; a null list produces no callback.
 */
package com.elreren.app.ui.vip

import com.elreren.app.VIP_FOREVER_IS_ON
import com.elreren.app.http.entity.SubscribeEnum
import com.elreren.app.http.entity.VipPriceEntity

class VipPriceConfigSuccess(private val callback: (success: Boolean,result: MutableList<VipPriceEntity>) -> Unit) : (List<VipPriceEntity>?) -> Unit {
    override fun invoke(list: List<VipPriceEntity>?) {
        list?.apply {
            var result: List<VipPriceEntity>
            // When VIP_FOREVER_IS_ON is false, entries carrying the FOREVER productId are removed
            // as well.
            if (!VIP_FOREVER_IS_ON) {
                result = this.filter { it.productId != SubscribeEnum.FOREVER.productId && !it.isSubscribe() && it.isShowInVipPage() }
            } else {
                result = this.filter { !it.isSubscribe() && it.isShowInVipPage()}
            }
            // filter always builds a new ArrayList, so this cast succeeds; an input with no
            // matching entries still yields callback(true, empty list).
            callback.invoke(true, result as MutableList<VipPriceEntity>)
        }

    }
}
