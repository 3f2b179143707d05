/*
 * On success, it calls the callback with true and does not forward the result value.
 */
package com.elreren.app.ui.detail

internal class DeleteExtendSuccess(
    private val callback: (Boolean) -> Unit
) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        callback(true)
    }
}
