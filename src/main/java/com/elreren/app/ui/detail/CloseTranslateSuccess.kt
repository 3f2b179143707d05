/*
 * On success, it calls the callback with true, whatever the result value is, including null.
 */
package com.elreren.app.ui.detail

internal class CloseTranslateSuccess(
    private val callback: (Boolean) -> Unit
) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        callback(true)
    }
}
