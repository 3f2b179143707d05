package com.elreren.app.ui.detail

internal class ExportFailure(
    private val callback: (Boolean, String) -> Unit
) : (String, String) -> Unit {
    override fun invoke(p1: String, p2: String) {
        // Failure also passes "", the same as a null success; only the Boolean tells them apart.
        callback(false, "")
    }
}
