/*
 * Suspends on kLoginApi.getInvitationCode with the given params and returns its BaseResult<String>
 * as is.
 */
package com.elreren.app.ui.vip

import com.elreren.app.http.BaseResult
import com.elreren.app.http.kLoginApi

suspend fun invitationCodeRequest(
    params: HashMap<String, Any>
): BaseResult<String> {
    return kLoginApi.getInvitationCode(params)
}
