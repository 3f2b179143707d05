/*
 * On failure, it calls the callback with false and drops the code and message.
 */
package com.elreren.app.ui.detail

internal class DeleteExtendFailure(
    private val callback: (Boolean) -> Unit
) : (String, String) -> Unit {
    override fun invoke(code: String, msg: String) {
        callback(false)
    }
}
