/*
 * Reports a rights-detail failure as false with a newly constructed UserVipAiHjInterestsResp, so
 * the callback always receives an object.
 */
package com.elreren.app.ui.vip

import com.elreren.app.http.entity.UserVipAiHjInterestsResp

private class UserVipRightsDetailFailureCallback(
    private val callback: (success: Boolean, UserVipAiHjInterestsResp) -> Unit,
) : (String, String) -> Unit {

    override fun invoke(code: String, message: String) {
        callback(false, UserVipAiHjInterestsResp())
    }

}
