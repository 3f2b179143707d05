/*
 * Maps an invitation-code failure to the callback with false and an empty string, and discards the
 * code and message.
 */
package com.elreren.app.ui.vip

private class InvitationCodeFailureCallback(
    private val callback: (success: Boolean, String) -> Unit,
) : (String, String) -> Unit {

    override fun invoke(code: String, message: String) {
        callback(false, "")
    }

}
