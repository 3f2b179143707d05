/*
 * Passes a failure on as callback(false, code, msg), keeping the error code and message.
 */
package com.elreren.app.ui.detail

internal class ZxTransferError(private val callback: (Boolean, String, String) -> Unit) : (String, String) -> Unit {
    override fun invoke(code: String, msg: String) {
        callback(false, code, msg)
    }
}
