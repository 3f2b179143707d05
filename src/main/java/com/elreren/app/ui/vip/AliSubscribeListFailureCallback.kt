/*
 * Turns a (code, message) failure into the (success, list) callback with false and an empty list,
 * and drops both the code and the message.
 */
package com.elreren.app.ui.vip

import com.elreren.app.http.entity.AliSubscribeRecordEntity

private class AliSubscribeListFailureCallback(
    private val callback: (success: Boolean, List<AliSubscribeRecordEntity>) -> Unit,
) : (String, String) -> Unit {

    override fun invoke(code: String, message: String) {
        callback(false, emptyList())
    }

}
