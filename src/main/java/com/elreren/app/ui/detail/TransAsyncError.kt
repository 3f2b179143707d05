/*
 * Maps any (code, msg) error to callback(false, ""), discarding both arguments.
 */
package com.elreren.app.ui.detail

internal class TransAsyncError(private val callback: (Boolean, String) -> Unit) : (String, String) -> Unit {
    override fun invoke(code: String, msg: String) {
        callback(false, "")
    }
}
