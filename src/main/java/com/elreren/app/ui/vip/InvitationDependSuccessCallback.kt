/*
 * Takes the record list out of a UserInvitationDependEntity and passes it to the callback with
 * true.
 */
package com.elreren.app.ui.vip

import com.elreren.app.http.entity.UserEntity
import com.elreren.app.http.entity.UserInvitationDependEntity

private class InvitationDependSuccessCallback(
    private val callback: (success: Boolean, List<UserEntity>) -> Unit,
) : (UserInvitationDependEntity?) -> Unit {

    override fun invoke(result: UserInvitationDependEntity?) {
        // The safe-call chain short-circuits, so a null result or a null list means the callback
        // is never invoked.
        result?.run { aiUserInvitationDependRecordRespList }
            ?.apply { callback(true, this) }
    }

}
