/*
 * Turns any two-string failure into callback(false) and discards both strings.
 */
package com.elreren.app.ui.vip

class VipMemberRedeemFailure(private val callback: (success: Boolean) -> Unit) : Function2<String, String, Unit> {
    override fun invoke(p1: String, p2: String) {
        callback.invoke(false)
    }
}
