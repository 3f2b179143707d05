/*
 * Reports failure as false with an empty string and drops the code and message.
 */
package com.elreren.app.ui.detail

internal class ExportFailure(
    private val callback: (Boolean, String) -> Unit
) : (String, String) -> Unit {
    override fun invoke(code: String, msg: String) {
        callback(false, "")
    }
}
