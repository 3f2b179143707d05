/*
 * Reports success as true with the string, or an empty string when it is null, so only the boolean
 * tells success apart.
 */
package com.elreren.app.ui.detail

internal class ExportSuccess(
    private val callback: (Boolean, String) -> Unit
) : (String?) -> Unit {
    override fun invoke(res: String?) {
        callback(true, res ?: "")
    }
}
