/*
 * Forwards a non-null order query result to the callback with true; a null result calls nothing.
 */
package com.elreren.app.ui.vip

import com.elreren.app.http.entity.WxPayQryEntity

internal class OrderCallback(private val callback: (Boolean, WxPayQryEntity) -> Unit) : (WxPayQryEntity?) -> Unit {
    override fun invoke(result: WxPayQryEntity?) {
        result?.let { callback(true, it) }
    }
}
