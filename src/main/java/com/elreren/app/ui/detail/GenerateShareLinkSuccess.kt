package com.elreren.app.ui.detail

internal class GenerateShareLinkSuccess(
    private val callback: (Boolean) -> Unit
) : (Any?) -> Unit {
    /**
     * The returned body is ignored; callers receive only the success flag.
     */
    override fun invoke(p1: Any?) {
        callback(true)
    }
}
