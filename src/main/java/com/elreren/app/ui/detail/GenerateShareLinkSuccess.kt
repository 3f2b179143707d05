/*
 * Any success gives callback(true), and the result value itself is not passed on.
 */
package com.elreren.app.ui.detail

internal class GenerateShareLinkSuccess(
    private val callback: (Boolean) -> Unit
) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        callback(true)
    }
}
