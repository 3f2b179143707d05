/*
 * Reports true to the callback whatever value arrives, including null.
 */
package com.elreren.app.ui.vip

class VipMemberRedeemSuccess(private val callback: (success: Boolean) -> Unit) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        callback.invoke(true)
    }
}
