/*
 * Any failure gives callback(false), and the code and message are not passed on.
 */
package com.elreren.app.ui.detail

internal class GenerateShareLinkFailure(
    private val callback: (Boolean) -> Unit
) : (String, String) -> Unit {
    override fun invoke(code: String, msg: String) {
        callback(false)
    }
}
