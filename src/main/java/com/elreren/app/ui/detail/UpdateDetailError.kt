/*
 * Maps any (code, msg) failure to callback(false), ignoring both arguments.
 */
package com.elreren.app.ui.detail

internal class UpdateDetailError(private val callback: (Boolean) -> Unit) : (String, String) -> Unit {
    override fun invoke(code: String, msg: String) {
        callback(false)
    }
}
