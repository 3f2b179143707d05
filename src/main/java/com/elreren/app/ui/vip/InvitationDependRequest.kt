/*
 * Suspends on kLoginApi.getInvitationDepend with the caller's params and returns the wrapped
 * UserInvitationDependEntity without inspecting it.
 */
package com.elreren.app.ui.vip

import com.elreren.app.http.BaseResult
import com.elreren.app.http.entity.UserInvitationDependEntity
import com.elreren.app.http.kLoginApi

suspend fun invitationDependRequest(
    params: HashMap<String, Any>
): BaseResult<UserInvitationDependEntity> {
    return kLoginApi.getInvitationDepend(params)
}
