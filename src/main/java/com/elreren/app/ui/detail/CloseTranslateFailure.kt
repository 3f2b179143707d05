/*
 * On any failure, it calls the callback with false and ignores the code and message.
 */
package com.elreren.app.ui.detail

internal class CloseTranslateFailure(
    private val callback: (Boolean) -> Unit
) : (String, String) -> Unit {
    override fun invoke(code: String, msg: String) {
        callback(false)
    }
}
