/*
 * Reports success for any result as callback(true, "", ""), with empty code and message.
 */
package com.elreren.app.ui.detail

internal class ZxTransferSuccess(private  val callback: (Boolean, String, String) -> Unit) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        callback(true, "", "")
    }
}
