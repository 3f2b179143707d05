/*
 * Forwards a non-null invitation code to the callback with true.
 */
package com.elreren.app.ui.vip

private class InvitationCodeSuccessCallback(
    private val callback: (success: Boolean, String) -> Unit,
) : (String?) -> Unit {

    override fun invoke(result: String?) {
        // A null result invokes nothing, so the caller gets no reply on this path.
        result?.apply {
            callback(true, this)
        }
    }

}
