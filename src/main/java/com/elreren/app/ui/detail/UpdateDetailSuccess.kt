/*
 * Calls callback(true) for any result, null included, never inspecting its value.
 */
package com.elreren.app.ui.detail

internal class UpdateDetailSuccess(private val callback: (Boolean) -> Unit) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        callback(true)
    }
}
