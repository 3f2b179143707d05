/*
 * Turns an invitation-depend failure into the callback with false and a fresh empty ArrayList, and
 * ignores the code and message.
 */
package com.elreren.app.ui.vip

import com.elreren.app.http.entity.UserEntity

private class InvitationDependFailureCallback(
    private val callback: (success: Boolean, List<UserEntity>) -> Unit,
) : (String, String) -> Unit {

    override fun invoke(code: String, message: String) {
        callback(false, ArrayList())
    }

}
