/*
 * Passes a non-null result on as callback(true, result); a null result calls nothing.
 */
package com.elreren.app.ui.detail

internal class TransAsyncSuccess(private val callback: (Boolean, String) -> Unit) : (String?) -> Unit {
    override fun invoke(result: String?) {
        result?.let {
            callback(true, it)
        }
    }
}
