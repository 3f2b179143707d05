/*
 * Turns any code-and-message failure into a false callback with a newly constructed entity,
 * ignoring both strings.
 */
package com.elreren.app.ui.vip

import com.elreren.app.http.entity.WxPayQryEntity

internal class OrderFailureCallback(private val callback: (Boolean, WxPayQryEntity) -> Unit) : (String, String) -> Unit {
    override fun invoke(code: String, msg: String) {
        callback(false, WxPayQryEntity())
    }
}
