/*
 * Reports any (code, msg) error as callback(false), ignoring both values.
 */
package com.elreren.app.ui.detail

internal class TransQryError(private val callback: (Boolean) -> Unit) : (String, String) -> Unit {
    override fun invoke(code: String, msg: String) {
        callback(false)
    }
}
