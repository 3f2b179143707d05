/*
 * Reports callback(true) for every result, including null, without reading its content.
 */
package com.elreren.app.ui.detail

internal class UpdateAudioSuccess(private val callback: (Boolean) -> Unit) : (String?) -> Unit {
    override fun invoke(result: String?) {
        callback(true)
    }
}
