/*
 * Forwards a non-null WxPayOrderEntity to the callback with true; a null entity is dropped and no
 * callback fires.
 */
package com.elreren.app.ui.vip

import com.elreren.app.http.entity.WxPayOrderEntity

class VipPayOrderSuccess(private val callback: (success: Boolean,result: WxPayOrderEntity) -> Unit) : Function1<WxPayOrderEntity?, Unit> {
    override fun invoke(entity: WxPayOrderEntity?) {
        entity?.apply { callback.invoke(true,this) }
    }
}
