/*
 * Reports a fetched subscription-record list to the (success, list) callback with true.
 */
package com.elreren.app.ui.vip

import com.elreren.app.http.entity.AliSubscribeRecordEntity

private class AliSubscribeListSuccessCallback(
    private val callback: (success: Boolean, List<AliSubscribeRecordEntity>) -> Unit,
) : (List<AliSubscribeRecordEntity>?) -> Unit {

    override fun invoke(result: List<AliSubscribeRecordEntity>?) {
        // A null result becomes an empty list, so the callback still fires and callers never
        // receive null.
        val value = result ?: emptyList()
        callback(true, value)
    }

}
