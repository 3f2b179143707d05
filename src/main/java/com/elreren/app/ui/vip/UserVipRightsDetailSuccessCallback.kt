/*
 * Hands a received UserVipAiHjInterestsResp to the callback with true.
 */
package com.elreren.app.ui.vip

import com.elreren.app.http.entity.UserVipAiHjInterestsResp

private class UserVipRightsDetailSuccessCallback(
    private val callback: (success: Boolean, UserVipAiHjInterestsResp) -> Unit,
) : (UserVipAiHjInterestsResp?) -> Unit {

    override fun invoke(result: UserVipAiHjInterestsResp?) {
        // A null result skips the callback entirely, unlike the failure path, which always calls
        // it.
        result?.apply {
            callback(true, this)
        }
    }

}
